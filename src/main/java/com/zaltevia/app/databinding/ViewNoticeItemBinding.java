/*
 * Gives typed access to the view_notice_item layout, which names no views, so its only state is
 * the NoticeBean variable. A caller gets an instance from an inflate or bind overload, then hands
 * over the data through setNotice. The inflate overloads use DataBindingUtil.inflate and the bind
 * overloads use ViewDataBinding.bind. Each substitutes DataBindingUtil.getDefaultComponent() when
 * no component is given and casts the result back to this type.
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

import com.zaltevia.app.R;
import com.zaltevia.app.bean.NoticeBean;

/**
 * Binding for view_notice_item. The row has no view ids; it carries the notice as its variable.
 */
public abstract class ViewNoticeItemBinding extends ViewDataBinding {
    @Bindable
    protected NoticeBean mNotice;

    /**
     * No views are passed up because the layout exposes none by id.
     */
    protected ViewNoticeItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so the implementation can also set its dirty bit and request a rebind, which
     * assigning the field alone would not do.
     */
    public abstract void setNotice(@Nullable NoticeBean notice);

    @Nullable
    public NoticeBean getNotice() {
        // Returns the last notice set, or null before setNotice is first called.
        return mNotice;
    }

    @NonNull
    public static ViewNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the row to root. False keeps root only for layout parameters, as
        // a list adapter expects.
        return (ViewNoticeItemBinding) DataBindingUtil.<ViewNoticeItemBinding>inflate(inflater, R.layout.view_notice_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the row's layout_ attributes wait until the caller attaches it.
        return (ViewNoticeItemBinding) DataBindingUtil.<ViewNoticeItemBinding>inflate(inflater, R.layout.view_notice_item, null, false, bindingComponent);
    }

    public static ViewNoticeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated view_notice_item layout.
     */
    public static ViewNoticeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Lookup is by layout id, so the cast only holds for a root inflated from
        // view_notice_item.
        return (ViewNoticeItemBinding) bind(bindingComponent, view, R.layout.view_notice_item);
    }
}
