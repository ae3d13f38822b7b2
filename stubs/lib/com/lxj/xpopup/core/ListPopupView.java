// Stand-in for XPopup 1.x's centre, bottom and attach list popups: a box of rows (optionally under a
// title, with icons); picking a row calls the OnSelectListener and closes the popup. The box sits
// in the middle, along the bottom, or just below the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    public static final int CENTER = 0;
    public static final int BOTTOM = 1;
    public static final int ATTACH = 2;

    private final int placement;
    private final String title;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    public ListPopupView(@NonNull Context context, int placement, String title, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        this.placement = placement;
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds == null ? new int[0] : iconIds;
        this.listener = listener;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(0, dp(6), 0, dp(6));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF888888);
            box.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = row(data[i]);
            if (i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(dp(8));
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    dismiss();
                }
            });
            box.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        return scroll;
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setGravity(placement == ATTACH ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
        row.setMinHeight(dp(48));
        row.setPadding(dp(20), 0, dp(20), 0);
        return row;
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        if (placement == BOTTOM) {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        // This stub always puts an attach list below atView's left edge, and falls back to the
        // default placement when atView is null; XPopup moves the list above atView when there is
        // no room below, and refuses an attach popup that has no atView.
        if (placement == ATTACH && popupInfo.atView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + popupInfo.atView.getHeight();
            return params;
        }
        return super.contentLayoutParams();
    }
}
