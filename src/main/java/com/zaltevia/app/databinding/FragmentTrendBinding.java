/*
 * Wraps the fragment_trend layout in a typed binding that exposes its TrendView and UpdateTipView
 * as final fields, each set once in the constructor. Every inflate and bind overload ends in one
 * of two library calls: DataBindingUtil.inflate builds a new view tree, and ViewDataBinding.bind
 * attaches to an existing root. Each result is cast back to this type. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() instead, so both paths use the
 * same component.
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
import com.zaltevia.app.module.main.view.TrendView;
import com.zaltevia.app.widget.UpdateTipView;

/**
 * Binding for fragment_trend: the trend list with the update tip laid over its top.
 */
public abstract class FragmentTrendBinding extends ViewDataBinding {
    /**
     * Filled from the view with id TrendView when the layout is mapped, and never reassigned
     * because the field is final.
     */
    @NonNull
    public final TrendView TrendView;
    @NonNull
    public final UpdateTipView UpdateTipView;

    /**
     * _localFieldCount is the number of observable fields a subclass tracks and is handed straight
     * to ViewDataBinding.
     */
    protected FragmentTrendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TrendView TrendView, UpdateTipView UpdateTipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TrendView = TrendView;
        this.UpdateTipView = UpdateTipView;
    }

    @NonNull
    public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root. With false, root only supplies
     * layout parameters and may be null.
     */
    @NonNull
    public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTrendBinding) DataBindingUtil.<FragmentTrendBinding>inflate(inflater, R.layout.fragment_trend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The null parent means the root's layout_ attributes have nothing to resolve against until
     * the caller adds the view to a parent.
     */
    @NonNull
    public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTrendBinding) DataBindingUtil.<FragmentTrendBinding>inflate(inflater, R.layout.fragment_trend, null, false, bindingComponent);
    }

    public static FragmentTrendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_trend layout.
     */
    public static FragmentTrendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The binding class is found from the layout id, so the cast only holds for a view
        // inflated from fragment_trend.
        return (FragmentTrendBinding) bind(bindingComponent, view, R.layout.fragment_trend);
    }
}
