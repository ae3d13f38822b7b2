/*
 * Concrete binding for fragment_user_info. It gathers the tagged views of an inflated tree into an
 * array, hands ten of them to the parent's fields and tracks rebind state in one dirty-flag word.
 * The public constructor maps the tree using the static id table, and the private one unpacks the
 * array by index. executeBindings only takes and clears the flags.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is given a slot in the bindings array. Slot 0 is the root, so the ten ids fill
        // slots 1 through 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Item_name, 1);
        sViewsWithIds.put(R.id.Item_useName, 2);
        sViewsWithIds.put(R.id.Item_birthday, 3);
        sViewsWithIds.put(R.id.Item_workYear, 4);
        sViewsWithIds.put(R.id.Item_language, 5);
        sViewsWithIds.put(R.id.Item_location, 6);
        sViewsWithIds.put(R.id.Item_passport, 7);
        sViewsWithIds.put(R.id.Item_height, 8);
        sViewsWithIds.put(R.id.Item_weight, 9);
        sViewsWithIds.put(R.id.Item_nation, 10);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public FragmentUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root in slot 0 plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by id, not by parameter position. For example, ItemBirthday is the
        // parent's first parameter but receives bindings[3], because R.id.Item_birthday was put at
        // 3.
        super(bindingComponent, root, 0
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[3]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[8]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[5]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[6]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[1]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[10]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[7]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[2]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[9]
            , (com.zaltevia.app.widget.KeyValueItemView) bindings[4]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the mapping tag the layout left on the root view.
        this.mboundView0.setTag(null);
        // Records this binding on the root so that later DataBindingUtil lookups on that view
        // return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used here, and setting it marks a rebind as due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock keeps an invalidateAll from another thread from
        // being lost in between.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
