/*
 * Binds system messages into draggable list rows. Two switches run in order. The first sets a
 * status label from status -1, 0 or 1. The second picks an icon from type, and for types 4 to 8
 * also from the sub-type stype. The second switch blanks the status label for types 1, 3, 5, 6, 7
 * and 8, overriding whatever the first switch set. An unread badge follows isRead, and tapping the
 * row container passes the current position and the item to the registered OnMsgIsReadListener.
 */
package com.zaltevia.app.module.msg.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.SysMsgBean;

import java.util.List;

public class SysMsgAdapter extends BaseItemDraggableAdapter<SysMsgBean, BaseViewHolder> {
    /**
     * May be null; checked at click time.
     */
    public OnMsgIsReadListener mReadListener;

    public interface OnMsgIsReadListener {
        void onMsgIsRead(int position, SysMsgBean item);
    }

    public SysMsgAdapter(int layoutResId, @Nullable List<SysMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SysMsgBean item) {
        // Each setter returns the holder, so the three text fields are set in one chain.
        helper.setText(R.id.tv_auth_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date_time, item.getCreateTimeFormat());

        // Statuses -1, 0 and 1 each map to a fixed label, except that type 2 with status 0 gets an
        // empty label. Any other status leaves the label unchanged.
        switch (item.getStatus()) {
            case -1:
                helper.setText(R.id.tv_status, "已拒绝");
                break;
            case 0:
                if (item.getType() == 2)
                    helper.setText(R.id.tv_status, "");
                else
                    helper.setText(R.id.tv_status, "未处理");
                break;
            case 1:
                helper.setText(R.id.tv_status, "已同意");
                break;
        }

        // Example: type 5 with status 1 first gets the status-1 label, then this switch blanks it
        // and picks an icon from the *_green drawables by stype. Type 4 with status 0 keeps the
        // status-0 label, because case 4 never touches the label. Types outside 1–8 set no icon
        // and keep the label.
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.ImageView_avator, R.drawable.official);
                helper.setText(R.id.tv_status, "");
                break;
            case 2:
                helper.setImageResource(R.id.ImageView_avator, R.drawable.resume_update);
                break;
            case 3:
                helper.setImageResource(R.id.ImageView_avator, R.drawable.reg_entrance);
                helper.setText(R.id.tv_status, "");
                break;
            case 4:
                // For types 4 to 8, stype 1–4 picks one of four drawables from the set for that
                // type: *_yellow for 4, *_green for 5, *_red for 6, and *_purple for 7 and 8. Any
                // other stype sets no icon.
                switch (item.getStype()) {
                    case 1:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.works_manage_yellow);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.person_manage_yellow);
                        break;
                    case 3:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.schedule_manage_yellow);
                        break;
                    case 4:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.work_invitation_yellow);
                        break;
                }
                break;
            case 5:
                helper.setText(R.id.tv_status, "");
                switch (item.getStype()) {
                    case 1:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.works_manage_green);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.person_manage_green);
                        break;
                    case 3:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.schedule_manage_green);
                        break;
                    case 4:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.work_invitation_green);
                        break;
                }
                break;
            case 6:
                switch (item.getStype()) {
                    case 1:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.works_manage_red);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.person_manage_red);
                        break;
                    case 3:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.schedule_manage_red);
                        break;
                    case 4:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.work_invitation_red);
                        break;
                }
                helper.setText(R.id.tv_status, "");
                break;
            case 7:
                switch (item.getStype()) {
                    case 1:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.works_manage_purple);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.person_manage_purple);
                        break;
                    case 3:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.schedule_manage_purple);
                        break;
                    case 4:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.work_invitation_purple);
                        break;
                }
                helper.setText(R.id.tv_status, "");
                break;
            // Type 8 uses exactly the same drawables as type 7.
            case 8:
                switch (item.getStype()) {
                    case 1:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.works_manage_purple);
                        break;
                    case 2:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.person_manage_purple);
                        break;
                    case 3:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.schedule_manage_purple);
                        break;
                    case 4:
                        helper.setImageResource(R.id.ImageView_avator, R.drawable.work_invitation_purple);
                        break;
                }
                helper.setText(R.id.tv_status, "");
                break;
        }

        // isRead 0 shows the badge; any other value hides it.
        if (item.getIsRead() == 0) {
            helper.setVisible(R.id.tv_badge_view, true);
        } else {
            helper.setVisible(R.id.tv_badge_view, false);
        }

        // getAdapterPosition is read at click time, so the index reflects drags or removals made
        // since binding. RecyclerView returns NO_POSITION (-1) if the row is no longer attached to
        // the adapter.
        helper.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReadListener != null) {
                    mReadListener.onMsgIsRead(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setMsgReadListener(OnMsgIsReadListener onMsgIsReadListener) {
        this.mReadListener = onMsgIsReadListener;
    }
}
