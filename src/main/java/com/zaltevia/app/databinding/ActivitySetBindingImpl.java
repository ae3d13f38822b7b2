/*
 * Concrete binding for activity_set. On construction it walks the inflated tree once, collecting
 * the root LinearLayout and twelve id-bearing views into an array whose slots feed the parent
 * constructor. The layout binds no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only set and clear one dirty bit and never touch a view.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltevia.app.R;

public class ActivitySetBindingImpl extends ActivitySetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // these slots run from 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.NavView, 1);
        sViewsWithIds.put(R.id.Item_updatePwd, 2);
        sViewsWithIds.put(R.id.Item_updatePhone, 3);
        sViewsWithIds.put(R.id.Item_updateEmail, 4);
        sViewsWithIds.put(R.id.Item_subUserAdmin, 5);
        sViewsWithIds.put(R.id.Item_setAuth, 6);
        sViewsWithIds.put(R.id.Item_clearCache, 7);
        sViewsWithIds.put(R.id.Item_setPrivate, 8);
        sViewsWithIds.put(R.id.Item_shield, 9);
        sViewsWithIds.put(R.id.Item_blacklist, 10);
        sViewsWithIds.put(R.id.Item_aboutUs, 11);
        sViewsWithIds.put(R.id.Btn_logout, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve mapped ids at 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The slot indices must match sViewsWithIds: for example,
        // bindings[12] is Btn_logout and becomes BtnLogout. A mismatch would hand the wrong view
        // to a field or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[11]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[10]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[7]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[6]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[8]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[9]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[5]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[4]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[3]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[2]
            , (com.zaltevia.app.widget.NavView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that inflation left on the root. setRootTag then records this binding on
        // the root view, so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used is 0x1, the invalidate-all bit, because the layout has no
                // variables.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock. There are no expressions to evaluate,
        // so the snapshot is not used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
