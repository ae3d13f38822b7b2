/*
 * Binds job-offer invitations into rows in one of three modes, chosen by the type string "1", "2"
 * or any other value (the click handler handles "3"). The mode decides the unread red dot, the
 * coloured host line, and what tapping that line does. Modes "1" and "2" forward to the registered
 * OnInviteClickListener, and mode "3" opens a user's space page directly. Tapping the whole row
 * reports the item's lid through onItem. setType must precede binding, and the listener is
 * optional and null-checked at each click.
 */
package com.zaltevia.app.module.msg.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.OfferBean;
import com.zaltevia.app.module.space.UserSpaceActivity;

import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<OfferBean, BaseViewHolder> {
    /**
     * "1", "2" or another value such as "3"; it selects the dot rule, the host text and the click
     * behaviour.
     */
    private String mType;
    public OnInviteClickListener mOnInviteClickListener;

    public interface OnInviteClickListener {
        void onSend(String type, String sUserId);

        void onReceive(String type, String sUserId);

        void onAgent(String type, String aUserId);

        void onItem(int lid);
    }

    public InvitationAdapter(int layoutResId, @Nullable List<OfferBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OfferBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_date_time, item.getOfferTimeFormat());
        helper.setText(R.id.tv_job, mContext.getString(R.string.msg_job, item.getJob()));
        // In mode "1" the dot is always hidden. In other modes it shows unless isView is 1, so
        // isView 0 shows it.
        if (!mType.equals("1")) {
            if (item.getIsView() == 1) {
                helper.setVisible(R.id.tv_red_dot, false);
            } else {
                helper.setVisible(R.id.tv_red_dot, true);
            }
        } else {
            helper.setVisible(R.id.tv_red_dot, false);
        }

        // A new listener is set on each bind and captures the final item, so a click acts on the
        // item last bound to this row. "1" passes the offer user id to onSend, "2" passes the user
        // id to onReceive, "3" opens that user's space with 0 as the second argument, and any
        // other type does nothing.
        helper.setOnClickListener(R.id.tv_host, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType) {
                    case "1":
                        if (mOnInviteClickListener != null)
                            mOnInviteClickListener.onSend(mType, item.getOfferUserId());
                        break;
                    case "2":
                        if (mOnInviteClickListener != null)
                            mOnInviteClickListener.onReceive(mType, item.getUserId());
                        break;
                    case "3":
                        UserSpaceActivity.toUserSpaceActivity(mContext, 0, item.getUserId());
                        break;
                }
            }
        });

        // This line opens the offer user's space. Its visibility is only set, to visible, in the
        // third mode.
        helper.setOnClickListener(R.id.tv_host_ed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSpaceActivity.toUserSpaceActivity(mContext, 0, item.getOfferUserId());
            }
        });

        // The dot is hidden in the view only when a listener is registered, and isView on the item
        // is not changed, so the next bind works the dot out from isView again.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInviteClickListener != null) {
                    helper.setVisible(R.id.tv_red_dot, false);
                    mOnInviteClickListener.onItem(item.getLid());
                }
            }
        });

        // The colour span runs from a fixed offset to the end: 5 in mode "1", 4 in the others. For
        // a 10-character formatted string in mode "1", indices 5–9 are coloured.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        if (mType.equals("1")) {
            String str = mContext.getString(R.string.msg_invited, item.getOfferUserName());
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonTBtnBlueColor)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_host, ss);
        } else if (mType.equals("2")) {
            String str = mContext.getString(R.string.msg_invite, item.getUserName());
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonTBtnBlueColor)), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_host, ss);
        } else {
            // The third mode fills both lines: tv_host names the user through msg_invite, and
            // tv_host_ed names the offer user through msg_invited, both coloured from offset 4.
            String str = mContext.getString(R.string.msg_invite, item.getUserName());
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonTBtnBlueColor)), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_host, ss);

            String str1 = mContext.getString(R.string.msg_invited, item.getOfferUserName());
            SpannableString ss1 = new SpannableString(str1);
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.commonTBtnBlueColor)), 4, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setVisible(R.id.tv_host_ed, true).setText(R.id.tv_host_ed, ss1);
        }
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * May be left unset; every callback site checks for null.
     */
    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.mOnInviteClickListener = onInviteClickListener;
    }
}
