/*
 * A pull-to-refresh list of work filter rows, each with a title, an expand arrow and a
 * WorksFilterLabelGridView of choices. Only rows whose bean isShow is true are counted, and the
 * adapter maps each visible position back to its bean. Choosing an attribute in the type 1 row
 * shows or hides the type 2, 3 and 4 rows through changeAttribute. Each row's expanded state lives
 * on its bean so it survives view recycling. Label and attribute choices are passed to the
 * OnWorkClickListener.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.WorksAttributeBean;
import com.zaltevia.app.bean.WorksFilterBean;
import com.zaltevia.app.bean.WorksLabelBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WorksFilterView extends PullToRefreshListView {
    private WorksFilterAdapter mAdapter;
    private List<WorksFilterBean> mFilters;
    private Context mContext;

    public WorksFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WorksFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WorksFilterView(Context context, Mode mode) {
        super(context, mode);
        mContext = context;
        init();
    }

    public WorksFilterView(Context context, Mode mode,
                           AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mContext = context;
        init();
    }

    private void init() {
        mFilters = new ArrayList<WorksFilterBean>();
        mAdapter = new WorksFilterAdapter();
        setAdapter(mAdapter);
    }


    /**
     * Replaces every filter row and rebinds the list.
     */
    public void updateData(List<WorksFilterBean> workList) {
        mFilters.clear();
        mFilters.addAll(workList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only rebinds rows from the beans' current state; it does not reset their isAll or selection
     * flags.
     */
    public void resetAll() {
        mAdapter.notifyDataSetChanged();
    }

    //电影属性值,长度属性，剧集属性，票房属性
    private void changeAttribute(WorksAttributeBean bean) {
        // Each flag must equal 1 to show its row: an attribute with hasDuration 1 and hasEpisodes
        // 0 shows the type 2 row and hides the type 3 row; rows of other types keep their
        // visibility.
        for (WorksFilterBean workBean:mFilters) {
            if(workBean.getType() == 2){
                if(bean.getHasDuration() == 1){
                    workBean.setShow(true);
                }else {
                    workBean.setShow(false);
                }
            }else if(workBean.getType() == 3){
                if(bean.getHasEpisodes() == 1){
                    workBean.setShow(true);
                }else {
                    workBean.setShow(false);
                }
            }else if(workBean.getType() == 4){
                if(bean.getHasBoxOffice() == 1){
                    workBean.setShow(true);
                }else {
                    workBean.setShow(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }


    class WorksFilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts only shown rows, so with three filters where the second is hidden this
            // returns 2.
            int index = 0;
            for (WorksFilterBean bean : mFilters) {
                if (bean.isShow()) {
                    index++;
                }
            }
            return index;
        }

        // position counts only the filters that are shown
        @Override
        public Object getItem(int position) {
            // For rows [A shown, B hidden, C shown], position 1 skips B and returns C; a position
            // past the last shown row yields null, which getView checks.
            int shownIndex = 0;
            for (WorksFilterBean bean : mFilters) {
                if (bean.isShow()) {
                    if (shownIndex == position) {
                        return bean;
                    }
                    shownIndex++;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_works_filter_item, null);
                holder = new ViewHolder();
                holder.nameTxt = (TextView) convertView.findViewById(R.id.TextView_name);
                holder.arrowImg = (ImageView) convertView.findViewById(R.id.ImageView_arrow);
                holder.gridView = (WorksFilterLabelGridView) convertView.findViewById(R.id.GridView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WorksFilterBean data = (WorksFilterBean) getItem(position);
            if (data != null) {
                holder.nameTxt.setText(data.getName());
                final WorksFilterLabelGridView gridView = holder.gridView;
                // Every row type except 1 shows labels, so types 0, 2, 3 and 4 all use the label
                // grid.
                if (data.getType() != 1) {
                    holder.gridView.updateLabels(data.getLabels());
                } else{
                    holder.gridView.updateAttributes(data.getAttributes());
                }
                // Set after loading the items, since the update calls install a fresh adapter and
                // setAll then notifies it.
                holder.gridView.setAll(data.isAll());
                // The arrow keeps its last rotation because of setFillAfter, so a recycled view is
                // cleared first and rotated again only if this row is expanded.
                holder.arrowImg.clearAnimation();
                if (data.isAll()) {
                    startAnim(holder.arrowImg, true);
                }
                final ImageView arrowImg = holder.arrowImg;
                holder.arrowImg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the bean first, so the grid and the arrow both follow
                        // the stored state.
                        data.setAll(!data.isAll());
                        gridView.setAll(data.isAll());
                        startAnim(arrowImg,data.isAll());
                    }
                });

                holder.gridView.setOnFilterLabelListener(new WorksFilterLabelGridView.OnFilterLabelListener() {
                    @Override
                    public void onItemClick(int index, int type, Object obj) {
                        Logger.e("type:"+type);
                        if (type == 1) {
                            WorksAttributeBean attr = (WorksAttributeBean)obj;
                            if(attr != null) {
                                //处理电影属性条件分类
                                changeAttribute(attr);
                                if(mWorkClickListener != null){
                                    // Passes the row's visible position, not the chip index from
                                    // the grid.
                                    mWorkClickListener.onWorkAttrClick(position,attr);
                                }
                            }
                        } else {
                            WorksLabelBean label = (WorksLabelBean)obj;
                            if (label != null && mWorkClickListener != null) {
                                WorksFilterBean bean = (WorksFilterBean)getItem(position);
                                // The title passed is the row's name, taken from the bean at this
                                // visible position.
                                mWorkClickListener.onWorkLabelClick(position, bean.getName(), label);
                            }
                        }

                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameTxt;
            ImageView arrowImg;
            WorksFilterLabelGridView gridView;
        }
    }
    //箭头旋转动画
    void startAnim(ImageView img,boolean isOpen) {
        if (isOpen) {
            RotateAnimation anim = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            img.startAnimation(anim);
        } else{
            RotateAnimation anim = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            img.startAnimation(anim);
        }

    }

    public interface OnWorkClickListener {
        void onWorkLabelClick(int index, String title, WorksLabelBean bean);
        void onWorkAttrClick(int index,WorksAttributeBean bean);
    }

    public OnWorkClickListener mWorkClickListener;

    public void setWorkClickListener(OnWorkClickListener listener) {
        mWorkClickListener = listener;
    }

}
