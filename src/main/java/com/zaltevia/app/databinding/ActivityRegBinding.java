/*
 * Exposes the eighteen id'd views of the activity_reg layout as final fields: seven text inputs,
 * seven text views, an image, a linear layout, a button and the nav bar. No bindable variables
 * exist, so the class only carries views. Instances come from the inflate overloads, which inflate
 * a new layout, or the bind overloads, which wrap an existing root; every path reaches
 * DataBindingUtil with R.layout.activity_reg.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.widget.NavView;

public abstract class ActivityRegBinding extends ViewDataBinding {
    @NonNull
    public final ImageView BtnAddUseName;
    @NonNull
    public final TextView BtnReg;
    /**
     * ContainerUseNames is typed as LinearLayout, so code can add or remove child views in it
     * directly.
     */
    @NonNull
    public final LinearLayout ContainerUseNames;
    @NonNull
    public final NavView NavView;
    @NonNull
    public final Button btnClear;
    @NonNull
    public final EditText etConfirmPwd;
    @NonNull
    public final EditText etInputPassword;
    @NonNull
    public final EditText etInputPhone;
    @NonNull
    public final EditText etInviteCode;
    @NonNull
    public final EditText etUsedName;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final EditText etVertifyCode;
    @NonNull
    public final TextView tvBirthDay;
    @NonNull
    public final TextView tvFemale;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvGetVertifyCode;
    @NonNull
    public final TextView tvMale;
    @NonNull
    public final TextView tvUserProtocol;

    /**
     * Eighteen views in field-name order; seven EditText and seven TextView slots share types, so
     * only the subclass's argument order keeps, for example, etInputPassword and etConfirmPwd from
     * being swapped.
     */
    protected ActivityRegBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView BtnAddUseName, TextView BtnReg, LinearLayout ContainerUseNames, NavView NavView, Button btnClear, EditText etConfirmPwd, EditText etInputPassword, EditText etInputPhone, EditText etInviteCode, EditText etUsedName, EditText etUserName, EditText etVertifyCode, TextView tvBirthDay, TextView tvFemale, TextView tvGender, TextView tvGetVertifyCode, TextView tvMale, TextView tvUserProtocol) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BtnAddUseName = BtnAddUseName;
        this.BtnReg = BtnReg;
        this.ContainerUseNames = ContainerUseNames;
        this.NavView = NavView;
        this.btnClear = btnClear;
        this.etConfirmPwd = etConfirmPwd;
        this.etInputPassword = etInputPassword;
        this.etInputPhone = etInputPhone;
        this.etInviteCode = etInviteCode;
        this.etUsedName = etUsedName;
        this.etUserName = etUserName;
        this.etVertifyCode = etVertifyCode;
        this.tvBirthDay = tvBirthDay;
        this.tvFemale = tvFemale;
        this.tvGender = tvGender;
        this.tvGetVertifyCode = tvGetVertifyCode;
        this.tvMale = tvMale;
        this.tvUserProtocol = tvUserProtocol;
    }

    /**
     * Inflates under root with the default component; root also supplies layout parameters even
     * when attachToRoot is false.
     */
    @NonNull
    public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegBinding) DataBindingUtil.<ActivityRegBinding>inflate(inflater, R.layout.activity_reg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller must place the returned root
     * itself.
     */
    @NonNull
    public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegBinding) DataBindingUtil.<ActivityRegBinding>inflate(inflater, R.layout.activity_reg, null, false, bindingComponent);
    }

    /**
     * Wraps an existing activity_reg root with the default component instead of inflating.
     */
    public static ActivityRegBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the inherited static bind with this layout's id and casts the result.
     */
    public static ActivityRegBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegBinding) bind(bindingComponent, view, R.layout.activity_reg);
    }

}
