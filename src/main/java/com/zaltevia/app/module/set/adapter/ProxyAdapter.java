/*
 * Binds a two-level expandable list. Header rows from Level0Item show an avatar, a name and an
 * arrow that expands or collapses the group. Child rows from TypesBean show a name and a delete
 * icon. Taps on a child row or its delete icon are not handled here; they go to the OnClick
 * listener set through setOnClick, along with the position of the child's group header.
 */
package com.zaltevia.app.module.set.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.Level0Item;
import com.zaltevia.app.bean.TypesBean;
import com.zaltevia.app.util.ImageLoaderUtil;

import java.util.List;

public class ProxyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public OnClick mOnClick;
    /**
     * The list given to the constructor; parent positions from getParentPosition are used as
     * indexes into it to reach the header item.
     */
    private List<MultiItemEntity> mData;
    private String uid;

    public ProxyAdapter(List<MultiItemEntity> data) {
        super(data);
        this.mData = data;
        // Each item's getItemType must return 0 or 1 to pick one of these layouts, and convert
        // casts on the same values, so a header must be a Level0Item and a child a TypesBean.
        addItemType(TYPE_LEVEL_0, R.layout.view_proxy_level_0);
        addItemType(TYPE_LEVEL_1, R.layout.view_proxy_level_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                uid= lv0.uid;
                ImageLoaderUtil.loadAvatorImage(mContext, lv0.icon, (ImageView) helper.getView(R.id.ImageView_avator));
                helper.setText(R.id.tv_proxy_name, lv0.name)
                        .setImageResource(R.id.ImageView_arrow, lv0.isExpanded() ? R.drawable.up_arrow_icon : R.drawable.down_arrow_icon)
                        .setOnClickListener(R.id.ImageView_arrow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read when the arrow is tapped, not when the row
                                // is bound, because expanding or collapsing a group above shifts
                                // this row's position.
                                int pos = helper.getAdapterPosition();
                                // Each tap flips the group: an expanded one collapses and a
                                // collapsed one expands.
                                if (lv0.isExpanded()) {
                                    collapse(pos);

                                } else {
                                    expand(pos);
                                }
                            }
                        });
                break;
            case TYPE_LEVEL_1:
                final TypesBean typesBean = (TypesBean) item;
                helper.setText(R.id.tv_proxy_work_name, typesBean.name)
                        .setOnClickListener(R.id.ImageView_del, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int pos = helper.getAdapterPosition();
                                // Position of the header that owns this child, sent with the
                                // child's own position; a child at 3 under a header at 1 yields
                                // onDel(3, 1, typesBean).
                                int parentPos = getParentPosition(typesBean);
                                if (mOnClick != null) {
                                    mOnClick.onDel(pos, parentPos, typesBean);

                                }
                            }
                        });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int parentPos = getParentPosition(typesBean);
                        final int pos = helper.getAdapterPosition();
                        Log.e(TAG, "parentPosition: " + parentPos + "--" + pos);
                        Level0Item lv0Item = (Level0Item) mData.get(parentPos);

                        if (mOnClick != null) {
                            // The child's uid goes out first, then its header's position; the
                            // child's own position is only logged.
                            mOnClick.onChildItem(typesBean.uid,parentPos, typesBean);

                        }
                    }
                });
                break;
        }
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    /**
     * Callbacks for child rows: onChildItem fires on a row tap and onDel on a delete-icon tap.
     */
    public interface OnClick {
        void onChildItem(String atid, int parentPosition, TypesBean typesBean);

        void onDel(int pos, int parentPos, TypesBean typesBean);
    }
}
