package com.zaltevia.app.module.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.module.space.view.helper.OnDragVHListener;
import com.zaltevia.app.module.space.view.helper.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * 个人属性标签编辑：上方为显示的标签（长按拖动排序，点击移到隐藏），下方为隐藏的标签（点击移到显示）。
 * Rows: header(0), shown tags(1), header(2), hidden tags(3). The two lists are the caller's and are
 * changed in place.
 */
public class AttrTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    public static final int TYPE_SHOW_HEADER = 0;
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_HIDE_HEADER = 2;
    public static final int TYPE_HIDE = 3;

    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private List<AttributeTagBean> mShowTags;
    private List<AttributeTagBean> mHideTags;

    public AttrTagAdapter(Context context, ItemTouchHelper helper, List<AttributeTagBean> showTags, List<AttributeTagBean> hideTags) {
        mContext = context;
        mItemTouchHelper = helper;
        mShowTags = showTags;
        mHideTags = hideTags;
    }

    public List<AttributeTagBean> getVisiableTags() {
        return mShowTags;
    }

    public List<AttributeTagBean> getInvisiableTags() {
        return mHideTags;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SHOW_HEADER;
        } else if (position <= mShowTags.size()) {
            return TYPE_SHOW;
        } else if (position == mShowTags.size() + 1) {
            return TYPE_HIDE_HEADER;
        }
        return TYPE_HIDE;
    }

    @Override
    public int getItemCount() {
        return mShowTags.size() + mHideTags.size() + 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        int pad = dp(6);
        textView.setPadding(pad, pad, pad, pad);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == TYPE_SHOW || viewType == TYPE_HIDE) {
            params.setMargins(dp(3), dp(3), dp(3), dp(3));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            textView.setTextColor(Color.DKGRAY);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setLayoutParams(params);
        return new TagViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SHOW_HEADER) {
            textView.setText("显示的标签（长按拖动排序，点击隐藏）");
            return;
        }
        if (viewType == TYPE_HIDE_HEADER) {
            textView.setText("隐藏的标签（点击显示）");
            return;
        }
        final boolean isShow = viewType == TYPE_SHOW;
        AttributeTagBean tag = isShow ? mShowTags.get(position - 1) : mHideTags.get(position - mShowTags.size() - 2);
        textView.setText(tag.getName());
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        // Hidden tags are greyed out; shown tags use their own colours.
        bg.setColor(isShow ? parseColor(tag.getBgColor(), Color.LTGRAY) : Color.parseColor("#E2E2E2"));
        textView.setBackground(bg);
        textView.setTextColor(isShow ? parseColor(tag.getTextColor(), Color.BLACK) : Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isShow) {
                    // 显示 -> 隐藏（放到隐藏区第一个）
                    AttributeTagBean bean = mShowTags.remove(pos - 1);
                    mHideTags.add(0, bean);
                } else {
                    // 隐藏 -> 显示（放到显示区最后）
                    AttributeTagBean bean = mHideTags.remove(pos - mShowTags.size() - 2);
                    mShowTags.add(bean);
                }
                // Rebind all: the moved tag changes its view type and colours.
                notifyDataSetChanged();
            }
        });
        textView.setOnLongClickListener(isShow ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemTouchHelper.startDrag(holder);
                return true;
            }
        } : null);
    }

    /**
     * Called while dragging; the callback only lets shown tags swap with shown tags.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 1 || toPosition < 1 || fromPosition > mShowTags.size() || toPosition > mShowTags.size()) {
            return;
        }
        Collections.swap(mShowTags, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
    }

    private int parseColor(String color, int def) {
        try {
            return TextUtils.isEmpty(color) ? def : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    static class TagViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        TagViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.2f);
            itemView.setScaleY(1.2f);
        }

        @Override
        public void onItemFinish() {
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
        }
    }
}
