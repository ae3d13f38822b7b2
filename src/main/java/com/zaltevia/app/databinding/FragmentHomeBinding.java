/*
 * Gives fragment_home a binding with two public views, a ViewPager and a MagicIndicator. The
 * static factories all name R.layout.fragment_home: the inflate overloads end in
 * DataBindingUtil.inflate, and the bind overloads in ViewDataBinding.bind. The two-argument forms
 * fill in DataBindingUtil's default component. A subclass supplies both views through the
 * protected constructor, after which they are read-only.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.zaltevia.app.R;

/**
 * Binding for fragment_home: the tab indicator over the page container.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * A support-library ViewPager, unlike the NoScrollViewPager used by the user-space binding.
     */
    @NonNull
    public final ViewPager ViewPager;
    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * Parameter order is pager then indicator, even though the layout maps the indicator to slot 1
     * and the pager to slot 2. The subclass must pass bindings[2] first, and a swap would fail the
     * cast at construction.
     */
    protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ViewPager ViewPager, MagicIndicator magicIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ViewPager = ViewPager;
        this.magicIndicator = magicIndicator;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's current default component, which is null unless the app sets
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
        // layout parameters.
        return (FragmentHomeBinding) DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent supplies layout parameters here, so the caller attaches the returned root.
        return (FragmentHomeBinding) DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, null, false, bindingComponent);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_home layout.
     */
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_home id, so the base class maps the view as that layout's root.
        return (FragmentHomeBinding) bind(bindingComponent, view, R.layout.fragment_home);
    }
}
