/*
 * Wraps the fragment_user_diary layout, whose single named view is a UserTrendListView held in the
 * field ListView. Construction stores that view once. The inflate overloads go through
 * DataBindingUtil.inflate to build a new tree, and the bind overloads go through
 * ViewDataBinding.bind to attach to an existing one. Whenever no DataBindingComponent is given,
 * DataBindingUtil.getDefaultComponent() is used, so every overload casts the same library result
 * back to this type.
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
import com.zaltevia.app.module.space.view.UserTrendListView;

/**
 * Binding for fragment_user_diary, a single diary list.
 */
public abstract class FragmentUserDiaryBinding extends ViewDataBinding {
    /**
     * Holds a UserTrendListView despite the field name, and comes from the view with id ListView.
     */
    @NonNull
    public final UserTrendListView ListView;

    /**
     * The local field count is passed straight to ViewDataBinding.
     */
    protected FragmentUserDiaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, UserTrendListView ListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ListView = ListView;
    }

    @NonNull
    public static FragmentUserDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If attachToRoot is true the tree is added to root. Otherwise root only provides layout
        // parameters.
        return (FragmentUserDiaryBinding) DataBindingUtil.<FragmentUserDiaryBinding>inflate(inflater, R.layout.fragment_user_diary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent leaves the root's layout_ attributes unapplied until the caller adds it
        // somewhere.
        return (FragmentUserDiaryBinding) DataBindingUtil.<FragmentUserDiaryBinding>inflate(inflater, R.layout.fragment_user_diary, null, false, bindingComponent);
    }

    public static FragmentUserDiaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_user_diary layout.
     */
    public static FragmentUserDiaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the binding class by layout id, so the cast only works for a root
        // inflated from fragment_user_diary.
        return (FragmentUserDiaryBinding) bind(bindingComponent, view, R.layout.fragment_user_diary);
    }
}
