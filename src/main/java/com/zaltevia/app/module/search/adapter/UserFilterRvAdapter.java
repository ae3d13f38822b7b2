/*
 * Binds the rows of the user-search filter list and reports the user's taps to a listener set from
 * outside. Rows of type 1, 2 or 3 show a right arrow and an optional content text, and the label
 * grid is hidden; a tap anywhere on the row is reported by its type. Every other type shows the
 * label grid with a down arrow. Tapping that arrow flips the bean's isAll flag, and the grid and
 * the arrow's rotation both follow that flag. Taps on a label in the grid are reported to the same
 * listener.
 */
package com.zaltevia.app.module.search.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFilterBean;
import com.zaltevia.app.bean.UserLabelBean;
import com.zaltevia.app.module.search.view.UserFilterLabelGridView;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.StringUtil;

import java.util.List;

/**
 * 用户搜索条件筛选
 *
 */

public class UserFilterRvAdapter extends BaseQuickAdapter<UserFilterBean, BaseViewHolder> {

    /**
     * Receives every callback from this adapter; while it is null, all taps are ignored.
     */
    private OnUserFilterListener mListener;


    public UserFilterRvAdapter(@LayoutRes int layoutResId, @Nullable List<UserFilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserFilterBean item) {
        helper.setText(R.id.TextView_name, item.getName());
        final TextView tvContent = helper.getView(R.id.TextView_content);
        final ImageView ivArrow = helper.getView(R.id.ImageView_arrow);
        final UserFilterLabelGridView gvLabel = helper.getView(R.id.GridView);

        // Types 1, 2 and 3 are the rows that open a further picker through the row click below.
        if (item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
            ivArrow.setImageResource(R.drawable.right_arrow);
            // Clears a toggle listener and a rotation left on this recycled view by an expandable
            // row bound earlier.
            ivArrow.setOnClickListener(null);
            ivArrow.clearAnimation();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            // Converts 25 dp to pixels for the arrow's height.
            int h = (int) ScreenUtil.dip2px(mContext, 25);
            params.height = h;
            gvLabel.setVisibility(View.GONE);
            // An empty content string hides the text rather than leaving a blank line.
            tvContent.setVisibility(StringUtil.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            tvContent.setText(item.getContent());
        } else {
            ivArrow.setImageResource(R.drawable.down_arrow_icon);
            gvLabel.setAll(item.isAll());
            // Clears any rotation left from the previous item bound to this recycled view before
            // the state is reapplied.
            ivArrow.clearAnimation();
            if (item.isAll()) {
                // A zero-length rotation with fill-after puts the arrow straight at 180 degrees,
                // so an expanded row shows its flipped arrow again after being rebound.
                RotateAnimation held = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                held.setDuration(0);
                held.setFillAfter(true);
                ivArrow.startAnimation(held);
            }
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored on the bean, not the view, so the expanded state survives
                    // recycling and rebinding.
                    item.setAll(!item.isAll());
                    gvLabel.setAll(item.isAll());
                    startAnim(ivArrow, item.isAll());
                }
            });
            tvContent.setVisibility(View.GONE);
            gvLabel.setVisibility(View.VISIBLE);
        }

        // The grid's labels and item listener are only set when the bean has a label list.
        if (item.getLabels() != null) {
            gvLabel.updateLabels(item.getLabels());
            gvLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        // The grid position indexes straight into the bean's label list.
                        mListener.onTagItemClick(position, item.getLabels().get(position));
                    }
                }
            });
        }

        // The position is captured when the row is bound and passed unchanged to the row-click
        // callbacks.
        final int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only types 1, 2 and 3 have a callback; a click on any other row does
                    // nothing.
                    if (item.getType() == 1) {
                        mListener.onTag(position, item);
                    } else if (item.getType() == 2) {
                        mListener.onLanguage(position, item);
                    } else if (item.getType() == 3) {
                        mListener.onArea(position, item);
                    }
                }
            }
        });
    }

    public void setOnUserFilterListener(OnUserFilterListener listener) {
        this.mListener = listener;
    }

    public interface OnUserFilterListener {
        void onTag(int position, UserFilterBean bean);

        void onTagItemClick(int position, UserLabelBean bean);

        void onLanguage(int position, UserFilterBean bean);

        void onArea(int position, UserFilterBean bean);
    }


    /**
     * Animates the arrow over 200 ms, from 0 to 180 degrees when expanding and from -180 back to 0
     * when collapsing; fill-after keeps the final angle on screen.
     */
    void startAnim(ImageView iv, boolean isAll) {
        if (isAll) {
            RotateAnimation rotateAnimation=new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            iv.startAnimation(rotateAnimation);
        } else {
            RotateAnimation rotateAnimation=new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            iv.startAnimation(rotateAnimation);
        }
    }
}
