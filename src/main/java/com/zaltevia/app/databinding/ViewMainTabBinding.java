/*
 * Holds typed references to the nine views of the view_main_tab layout plus one bindable
 * MainTabModel variable, and offers static factories that produce a binding for that layout. The
 * inflate and bind overloads route through DataBindingUtil or ViewDataBinding.bind with
 * R.layout.view_main_tab. A subclass passes the views into the protected constructor and provides
 * setTabModel. getTabModel only reads the stored model, so it returns null until a model has been
 * set.
 */
package com.zaltevia.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.model.MainTabModel;

public abstract class ViewMainTabBinding extends ViewDataBinding {
    @NonNull
    public final ImageView BtnMore;
    @NonNull
    public final LinearLayout ContainerTabs;
    @NonNull
    public final ImageView ImageViewMsg;
    @NonNull
    public final LinearLayout Tab1;
    @NonNull
    public final TextView Tab11;
    @NonNull
    public final LinearLayout Tab2;
    @NonNull
    public final LinearLayout Tab3;
    @NonNull
    public final LinearLayout Tab4;
    @NonNull
    public final TextView TextViewMessageTip;
    // variables
    @Bindable
    protected MainTabModel mTabModel;

    /**
     * Parameters follow the sorted order of the field names, with Tab11 falling between Tab1 and
     * Tab2. A subclass must pass views in this exact order, since each field is set from its
     * argument position.
     */
    protected ViewMainTabBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView BtnMore
        , LinearLayout ContainerTabs
        , ImageView ImageViewMsg
        , LinearLayout Tab1
        , TextView Tab11
        , LinearLayout Tab2
        , LinearLayout Tab3
        , LinearLayout Tab4
        , TextView TextViewMessageTip
    ) {
        // _localFieldCount sizes the base class's set of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.BtnMore = BtnMore;
        this.ContainerTabs = ContainerTabs;
        this.ImageViewMsg = ImageViewMsg;
        this.Tab1 = Tab1;
        this.Tab11 = Tab11;
        this.Tab2 = Tab2;
        this.Tab3 = Tab3;
        this.Tab4 = Tab4;
        this.TextViewMessageTip = TextViewMessageTip;
    }
    /**
     * Declared abstract so the concrete binding decides how storing the model schedules a rebind.
     */
    public abstract void setTabModel(@Nullable MainTabModel TabModel);
    /**
     * Returns the model last stored in mTabModel, or null if none has been set.
     */
    @Nullable
    public MainTabModel getTabModel() {
        return mTabModel;
    }

    @NonNull
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added to root, but the binding still belongs to the
        // inflated layout.
        return (ViewMainTabBinding)DataBindingUtil.inflate(inflater, R.layout.view_main_tab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no layout parameters come from a
        // parent.
        return (ViewMainTabBinding)DataBindingUtil.<ViewMainTabBinding>inflate(inflater, R.layout.view_main_tab, null, false, bindingComponent);
    }

    public static ViewMainTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMainTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from view_main_tab.
        return (ViewMainTabBinding)bind(bindingComponent, view, R.layout.view_main_tab);
    }
}
