/*
 * Holds typed references to the ten KeyValueItemView rows of the fragment_user_info layout and
 * offers static factories that produce a binding for that layout. Every inflate and bind overload
 * ends in DataBindingUtil or ViewDataBinding.bind with R.layout.fragment_user_info. A concrete
 * subclass resolves the rows from the view tree and passes them to the protected constructor. The
 * fields are final and set once, so a binding always points at the views of the tree it was made
 * for.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltevia.app.R;
import com.zaltevia.app.widget.KeyValueItemView;

public abstract class FragmentUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final KeyValueItemView ItemBirthday;
    @NonNull
    public final KeyValueItemView ItemHeight;
    @NonNull
    public final KeyValueItemView ItemLanguage;
    @NonNull
    public final KeyValueItemView ItemLocation;
    @NonNull
    public final KeyValueItemView ItemName;
    @NonNull
    public final KeyValueItemView ItemNation;
    @NonNull
    public final KeyValueItemView ItemPassport;
    @NonNull
    public final KeyValueItemView ItemUseName;
    @NonNull
    public final KeyValueItemView ItemWeight;
    @NonNull
    public final KeyValueItemView ItemWorkYear;

    /**
     * Each field is set from the argument at the same position, so a subclass must pass the rows
     * in exactly this order. The order sorts the names and does not follow the layout.
     */
    protected FragmentUserInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , KeyValueItemView ItemBirthday
        , KeyValueItemView ItemHeight
        , KeyValueItemView ItemLanguage
        , KeyValueItemView ItemLocation
        , KeyValueItemView ItemName
        , KeyValueItemView ItemNation
        , KeyValueItemView ItemPassport
        , KeyValueItemView ItemUseName
        , KeyValueItemView ItemWeight
        , KeyValueItemView ItemWorkYear
    ) {
        // _localFieldCount sizes the set of observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.ItemBirthday = ItemBirthday;
        this.ItemHeight = ItemHeight;
        this.ItemLanguage = ItemLanguage;
        this.ItemLocation = ItemLocation;
        this.ItemName = ItemName;
        this.ItemNation = ItemNation;
        this.ItemPassport = ItemPassport;
        this.ItemUseName = ItemUseName;
        this.ItemWeight = ItemWeight;
        this.ItemWorkYear = ItemWorkYear;
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters. The cast holds
        // because the layout id fixes the binding type.
        return (FragmentUserInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the returned tree carries no
        // parent-derived layout parameters.
        return (FragmentUserInfoBinding)DataBindingUtil.<FragmentUserInfoBinding>inflate(inflater, R.layout.fragment_user_info, null, false, bindingComponent);
    }

    public static FragmentUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated. The cast assumes the view came from
        // fragment_user_info.
        return (FragmentUserInfoBinding)bind(bindingComponent, view, R.layout.fragment_user_info);
    }
}
