/*
 * Concrete binding for activity_update_phone2pwd that finds its three views by id and keeps the
 * bound action and parameter in plain fields. Neither setter marks the binding dirty, and
 * executeBindings only clears the pending bits. As a result, no view is updated from the
 * variables, and this binding attaches no listener to the next-step button.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltevia.app.R;
import com.zaltevia.app.module.set.UpdatePhone2PwdActivity;

public class ActivityUpdatePhone2pwdBindingImpl extends ActivityUpdatePhone2pwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // All three views carry ids, so slots 1 to 3 come from this table and slot 0 is the root.
        // Only the root needs its tag cleared.
        sViewsWithIds.put(R.id.NavView, 1);
        sViewsWithIds.put(R.id.et_login_pwd, 2);
        sViewsWithIds.put(R.id.btn_next_step, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityUpdatePhone2pwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUpdatePhone2pwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above, not the parameter order: NavView is 1, btnNextStep is 3
        // and etLoginPwd is 2.
        super(bindingComponent, root, 0
            , (com.zaltevia.app.widget.NavView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. With no expressions to run, it only keeps
                // hasPendingBindings true until the next pass clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 route to the two setters. Any other id returns false.
        if (2 == variableId) {
            setParam((com.zaltevia.app.module.set.UpdatePhone2PwdActivity.UpdatePhone2PwdParam) variable);
        }
        else if (3 == variableId) {
            setAction((com.zaltevia.app.module.set.UpdatePhone2PwdActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParam(@Nullable UpdatePhone2PwdActivity.UpdatePhone2PwdParam Param) {
        this.mParam = Param;
    }
    @Override
    public void setAction(@Nullable UpdatePhone2PwdActivity Action) {
        // Only stores the value. No dirty bit is set and no rebind is requested.
        this.mAction = Action;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
