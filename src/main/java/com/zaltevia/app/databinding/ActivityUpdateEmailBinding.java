/*
 * Typed view-holder for R.layout.activity_update_email. It exposes a NavView, a commit Button and
 * an EditText for the new address, plus two bindable variables typed to UpdatePhone2PwdActivity
 * and its UpdatePhone2PwdParam. The static inflate and bind overloads defer to DataBindingUtil,
 * which builds the concrete subclass. That subclass's setters decide whether a change triggers a
 * rebind, while the getters here just return the stored fields.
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

public abstract class ActivityUpdateEmailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etNewEmail;
    @NonNull
    public final NavView NavView;
    /**
     * Written only through setParam in the subclass. It is null, and getParam returns null, until
     * a value is set.
     */
    @Bindable
    protected UpdatePhone2PwdActivity.UpdatePhone2PwdParam mParam;
    /**
     * The commit button's click handler is built from this in the subclass. It stays null until
     * setAction is called.
     */
    @Bindable
    protected UpdatePhone2PwdActivity mAction;
    /**
     * Parameter order is NavView, btnCommit, etNewEmail, which differs from the field order. The
     * subclass must pass the views in exactly this order.
     */
    protected ActivityUpdateEmailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, NavView NavView, Button btnCommit, EditText etNewEmail) {
        super(bindingComponent, root, localFieldCount);
        this.NavView = NavView;
        this.btnCommit = btnCommit;
        this.etNewEmail = etNewEmail;
    }
    /**
     * The subclass implementation decides whether storing a new value marks the binding dirty.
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
    public static ActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateEmailBinding)DataBindingUtil.<ActivityUpdateEmailBinding>inflate(inflater, R.layout.activity_update_email, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent container, so the root stays detached and gets no parent layout
        // params.
        return (ActivityUpdateEmailBinding)DataBindingUtil.<ActivityUpdateEmailBinding>inflate(inflater, R.layout.activity_update_email, null, false, bindingComponent);
    }

    public static ActivityUpdateEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUpdateEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUpdateEmailBinding)bind(bindingComponent, view, R.layout.activity_update_email);
    }
}
