/*
 * Typed view-holder for the R.layout.activity_set screen: a logout TextView, ten
 * IconKeyValueItemView rows and a NavView header, each exposed as a public final field. Every
 * static inflate and bind overload ends in the Android data binding library. The library builds
 * the concrete subclass, which finds the views and passes them to the protected constructor.
 * Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent(), so a
 * component installed app-wide applies on those paths. The layout declares no bindable variables,
 * so callers only read the view fields once they have the binding.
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
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.widget.IconKeyValueItemView;
import com.zaltevia.app.widget.NavView;

public abstract class ActivitySetBinding extends ViewDataBinding {
    @NonNull
    public final TextView BtnLogout;
    @NonNull
    public final IconKeyValueItemView ItemAboutUs;
    @NonNull
    public final IconKeyValueItemView ItemBlacklist;
    @NonNull
    public final IconKeyValueItemView ItemClearCache;
    @NonNull
    public final IconKeyValueItemView ItemSetAuth;
    @NonNull
    public final IconKeyValueItemView ItemSetPrivate;
    @NonNull
    public final IconKeyValueItemView ItemShield;
    @NonNull
    public final IconKeyValueItemView ItemSubUserAdmin;
    @NonNull
    public final IconKeyValueItemView ItemUpdateEmail;
    @NonNull
    public final IconKeyValueItemView ItemUpdatePhone;
    @NonNull
    public final IconKeyValueItemView ItemUpdatePwd;
    @NonNull
    public final NavView NavView;
    /**
     * Only the generated subclass calls this, after it has located and cast each view.
     * localFieldCount is the number of observable fields the binding tracks. All view fields are
     * final, so they never change after construction.
     */
    protected ActivitySetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView BtnLogout, IconKeyValueItemView ItemAboutUs, IconKeyValueItemView ItemBlacklist, IconKeyValueItemView ItemClearCache, IconKeyValueItemView ItemSetAuth, IconKeyValueItemView ItemSetPrivate, IconKeyValueItemView ItemShield, IconKeyValueItemView ItemSubUserAdmin, IconKeyValueItemView ItemUpdateEmail, IconKeyValueItemView ItemUpdatePhone, IconKeyValueItemView ItemUpdatePwd, NavView NavView) {
        super(bindingComponent, root, localFieldCount);
        this.BtnLogout = BtnLogout;
        this.ItemAboutUs = ItemAboutUs;
        this.ItemBlacklist = ItemBlacklist;
        this.ItemClearCache = ItemClearCache;
        this.ItemSetAuth = ItemSetAuth;
        this.ItemSetPrivate = ItemSetPrivate;
        this.ItemShield = ItemShield;
        this.ItemSubUserAdmin = ItemSubUserAdmin;
        this.ItemUpdateEmail = ItemUpdateEmail;
        this.ItemUpdatePhone = ItemUpdatePhone;
        this.ItemUpdatePwd = ItemUpdatePwd;
        this.NavView = NavView;
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app-wide default component, which is
        // null when none has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates R.layout.activity_set and returns the binding it creates for that
        // layout id. attachToRoot follows the usual LayoutInflater rules for the given parent.
        return (ActivitySetBinding)DataBindingUtil.<ActivitySetBinding>inflate(inflater, R.layout.activity_set, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached and its layout params are not
        // resolved against any container.
        return (ActivitySetBinding)DataBindingUtil.<ActivitySetBinding>inflate(inflater, R.layout.activity_set, null, false, bindingComponent);
    }

    public static ActivitySetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from activity_set. The library either reuses a binding
        // already recorded on that view or builds a new one for this layout id.
        return (ActivitySetBinding)bind(bindingComponent, view, R.layout.activity_set);
    }
}
