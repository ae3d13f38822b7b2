/*
 * Renders a notice as a two-line row. setNotice stores the bean, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later copies its title and content into two TextViews. The views
 * have no ids, so mapBindings finds the root and both TextViews by their binding tags and fills a
 * three-slot array. The dirty flags are guarded by this object's lock, with 0x1 for the notice and
 * 0x2 for a full rebind. executeBindings takes and clears them in one locked step before it reads
 * mNotice.
 */
package com.zaltevia.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ViewNoticeItemBindingImpl extends ViewNoticeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view in the layout has an id; the two text views are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewNoticeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root LinearLayout at 0, the title view at 1 and the content view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewNoticeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root so a later lookup on the view finds this object.
        setRootTag(root);
        // Sets 0x2, so the first pass writes both texts even if setNotice is never called. With no
        // notice, they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit per variable, and the next bit for a full rebind.
                mDirtyFlags = 0x2L;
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
        // Only id 4 routes to setNotice. Every other id returns false.
        if (4 == variableId) {
            // A value that is neither a NoticeBean nor null makes this cast throw
            // ClassCastException.
            setNotice((com.zaltevia.app.bean.NoticeBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNotice(@Nullable com.zaltevia.app.bean.NoticeBean Notice) {
        this.mNotice = Notice;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost to an executeBindings that is
            // clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change right away, while the views only update when the requested
        // rebind runs.
        notifyPropertyChanged(com.zaltevia.app.BR.notice);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaltevia.app.bean.NoticeBean notice = mNotice;
        java.lang.String noticeTitle = null;
        java.lang.String noticeContent = null;

        // 0x3 covers the notice bit and the full-rebind bit. For example, after setNotice the
        // flags are 0x1, and 0x1 & 0x3 = 1, which is nonzero, so the notice is read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null notice leaves both strings null, which clears the row rather than keeping
                // the previous notice's text.
                if (notice != null) {
                    // read notice.title
                    noticeTitle = notice.getTitle();
                    // read notice.content
                    noticeContent = notice.getContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, noticeTitle);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same notice does not reset the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, noticeContent);
        }
    }
}
