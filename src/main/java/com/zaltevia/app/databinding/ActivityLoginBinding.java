/*
 * Gives typed access to the seven id'd views of the activity_login layout: two text inputs, a logo
 * image, the nav bar and three AppCompatTextView views. It declares no bindable variables, so the
 * class holds only views; callers obtain it through the inflate or bind factories, which pass the
 * layout id to DataBindingUtil.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltevia.app.R;
import com.zaltevia.app.widget.NavView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView BtnLogin;
    @NonNull
    public final EditText EditTextPassword;
    @NonNull
    public final EditText EditTextPhone;
    @NonNull
    public final ImageView ImageViewLogo;
    @NonNull
    public final NavView NavView;
    @NonNull
    public final AppCompatTextView tvFindPwd;
    @NonNull
    public final AppCompatTextView tvGoAndReg;

    /**
     * Parameters arrive in field-name order, not layout order; the subclass must pass each view in
     * the matching position, since two EditText and three AppCompatTextView slots share a type and
     * a swap would still compile.
     */
    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView BtnLogin, EditText EditTextPassword, EditText EditTextPhone, ImageView ImageViewLogo, NavView NavView, AppCompatTextView tvFindPwd, AppCompatTextView tvGoAndReg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BtnLogin = BtnLogin;
        this.EditTextPassword = EditTextPassword;
        this.EditTextPhone = EditTextPhone;
        this.ImageViewLogo = ImageViewLogo;
        this.NavView = NavView;
        this.tvFindPwd = tvFindPwd;
        this.tvGoAndReg = tvGoAndReg;
    }

    /**
     * Attaches the result to root when attachToRoot is true, using the default component.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and false, the returned root is detached and layout_ attributes on its
     * top element are ignored.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from activity_login, using the default component.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) bind(bindingComponent, view, R.layout.activity_login);
    }

}
