/*
 * Concrete binding for activity_update_email that wires the commit button's click to the bound
 * UpdatePhone2PwdActivity. setAction stores the action, sets dirty bit 0x2 and requests a rebind,
 * while invalidateAll sets 0x4. executeBindings acts when either bit is set, installing or
 * clearing the button's listener. setParam only stores its value and schedules nothing, and
 * executeBindings never reads it.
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

public class ActivityUpdateEmailBindingImpl extends ActivityUpdateEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only two views are found by id. The commit button fills slot 1 through its binding tag
        // instead, and slot 0 is the root.
        sViewsWithIds.put(R.id.NavView, 2);
        sViewsWithIds.put(R.id.et_new_email, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActionClick2UpdatePwdAndroidViewViewOnClickListener;

    public ActivityUpdateEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaltevia.app.widget.NavView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the tag the button carried for mapping. The btnCommit field now holds the
        // reference.
        this.btnCommit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. It falls inside the 0x6 mask in executeBindings,
                // so a full rebind reinstalls the click listener.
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
        // Ids 2 and 3 route to setParam and setAction. Any other id returns false, telling the
        // caller the variable is not part of this layout.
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
        this.mAction = Action;
        synchronized(this) {
            // Bit 0x2 marks a changed action. For example, after only setAction, 0x2 & 0x6 is 0x2,
            // which is non-zero, so the next pass rebinds the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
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
        // Reads the field once, so the listener is built from a single snapshot of the action.
        com.zaltevia.app.module.set.UpdatePhone2PwdActivity action = mAction;
        android.view.View.OnClickListener actionClick2UpdatePwdAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {

            // With a null action the listener stays null, and the button's click listener is
            // cleared below.
            if (action != null) {
                // action::click2UpdatePwd
                actionClick2UpdatePwdAndroidViewViewOnClickListener = (((mActionClick2UpdatePwdAndroidViewViewOnClickListener == null) ? (mActionClick2UpdatePwdAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActionClick2UpdatePwdAndroidViewViewOnClickListener).setValue(action));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnCommit.setOnClickListener(actionClick2UpdatePwdAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zaltevia.app.module.set.UpdatePhone2PwdActivity value;
        public OnClickListenerImpl setValue(com.zaltevia.app.module.set.UpdatePhone2PwdActivity value) {
            this.value = value;
            // Returns null for a null target. The caller then installs no listener, rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.click2UpdatePwd(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
