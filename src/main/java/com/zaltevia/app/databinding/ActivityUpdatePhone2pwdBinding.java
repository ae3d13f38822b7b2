/*
 * Typed view-holder for R.layout.activity_update_phone2pwd: a NavView, a next-step Button and a
 * login-password EditText. It also holds two bindable variables, an UpdatePhone2PwdActivity and
 * its UpdatePhone2PwdParam. Inflation and binding go through DataBindingUtil, which creates the
 * concrete subclass and supplies the views. That subclass implements the setters, and the getters
 * here return whatever was last stored, or null.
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
import com.zaltevia.app.module.set.UpdatePhone2PwdActivity;
import com.zaltevia.app.widget.NavView;

public abstract class ActivityUpdatePhone2pwdBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNextStep;
    @NonNull
    public final EditText etLoginPwd;
    @NonNull
    public final NavView NavView;
    @Bindable
    protected UpdatePhone2PwdActivity.UpdatePhone2PwdParam mParam;
    @Bindable
    protected UpdatePhone2PwdActivity mAction;
    /**
     * Views arrive already cast, in the order NavView, btnNextStep, etLoginPwd. The fields are
     * final and set only here.
     */
    protected ActivityUpdatePhone2pwdBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, NavView NavView, Button btnNextStep, EditText etLoginPwd) {
        super(bindingComponent, root, localFieldCount);
        this.NavView = NavView;
        this.btnNextStep = btnNextStep;
        this.etLoginPwd = etLoginPwd;
    }
    /**
     * Abstract so the subclass controls whether storing the value schedules a rebind.
     */
    public abstract void setParam(@Nullable UpdatePhone2PwdActivity.UpdatePhone2PwdParam param);
    @Nullable
    public UpdatePhone2PwdActivity.UpdatePhone2PwdParam getParam() {
        return mParam;
    }
    public abstract void setAction(@Nullable UpdatePhone2PwdActivity action);
    @Nullable
    public UpdatePhone2PwdActivity getAction() {
        return mAction;
    }

    @NonNull
    public static ActivityUpdatePhone2pwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null when none has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePhone2pwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdatePhone2pwdBinding)DataBindingUtil.<ActivityUpdatePhone2pwdBinding>inflate(inflater, R.layout.activity_update_phone2pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdatePhone2pwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePhone2pwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent to resolve the root's layout params against.
        return (ActivityUpdatePhone2pwdBinding)DataBindingUtil.<ActivityUpdatePhone2pwdBinding>inflate(inflater, R.layout.activity_update_phone2pwd, null, false, bindingComponent);
    }

    public static ActivityUpdatePhone2pwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdatePhone2pwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout. The library returns an existing binding
        // for that view or creates a new one.
        return (ActivityUpdatePhone2pwdBinding)bind(bindingComponent, view, R.layout.activity_update_phone2pwd);
    }
}
