/*
 * Binds related-work rows and tracks which ones count as selected. Each bind decodes the poster
 * JSON for the image URL and joins the etNames JSON list into the attribute tag label. Rows with
 * status 1 are drawn as selected and record their release year once. Other rows toggle on a poster
 * tap, adding or removing the row's id and year and reporting the new id count to mClickListener.
 * getIds and getWorkYears return the lists that these taps and binds build up.
 */
package com.zaltevia.app.module.space.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.RelatedWorkBean;
import com.zaltevia.app.module.space.view.WorkAttrTagView;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联作品适配器
 */

public class RelatedWorkAdapter extends BaseQuickAdapter<RelatedWorkBean, BaseViewHolder> {
    /**
     * User toggles keyed by adapter position, so a recycled view is redrawn with the right state;
     * unset positions read as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * User-chosen ids in tap order; its size is the count sent to the listener and returned by
     * getCheckedSize.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Release years from both status 1 rows and user-chosen rows, so it can hold more entries than
     * ids.
     */
    private List<Integer> mWorkYears = new ArrayList<>();
    /**
     * Positions of status 1 rows whose year is already in mWorkYears.
     */
    private SparseBooleanArray mPresetYearPositions = new SparseBooleanArray();
    /**
     * 点击回调接口
     */
    public OnMovieClickListener mClickListener;
    private int mType;
    /**
     * Overwritten on every bind, so it holds the status of the most recently bound item, not of
     * any one row.
     */
    private int mStatus;

    public RelatedWorkAdapter(int layoutResId, @Nullable List<RelatedWorkBean> data) {
        super(layoutResId, data);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(BaseViewHolder helper, RelatedWorkBean item) {
        //状态
        mStatus = item.getStatus();
        // Captured at bind time; the click listener below toggles this position, not the one the
        // view holds when tapped.
        int position = helper.getAdapterPosition();

        //选中框
        final ImageView ImageView_select = (ImageView) helper.getView(R.id.ImageView_select);
        //selected
        final ImageView ivPicSelect = (ImageView) helper.getView(R.id.iv_work_pic);
        //poster
        String poster = item.getWorks().getPoster();
        // The poster is a JSON string; Gson returns null for a null string, which gives a null URL
        // below.
        ImageBean posterBean = new Gson().fromJson(poster, ImageBean.class);
        String posterUrl = posterBean == null ? null : posterBean.getUrl();
        ImageLoaderUtil.LoadImage(mContext, posterUrl, (ImageView) helper.getView(R.id.iv_work_pic));
        //name
        helper.setText(R.id.tv_movie_name, item.getWorks().getName());

        //atag
        WorkAttrTagView typeView = helper.getView(R.id.TagsView);
        AttributeTagBean atag = item.getAtag();
        String etNames = item.getEtNames();
        List<String> list = new Gson().fromJson(etNames, new TypeToken<List<String>>() {
        }.getType());
        // Strips the brackets from List.toString, e.g. ["A","B"] gives "[A, B]" and then "A, B".
        String substring = list.toString().substring(1, list.toString().length() - 1);
        Logger.e("etNames:" + substring);
        // Writes the joined names into the item's own tag bean before the view draws it.
        atag.setName(substring);
        typeView.updateData(atag);

        //status:1 已选中，其他为未选中
        if (mStatus == 1) {
            ImageView_select.setBackgroundResource(R.drawable.pic_select_icon);
            ivPicSelect.setForeground(mContext.getResources().getDrawable(R.drawable.image_mask_shape));

            // Status 1 items are drawn as selected and get no click handler. Their year is added
            // here the first time the row is bound, and their id is not added to ids.
            if (!mPresetYearPositions.get(position)) {
                // Marking the position first means a rebind of the same row adds its year only
                // once.
                mPresetYearPositions.put(position, true);
                mWorkYears.add(item.getWorks().getReleaseYear());
            }


        } else {
            ImageView_select.setBackgroundResource(R.drawable.reg_associateworks_select_0);
            ivPicSelect.setForeground(null);
            // Setting a new listener replaces the one left on a recycled view from an earlier row.
            ivPicSelect.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    // The first tap selects and the second deselects, so each tap adds or removes
                    // exactly one id and one year.
                    if (!isItemChecked(position)) {
                        //选中作品
                        setItemChecked(position, true);
                        ids.add(item.getUserEtId());
                        mWorkYears.add(item.getWorks().getReleaseYear());

                        ivPicSelect.setForeground(mContext.getResources().getDrawable(R.drawable.image_mask_shape));
                        ImageView_select.setBackgroundResource(R.drawable.pic_select_icon);


                    } else {
                        setItemChecked(position, false);
                        ImageView_select.setBackgroundResource(R.drawable.reg_associateworks_select_0);

                        ids.remove(item.getUserEtId());
                        ivPicSelect.setForeground(null);

                        mWorkYears.remove(item.getWorks().getReleaseYear());
                    }
                    //选中回调
                    if (mClickListener != null) {
                        // Reports only user-chosen ids; status 1 rows are not counted.
                        mClickListener.onItemClick(ids.size());
                    }
                }
            });

            // Redraws from mSelectedPositions because the view may have shown another row's state
            // before.
            if (isItemChecked(position)) {
                ImageView_select.setBackgroundResource(R.drawable.pic_select_icon);
                ivPicSelect.setForeground(mContext.getResources().getDrawable(R.drawable.image_mask_shape));

            } else {
                ImageView_select.setBackgroundResource(R.drawable.reg_associateworks_select_0);
                ivPicSelect.setForeground(null);
            }
        }


    }

    public int getStatus() {
        return mStatus;
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public int getCheckedSize() {
        return ids.size();
    }

    /**
     * Returns the same list the adapter changes, so the caller sees later taps.
     */
    public List<String> getIds() {
        return ids;
    }

    //得到影视年份
    public List<Integer> getWorkYears() {
        return mWorkYears;
    }


    //记录用户选择作品的点击事件

    public interface OnMovieClickListener {
        /**
         * @param size 选中的多少
         */
        void onItemClick(int size);
    }


    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 实现该回调方法即可
     */
    public void setClickListener(OnMovieClickListener listener) {
        // Pass null to stop the count callbacks; onClick checks for null before calling.
        this.mClickListener = listener;
    }
}
