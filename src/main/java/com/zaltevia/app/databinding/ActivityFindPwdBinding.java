/*
 * Binds the activity_find_pwd layout to typed references: five final view fields reach the nav
 * bar, the phone and code inputs and two buttons, and two bindable variables carry a FindPwdParam
 * and a FindPwdActivity. Callers get an instance from an inflate or bind factory, which hands the
 * layout id to DataBindingUtil, while the concrete subclass supplies the views and implements both
 * setters.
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

public abstract class ActivityFindPwdBinding extends ViewDataBinding {
    @NonNull
    public final NavView NavView;
    @NonNull
    public final EditText etInputPhone;
    @NonNull
    public final EditText etVertifyCode;
    @NonNull
    public final Button tvGetVertifyCode;
    @NonNull
    public final Button tvNext;
    /**
     * Read back by getParam; only the subclass's setParam writes it, so it stays null until
     * setParam or setVariable is called.
     */
    @Bindable
    protected FindPwdActivity.FindPwdParam mParam;
    @Bindable
    protected FindPwdActivity mAction;

    /**
     * Each view argument is stored once in a final field, so the binding refers to the same view
     * objects for its whole life; the subclass takes them from the mapped layout.
     */
    protected ActivityFindPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , NavView NavView, EditText etInputPhone, EditText etVertifyCode, Button tvGetVertifyCode, Button tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.NavView = NavView;
        this.etInputPhone = etInputPhone;
        this.etVertifyCode = etVertifyCode;
        this.tvGetVertifyCode = tvGetVertifyCode;
        this.tvNext = tvNext;
    }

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

    /**
     * Uses the default component; with attachToRoot true the inflated layout is added to root,
     * with false root only supplies layout parameters.
     */
    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFindPwdBinding)DataBindingUtil.<ActivityFindPwdBinding>inflate(inflater, R.layout.activity_find_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the layout is attached nowhere and layout_ attributes on
     * its top element are not applied.
     */
    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFindPwdBinding)DataBindingUtil.<ActivityFindPwdBinding>inflate(inflater, R.layout.activity_find_pwd, null, false, bindingComponent);
    }

    public static ActivityFindPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from activity_find_pwd instead of inflating a new one.
     */
    public static ActivityFindPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFindPwdBinding)bind(bindingComponent, view, R.layout.activity_find_pwd);
    }

}
