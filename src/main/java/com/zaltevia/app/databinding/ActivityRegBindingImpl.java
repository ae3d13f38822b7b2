/*
 * Constructs the registration binding: the static table maps eighteen view ids to slots 1 to 18,
 * mapBindings collects them into a nineteen-slot array whose slot 0 is the root LinearLayout, and
 * the constructor hands slots to the parent in field order. With no variables and no observed
 * fields, a binding pass only clears the dirty flag.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class ActivityRegBindingImpl extends ActivityRegBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the entries put here; changing one means updating the matching
        // bindings index in the constructor, and a new highest slot needs a count larger than 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.NavView, 1);
        sViewsWithIds.put(R.id.et_input_phone, 2);
        sViewsWithIds.put(R.id.et_vertify_code, 3);
        sViewsWithIds.put(R.id.tv_get_vertify_code, 4);
        sViewsWithIds.put(R.id.et_invite_code, 5);
        sViewsWithIds.put(R.id.et_user_name, 6);
        sViewsWithIds.put(R.id.et_used_name, 7);
        sViewsWithIds.put(R.id.Btn_addUseName, 8);
        sViewsWithIds.put(R.id.Container_useNames, 9);
        sViewsWithIds.put(R.id.et_input_password, 10);
        sViewsWithIds.put(R.id.et_confirm_pwd, 11);
        sViewsWithIds.put(R.id.tv_birth_day, 12);
        sViewsWithIds.put(R.id.tv_gender, 13);
        sViewsWithIds.put(R.id.tv_male, 14);
        sViewsWithIds.put(R.id.tv_female, 15);
        sViewsWithIds.put(R.id.tv_user_protocol, 16);
        sViewsWithIds.put(R.id.Btn_reg, 17);
        sViewsWithIds.put(R.id.btn_clear, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityRegBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument picks its slot by id: BtnAddUseName comes first but takes bindings[8], the
     * slot of R.id.Btn_addUseName, while etInputPhone takes bindings[2] for R.id.et_input_phone.
     */
    private ActivityRegBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zaltevia.app.widget.NavView) bindings[1]
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so a first pass is scheduled at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is nonzero, so hasPendingBindings stays true until executeBindings resets
                // it.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing, as the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copied flags are not used further, so no view is updated here.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed: every localFieldId falls through and returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
