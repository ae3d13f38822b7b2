/*
 * Connects the view_main_tab layout to its binding. A static table maps nine view ids to slots 1
 * through 9, and mapBindings fills a ten-slot array starting from the root. The constructor passes
 * those views up to the parent and keeps slot 0 as the root LinearLayout. The layout's one
 * variable, tabModel, arrives through setVariable with id 1 and is only stored. Dirty flags move
 * between invalidateAll and executeBindings under this object's lock, but with nothing to
 * evaluate, a rebind only clears them.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class ViewMainTabBindingImpl extends ViewMainTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout; the ids follow in layout order.
        sViewsWithIds = new SparseIntArray();
        // Each value here is an array index, and the constructor casts that index to a fixed view
        // type. Changing a slot number means changing the matching cast too.
        sViewsWithIds.put(R.id.Container_tabs, 1);
        sViewsWithIds.put(R.id.Tab_1, 2);
        sViewsWithIds.put(R.id.Tab_1_1, 3);
        sViewsWithIds.put(R.id.Tab_2, 4);
        sViewsWithIds.put(R.id.ImageView_msg, 5);
        sViewsWithIds.put(R.id.TextView_message_tip, 6);
        sViewsWithIds.put(R.id.Tab_3, 7);
        sViewsWithIds.put(R.id.Tab_4, 8);
        sViewsWithIds.put(R.id.Btn_more, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewMainTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots are slot 0 for the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewMainTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own parameter order, not slot order. The first
        // argument is slot 9 (Btn_more) and the second is slot 1 (Container_tabs), so adding an id
        // needs both a table entry and a matching argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup on the same view returns this object.
        setRootTag(root);
        // Marks a full rebind so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // tabModel owns bit 0x1, so the full-rebind bit is 0x2. A second variable would take 0x2
        // and push this value to 0x4.
        synchronized(this) {
                // One bit per variable, and the next bit for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the flags start at
            // -1 and invalidateAll then sets 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id falls through and returns false, telling the caller this binding has no
        // such variable.
        if (1 == variableId) {
            // Passing a value that is neither a MainTabModel nor null makes this cast throw
            // ClassCastException.
            setTabModel((com.zaltevia.app.model.MainTabModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTabModel(@Nullable com.zaltevia.app.model.MainTabModel TabModel) {
        // No expression of the layout reads tabModel, so storing it needs no rebind.
        this.mTabModel = TabModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a bit set by another thread after this
            // point waits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout has no binding expressions, so there is nothing to apply.
    }
}
