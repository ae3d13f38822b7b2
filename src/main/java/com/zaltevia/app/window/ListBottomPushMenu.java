/*
 * Builds a bottom-anchored dialog of text rows from mItems and reports taps through one listener.
 * The labels are read only when show lays out the view, so changes from updateItems reach the
 * screen at the next show. Each show first closes any dialog still open from an earlier call and
 * then builds a new one, keeping it in mDialog for dismiss and the cancel row. Row taps go
 * straight to onItem. The cancel row, back and outside taps all go through the dialog's cancel
 * listener, which calls onCancel.
 */
package com.zaltevia.app.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Action sheet pushed up from the bottom: one row per item and a "取消" row. A row tap calls
 * onItem with its index (the caller dismisses); "取消", back and a tap outside close the sheet and
 * call onCancel.
 */
public class ListBottomPushMenu {

    /**
     * Callbacks of the dialog built by show; position is the row's index in the item list as it
     * was when show ran.
     */
    public interface OnBottomPushMenuListener {
        void onItem(int position);

        void onCancel();
    }

    private final Context mContext;
    /**
     * The menu's own copy of the labels, in display order; a row's index here is the position
     * passed to onItem.
     */
    private final List<String> mItems = new ArrayList<>();
    private OnBottomPushMenuListener mListener;
    /**
     * The dialog from the latest show, or null before the first one; each show replaces it with a
     * new dialog.
     */
    private Dialog mDialog;

    public ListBottomPushMenu(Context context) {
        mContext = context;
    }

    /**
     * The items are copied, so the caller may reuse its list.
     */
    public ListBottomPushMenu(Context context, List<String> items) {
        mContext = context;
        // A null list throws a NullPointerException from addAll.
        mItems.addAll(items);
    }

    /**
     * Takes effect at the next show.
     */
    public void updateItems(String[] items) {
        mItems.clear();
        // addAll copies the elements, so later writes to the caller's array don't reach the menu;
        // a null array throws.
        mItems.addAll(Arrays.asList(items));
    }

    public void setOnBottomPushMenuListener(OnBottomPushMenuListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        // A finishing activity can't host a new window, so nothing is shown and no callback fires.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes the previous dialog before mDialog is overwritten; otherwise it would stay on
        // screen with nothing left to dismiss it.
        dismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < mItems.size(); i++) {
            // A final copy of i, so each listener keeps its own index rather than the loop's last
            // value.
            final int position = i;
            TextView row = addRow(activity, content, mItems.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a row tap does nothing and the sheet stays open.
                    if (mListener != null) {
                        mListener.onItem(position);
                    }
                }
            });
        }
        // Added after every item, so it is always the last row; addRow gives it a 1px margin when
        // items precede it, and the next line replaces that margin with an 8dp gap.
        TextView cancel = addRow(activity, content, "取消");
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) ScreenUtil.dip2px(activity, 8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener runs; mDialog is assigned
                // further down, before the dialog is shown, so it is set by the time a tap
                // arrives.
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(activity);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background means only the rows' own colours show around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the rows; together with BOTTOM gravity this pins the
            // sheet to the lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or once the dialog is closed, so show can call it
        // every time.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * A white row 50dp high with centred text, 1px below the row before it.
     */
    private TextView addRow(Context context, LinearLayout parent, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        // Fills the parent's width, with a height of 50dp converted to pixels for this context's
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dip2px(context, 50));
        // Only rows after the first get a 1px gap, through which the parent's light grey
        // background shows as a divider line.
        if (parent.getChildCount() > 0) {
            params.topMargin = 1;
        }
        parent.addView(row, params);
        return row;
    }
}
