/*
 * Gives typed access to the view_more_action_item layout: an icon ImageView and a name TextView,
 * both stored in final fields when the binding is built. Every inflate overload goes through
 * DataBindingUtil.inflate with the view_more_action_item layout id, and both bind overloads go
 * through ViewDataBinding.bind. Where no DataBindingComponent is passed,
 * DataBindingUtil.getDefaultComponent() takes its place. The library's result is cast back to this
 * type, so callers get the two views without calling findViewById.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.R;

/**
 * Binding for view_more_action_item: one icon with its label.
 */
public abstract class ViewMoreActionItemBinding extends ViewDataBinding {
    /**
     * Comes from the view with id ImageView_icon when the layout is mapped.
     */
    @NonNull
    public final ImageView ImageViewIcon;
    /**
     * Comes from the view with id TextView_name.
     */
    @NonNull
    public final TextView TextViewName;

    /**
     * Stores the views exactly as handed over by the subclass constructor, which picks them from
     * its mapped slots.
     */
    protected ViewMoreActionItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ImageViewIcon, TextView TextViewName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ImageViewIcon = ImageViewIcon;
        this.TextViewName = TextViewName;
    }

    @NonNull
    public static ViewMoreActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMoreActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new item is added to root. With false, root only shapes its
        // layout parameters, which suits a list adapter that attaches the item itself.
        return (ViewMoreActionItemBinding) DataBindingUtil.<ViewMoreActionItemBinding>inflate(inflater, R.layout.view_more_action_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMoreActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMoreActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the item's layout_ attributes stay unresolved until it is placed in a
        // container.
        return (ViewMoreActionItemBinding) DataBindingUtil.<ViewMoreActionItemBinding>inflate(inflater, R.layout.view_more_action_item, null, false, bindingComponent);
    }

    public static ViewMoreActionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated view_more_action_item layout.
     */
    public static ViewMoreActionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The binding class is chosen by layout id, so the cast only succeeds for a view inflated
        // from view_more_action_item.
        return (ViewMoreActionItemBinding) bind(bindingComponent, view, R.layout.view_more_action_item);
    }
}
