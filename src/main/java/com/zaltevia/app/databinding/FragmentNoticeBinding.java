/*
 * Gives fragment_notice a binding whose single public view is a NoticeView, filled once by the
 * subclass constructor. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_notice, and each bind overload ends in ViewDataBinding.bind with the same id.
 * The overloads without a component fill in DataBindingUtil's default one.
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
import com.zaltevia.app.module.main.view.NoticeView;

/**
 * Binding for fragment_notice, a single notice list.
 */
public abstract class FragmentNoticeBinding extends ViewDataBinding {
    @NonNull
    public final NoticeView NoticeView;

    /**
     * Receives the NoticeView that the subclass found in slot 1 of its mapped views.
     */
    protected FragmentNoticeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NoticeView NoticeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.NoticeView = NoticeView;
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's current default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentNoticeBinding) DataBindingUtil.<FragmentNoticeBinding>inflate(inflater, R.layout.fragment_notice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, no layout parameters are generated for the root, and the caller attaches
        // it.
        return (FragmentNoticeBinding) DataBindingUtil.<FragmentNoticeBinding>inflate(inflater, R.layout.fragment_notice, null, false, bindingComponent);
    }

    public static FragmentNoticeBinding bind(@NonNull View view) {
        // Delegates with the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated fragment_notice layout.
     */
    public static FragmentNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_notice id, so the base class maps the view as that layout's root.
        return (FragmentNoticeBinding) bind(bindingComponent, view, R.layout.fragment_notice);
    }
}
