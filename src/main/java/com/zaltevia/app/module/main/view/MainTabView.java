/*
 * Shows a bottom bar of four tabs, a separate more button and an unread message badge. A tab click
 * asks the optional OnTabChangeListener whether to switch. preTabIndex remembers the selected tab,
 * so only one tab is selected at a time.
 */
package com.zaltevia.app.module.main.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;

public class MainTabView extends LinearLayout {
    private Context mContext;
    private ViewDataBinding binding;
    private TextView msgTipTxt;
    private View[] tabs;
    private View moreBtn;
    /**
     * Starts at 0, so the first tab is selected when the bar is built.
     */
    private int preTabIndex = 0;
    private OnTabChangeListener mListener;

    public interface OnTabChangeListener {
        /**
         * The return value decides whether the tapped tab becomes selected; this view always
         * passes true as the first argument.
         */
        boolean onTabChange(boolean flag, int targetTabIndex);

        void onMoreClick();
    }

    public MainTabView(final Context context) {
        super(context);
        mContext = context;

        init();
    }

    public MainTabView(final Context context, @Nullable final AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;

        init();
    }

    public MainTabView(final Context context, @Nullable final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;

        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_main_tab, this, true);
        binding.setVariable(1, null);
        initTabs();
    }

    private void initTabs() {
        tabs = new View[4];
        tabs[0] = findViewById(R.id.Tab_1);
        tabs[1] = findViewById(R.id.Tab_2);
        tabs[2] = findViewById(R.id.Tab_3);
        tabs[3] = findViewById(R.id.Tab_4);
        int tabIndex = 0;
        for (final View tab : tabs) {
            // A copy of the loop counter per tab, so each click handler keeps its own index from 0
            // to 3.
            final int position = tabIndex;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChangable = true;
                    // With no listener set, the tap always switches tabs; with one, a false return
                    // leaves the selection unchanged.
                    if (mListener != null) {
                        isChangable = mListener.onTabChange(true, position);
                    }
                    if (isChangable) {
                        // The old tab is deselected before the new one is selected. Tapping the
                        // current tab leaves it selected.
                        tabs[preTabIndex].setSelected(false);
                        tabs[position].setSelected(true);
                        preTabIndex = position;
                    }
                }
            });
            tabIndex++;
        }
        tabs[preTabIndex].setSelected(true);

        moreBtn = findViewById(R.id.Btn_more);
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onMoreClick();
                }
            }
        });
        msgTipTxt = (TextView) findViewById(R.id.TextView_message_tip);
    }

    /**
     * Counts of 100 or more show "99+", 1 to 99 show the number, and zero or negative hide the
     * badge. For example, 150 shows "99+", 7 shows "7" and 0 hides it.
     */
    public void updateMessageTip(final int unreadMsgNum) {
        if (unreadMsgNum >= 100) {
            msgTipTxt.setText("99+");
            msgTipTxt.setVisibility(VISIBLE);
        } else if (unreadMsgNum > 0) {
            msgTipTxt.setText(String.valueOf(unreadMsgNum));
            msgTipTxt.setVisibility(VISIBLE);
        } else {
            msgTipTxt.setVisibility(GONE);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }
}
