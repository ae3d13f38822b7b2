/*
 * Concrete binding for view_main_left_user. It gathers 23 id-tagged views plus the root into an
 * array and passes them to the parent constructor by slot. Rebind state is one dirty-flag word
 * read and written under the binding's lock. executeBindings takes and clears that word, and no
 * variables or observed fields feed it.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.R;

public class ViewMainLeftUserBindingImpl extends ViewMainLeftUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 through 23 in this table's order. The private constructor must read each
        // field from the slot given here.
        sViewsWithIds.put(R.id.Container_user, 1);
        sViewsWithIds.put(R.id.Container_count, 2);
        sViewsWithIds.put(R.id.ll_my_follow, 3);
        sViewsWithIds.put(R.id.TextView_followCount, 4);
        sViewsWithIds.put(R.id.ll_my_fans, 5);
        sViewsWithIds.put(R.id.tv_fans, 6);
        sViewsWithIds.put(R.id.tv_badge_view, 7);
        sViewsWithIds.put(R.id.TextView_fansCount, 8);
        sViewsWithIds.put(R.id.ll_my_friends, 9);
        sViewsWithIds.put(R.id.TextView_friendCount, 10);
        sViewsWithIds.put(R.id.ImageView_headIcon, 11);
        sViewsWithIds.put(R.id.TextView_name, 12);
        sViewsWithIds.put(R.id.TagsView, 13);
        sViewsWithIds.put(R.id.Item_user_works, 14);
        sViewsWithIds.put(R.id.Item_user_info, 15);
        sViewsWithIds.put(R.id.Item_user_schedule, 16);
        sViewsWithIds.put(R.id.Item_user_trend, 17);
        sViewsWithIds.put(R.id.Item_user_diary, 18);
        sViewsWithIds.put(R.id.Item_user_album, 19);
        sViewsWithIds.put(R.id.Item_user_collect, 20);
        sViewsWithIds.put(R.id.Item_user_proxy, 21);
        sViewsWithIds.put(R.id.Btn_set, 22);
        sViewsWithIds.put(R.id.Btn_feedback, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewMainLeftUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: the root in slot 0 plus 23 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ViewMainLeftUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. The first two parameters, BtnFeedback and
        // BtnSet, take bindings[23] and bindings[22], because R.id.Btn_feedback and R.id.Btn_set
        // were put at 23 and 22. Reordering the id table without updating these indexes would hand
        // views to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[19]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[20]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[18]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[15]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[21]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[16]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[17]
            , (com.zaltevia.app.widget.IconKeyValueItemView) bindings[14]
            , (com.zaltevia.app.widget.TagsView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 always holds the root, which here is the layout's top LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag the layout left on the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil lookups on it return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it and then calling requestRebind schedules
                // one pass of executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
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
        // The constructor passed a local field count of 0, so nothing is watched and no change is
        // reported.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock keeps an invalidateAll from another thread from
            // slipping between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
