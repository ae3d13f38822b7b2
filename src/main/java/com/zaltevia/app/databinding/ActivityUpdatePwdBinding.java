/*
 * Typed binding for the change-password layout: it exposes the layout's views as final fields and
 * holds two variables, param and action. ActivityUpdatePwdBindingImpl supplies the concrete class.
 * The static inflate and bind methods go through DataBindingUtil, so callers get an instance from
 * them rather than from a constructor. Variables are set through the abstract setters and read
 * back with the getters.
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
import android.widget.Button;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.module.set.UpdatePwdActivity;
import com.zaltevia.app.widget.NavView;

/**
 * Binding for activity_update_pwd: the password form and its commit button, with the screen's
 * param and action as variables.
 */
public abstract class ActivityUpdatePwdBinding extends ViewDataBinding {
    /**
     * The field has the same name as its type. Inside this class, a bare NavView in an expression
     * means the field.
     */
    @NonNull
    public final NavView NavView;
    @NonNull
    public final EditText etConfirmPwd;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etOldPwd;
    @NonNull
    public final Button tvCommit;
    /**
     * Null until setParam stores a value. The Impl setter only stores it, so no view changes when
     * it is set.
     */
    @Bindable
    protected UpdatePwdActivity.UpdatePwdParam mParam;
    @Bindable
    protected UpdatePwdActivity mAction;

    /**
     * Views arrive in the parameter order confirm, new, old. The Impl passes slots 4, 3 and 2,
     * which its id table maps to et_confirm_pwd, et_new_pwd and et_old_pwd, so each field gets its
     * own view.
     */
    protected ActivityUpdatePwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, NavView NavView, EditText etConfirmPwd, EditText etNewPwd, EditText etOldPwd, Button tvCommit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.NavView = NavView;
        this.etConfirmPwd = etConfirmPwd;
        this.etNewPwd = etNewPwd;
        this.etOldPwd = etOldPwd;
        this.tvCommit = tvCommit;
    }

    public abstract void setParam(@Nullable UpdatePwdActivity.UpdatePwdParam param);

    @Nullable
    public UpdatePwdActivity.UpdatePwdParam getParam() {
        return mParam;
    }

    public abstract void setAction(@Nullable UpdatePwdActivity action);

    @Nullable
    public UpdatePwdActivity getAction() {
        return mAction;
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdatePwdBinding) DataBindingUtil.<ActivityUpdatePwdBinding>inflate(inflater, R.layout.activity_update_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root view gets no layout params from a container, and the caller
        // must attach it.
        return (ActivityUpdatePwdBinding) DataBindingUtil.<ActivityUpdatePwdBinding>inflate(inflater, R.layout.activity_update_pwd, null, false, bindingComponent);
    }

    public static ActivityUpdatePwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_update_pwd layout.
     */
    public static ActivityUpdatePwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdatePwdBinding) bind(bindingComponent, view, R.layout.activity_update_pwd);
    }
}
