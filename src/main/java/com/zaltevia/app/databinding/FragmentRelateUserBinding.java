/*
 * Gives fragment_relate_user a binding whose single public view is a RelatedUserView, set once by
 * the subclass constructor and read-only afterwards. The inflate overloads converge on
 * DataBindingUtil.inflate with R.layout.fragment_relate_user, and the bind overloads reach
 * ViewDataBinding.bind with the same id. Overloads that take no component fill in
 * DataBindingUtil's default component.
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
import com.zaltevia.app.module.trend.view.RelatedUserView;

/**
 * Binding for fragment_relate_user, a single related-user list.
 */
public abstract class FragmentRelateUserBinding extends ViewDataBinding {
    @NonNull
    public final RelatedUserView rvRelateUser;

    /**
     * Receives the view that the subclass found for R.id.rv_relate_user, which is slot 1 of its
     * mapped array; slot 0 is the root.
     */
    protected FragmentRelateUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RelatedUserView rvRelateUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRelateUser = rvRelateUser;
    }

    @NonNull
    public static FragmentRelateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's current default component, which is null unless the app sets
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRelateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentRelateUserBinding) DataBindingUtil.<FragmentRelateUserBinding>inflate(inflater, R.layout.fragment_relate_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRelateUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRelateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent supplies layout parameters here, so the caller must attach the returned root
        // itself.
        return (FragmentRelateUserBinding) DataBindingUtil.<FragmentRelateUserBinding>inflate(inflater, R.layout.fragment_relate_user, null, false, bindingComponent);
    }

    public static FragmentRelateUserBinding bind(@NonNull View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_relate_user layout.
     */
    public static FragmentRelateUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_relate_user id, so the base class maps the view as that layout's
        // root.
        return (FragmentRelateUserBinding) bind(bindingComponent, view, R.layout.fragment_relate_user);
    }
}
