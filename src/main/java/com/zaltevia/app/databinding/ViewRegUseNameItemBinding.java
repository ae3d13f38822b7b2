package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.R;

/**
 * Binding for view_reg_use_name_item: label, input and delete button of one extra used name.
 */
public abstract class ViewRegUseNameItemBinding extends ViewDataBinding {
    @NonNull
    public final EditText etInputUsename;
    @NonNull
    public final ImageView ivDeleteUsename;
    @NonNull
    public final TextView tvUseName;

    protected ViewRegUseNameItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etInputUsename, ImageView ivDeleteUsename, TextView tvUseName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInputUsename = etInputUsename;
        this.ivDeleteUsename = ivDeleteUsename;
        this.tvUseName = tvUseName;
    }

    @NonNull
    public static ViewRegUseNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegUseNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewRegUseNameItemBinding) DataBindingUtil.<ViewRegUseNameItemBinding>inflate(inflater, R.layout.view_reg_use_name_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRegUseNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegUseNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ViewRegUseNameItemBinding) DataBindingUtil.<ViewRegUseNameItemBinding>inflate(inflater, R.layout.view_reg_use_name_item, null, false, bindingComponent);
    }

    public static ViewRegUseNameItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated view_reg_use_name_item layout.
     */
    public static ViewRegUseNameItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ViewRegUseNameItemBinding) bind(bindingComponent, view, R.layout.view_reg_use_name_item);
    }
}
