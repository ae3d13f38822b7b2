/*
 * Builds the concrete binding for activity_user_space. The static table gives each view id a slot,
 * mapBindings walks the inflated tree into a 22-slot array, and the private constructor hands
 * slots 1 to 21 to the parent's fields while keeping slot 0 as the root. The layout has no
 * variables and no expressions, so the dirty-flag methods only record that a pass is pending, and
 * executeBindings clears that record without touching any view. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags and guard it with the instance lock.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class ActivityUserSpaceBindingImpl extends ActivityUserSpaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts, so mapBindings has no child bindings
        // to create.
        sIncludes = null;
        // Slot 0 is the root LinearLayout; the ids follow in layout order.
        sViewsWithIds = new SparseIntArray();
        // The slot number decides which constructor argument the view becomes. For example,
        // R.id.tv_user_name goes to slot 4, and bindings[4] is passed as tvUserName.
        sViewsWithIds.put(R.id.NavView, 1);
        sViewsWithIds.put(R.id.Container_user, 2);
        sViewsWithIds.put(R.id.iv_user_avator, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_user_age, 5);
        sViewsWithIds.put(R.id.iv_user_gender, 6);
        sViewsWithIds.put(R.id.TagsView, 7);
        sViewsWithIds.put(R.id.tv_edit_attr, 8);
        sViewsWithIds.put(R.id.generate_file, 9);
        sViewsWithIds.put(R.id.ll_my_follow, 10);
        sViewsWithIds.put(R.id.tv_follow_count, 11);
        sViewsWithIds.put(R.id.ll_my_fans, 12);
        sViewsWithIds.put(R.id.tv_fans_count, 13);
        sViewsWithIds.put(R.id.tv_badge_view, 14);
        sViewsWithIds.put(R.id.MagicIndicator, 15);
        sViewsWithIds.put(R.id.ViewPager, 16);
        sViewsWithIds.put(R.id.ll_4_item, 17);
        sViewsWithIds.put(R.id.tv_work_invitation, 18);
        sViewsWithIds.put(R.id.tv_generate_file, 19);
        sViewsWithIds.put(R.id.tv_follow, 20);
        sViewsWithIds.put(R.id.tv_private_letter, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityUserSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root at slot 0 plus the 21 ids above, so the count must stay larger than the
        // highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityUserSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing in the layout is observed. Each cast must match
        // the view's real type in the layout, or construction throws.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[15]
            , (com.zaltevia.app.widget.NavView) bindings[1]
            , (com.zaltevia.app.widget.TagsView) bindings[7]
            , (com.zaltevia.app.module.space.view.NoScrollViewPager) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapBindings has resolved the slots.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that root.
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings reports true until the first executeBindings
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit per variable, and the next bit for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the base class schedules the pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1 before invalidateAll
            // sets the flag to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is refused.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so an invalidateAll that runs at the same
        // time is either seen by this pass or left pending for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout has no binding expressions, so there is nothing to apply.
    }
}
