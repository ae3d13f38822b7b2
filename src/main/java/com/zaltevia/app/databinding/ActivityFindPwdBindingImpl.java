/*
 * Implements the find-password binding: the static table gives each id'd view a slot, the
 * constructor maps the layout into a six-slot array and passes slots 1 to 5 to the parent, and the
 * dirty-flag methods track whether a pass is pending. executeBindings only clears the flags, so
 * the two variables are stored but never pushed into views.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class ActivityFindPwdBindingImpl extends ActivityFindPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root, which has no id here, in slot 0; the
        // count of 6 in the constructor must cover the highest slot, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.NavView, 1);
        sViewsWithIds.put(R.id.et_input_phone, 2);
        sViewsWithIds.put(R.id.et_vertify_code, 3);
        sViewsWithIds.put(R.id.tv_get_vertify_code, 4);
        sViewsWithIds.put(R.id.tv_next, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityFindPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFindPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaltevia.app.widget.NavView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view so it can
        // be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the flags dirty and requests a rebind, so a first pass runs even though no
        // variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Id 2 goes to setParam and id 3 to setAction; any other id leaves both fields alone
            // and returns false. A value of the wrong type fails with ClassCastException.
            if (2 == variableId) {
                setParam((com.zaltevia.app.module.account.FindPwdActivity.FindPwdParam) variable);
            }
            else if (3 == variableId) {
                setAction((com.zaltevia.app.module.account.FindPwdActivity) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setParam(@Nullable com.zaltevia.app.module.account.FindPwdActivity.FindPwdParam Param) {
        // Stores the value only: no dirty flag is set and no rebind is requested.
        this.mParam = Param;
    }

    @Override
    public void setAction(@Nullable com.zaltevia.app.module.account.FindPwdActivity Action) {
        this.mAction = Action;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the same lock as invalidateAll, so
            // hasPendingBindings turns false afterwards; the copy is not read again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
