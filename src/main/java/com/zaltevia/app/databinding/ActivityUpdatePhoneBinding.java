/*
 * Typed view-holder for R.layout.activity_update_phone with five views: a NavView, a commit
 * Button, EditTexts for the new phone number and a verification code, and a Button held in
 * tvGetVertifyCode. Its two bindable variables are typed to FindPwdActivity and
 * FindPwdActivity.FindPwdParam. The static factories delegate to DataBindingUtil, which creates
 * the concrete subclass that implements the abstract setters.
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
import com.zaltevia.app.module.account.FindPwdActivity;
import com.zaltevia.app.widget.NavView;

public abstract class ActivityUpdatePhoneBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etNewPhone;
    @NonNull
    public final EditText etVertifyCode;
    @NonNull
    public final NavView NavView;
    @NonNull
    public final Button tvGetVertifyCode;
    /**
     * Null until the subclass's setParam stores a value. getParam returns it unchanged.
     */
    @Bindable
    protected FindPwdActivity.FindPwdParam mParam;
    @Bindable
    protected FindPwdActivity mAction;
    /**
     * The subclass must pass the five views in this parameter order. Two share the EditText type
     * and two the Button type, so swapping either pair would still compile but bind the wrong
     * view.
     */
    protected ActivityUpdatePhoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, NavView NavView, Button btnCommit, EditText etNewPhone, EditText etVertifyCode, Button tvGetVertifyCode) {
        super(bindingComponent, root, localFieldCount);
        this.NavView = NavView;
        this.btnCommit = btnCommit;
        this.etNewPhone = etNewPhone;
        this.etVertifyCode = etVertifyCode;
        this.tvGetVertifyCode = tvGetVertifyCode;
    }
    /**
     * Abstract so the subclass decides whether a new value triggers a rebind.
     */
    public abstract void setParam(@Nullable FindPwdActivity.FindPwdParam param);
    @Nullable
    public FindPwdActivity.FindPwdParam getParam() {
        return mParam;
    }
    public abstract void setAction(@Nullable FindPwdActivity action);
    @Nullable
    public FindPwdActivity getAction() {
        return mAction;
    }

    @NonNull
    public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdatePhoneBinding)DataBindingUtil.<ActivityUpdatePhoneBinding>inflate(inflater, R.layout.activity_update_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, leaving the root unattached.
        return (ActivityUpdatePhoneBinding)DataBindingUtil.<ActivityUpdatePhoneBinding>inflate(inflater, R.layout.activity_update_phone, null, false, bindingComponent);
    }

    public static ActivityUpdatePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdatePhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout in its binding, reusing one the library
        // has recorded on it.
        return (ActivityUpdatePhoneBinding)bind(bindingComponent, view, R.layout.activity_update_phone);
    }
}
