/*
 * Binds a user's uploaded works: poster, name, attribute tag, box office, release date and an
 * editable or read-only tag view. When MyApp.instance.isCurrentUser() is false, tags whose isShow
 * is not 1 are filtered out before drawing. A work whose only tag is hidden is taken out of the
 * list in a task posted after the bind. setTagEditable switches every row between the two tag
 * modes by rebinding all rows.
 */
package com.zaltevia.app.module.space.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.module.space.view.UserAttrTagView;
import com.zaltevia.app.module.space.view.UserWorkTagView;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 个人中心-用户已上传作品列表适配器
 */
public class UserWorkRvAdapter extends BaseQuickAdapter<UserWorksBean, BaseViewHolder> {
    /**
     * 是否编辑标签
     */
    private boolean mIsEditable = false;

    /**
     * Callback supplied through setOnWorkClickListener.
     */
    public OnWorkClickListener mListener;

    /**
     * Keeps the list given to the constructor so the posted removal can find and drop an item.
     */
    @Nullable
    private List<UserWorksBean> mData;

    public UserWorkRvAdapter(int layoutResId, @Nullable List<UserWorksBean> data) {
        super(layoutResId, data);
        mData = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, final UserWorksBean item) {
        //当is_show为1时标签公开
        //判断：如果自己查看自己，则展示全部，如果别人，则只展示公开的
        if (!MyApp.instance.isCurrentUser()) {
            CopyOnWriteArrayList<UserWorksBean.EtagsBean> etags = item.getEtags();
            // An empty list falls to the loop below, which then has nothing to remove.
            if (etags.size() == 1) {
                int isShow = etags.get(0).getIsShow();
                if (isShow != 1) {
                    //如果只有一个标签并且不公开的情况，则移除这个bean
                    // The list may not change while the RecyclerView binds, so the removal and its
                    // notice run right after this bind.
                    helper.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Looked up at run time because positions may have shifted since the
                            // bind; -1 means the item is already gone.
                            int index = mData.indexOf(item);
                            if (index >= 0) {
                                mData.remove(index);
                                notifyItemRemoved(index);
                            }
                        }
                    });
                }
            } else {
                // CopyOnWriteArrayList iterates over a snapshot, so removing during the loop does
                // not throw and every original tag is checked.
                for (UserWorksBean.EtagsBean bean : etags) {
                    int isShow = bean.getIsShow();
                    if (isShow != 1) {
                        etags.remove(bean);
                    }
                }

            }

        }

        Gson gson = new Gson();
        // The poster is JSON; a null bean passes a null URL to the loader.
        ImageBean imgBean = gson.fromJson(item.getPoster(), ImageBean.class);
        //海报url
        ImageLoaderUtil.LoadImage(mContext, imgBean == null ? null : imgBean.getUrl(), (ImageView) helper.getView(R.id.ImageView_poster));
        helper.setText(R.id.TextView_name, item.getName());
        UserAttrTagView typeView = helper.getView(R.id.TextView_type);
        typeView.updateData(item.getAttribute());


        double boxOffice = item.getBoxOffice();
        // Values are in units of 万; above 10000 they are divided into 亿, e.g. 25000 gives "2.5亿".
        if (boxOffice > 10000) {
            helper.setText(R.id.TextView_boxOffice, mContext.getResources().getString(R.string.up_works_boxOffice_txt, boxOffice / 10000 + "亿"));
        } else {
            // Default locale formatting, e.g. 8500 gives "8,500万".
            NumberFormat instance = NumberFormat.getInstance();
            String format = instance.format(boxOffice);

            helper.setText(R.id.TextView_boxOffice, mContext.getResources().getString(R.string.up_works_boxOffice_txt, format + "万"));
        }
        helper.setText(R.id.TextView_releaseDate, mContext.getResources().getString(R.string.up_works_releaseDate_txt, item.getReleaseDate()));
        UserWorkTagView tagView = helper.getView(R.id.TagsView);

        // Passes 0 to the tag view while editing and 1 otherwise.
        if (mIsEditable) {
            tagView.updateData(item.getEtags(), 0);
        } else {
            tagView.updateData(item.getEtags(), 1);
        }

    }


    /**
     * Rebinds every row so all tag views switch mode together.
     */
    public void setTagEditable(boolean isEditable) {
        mIsEditable = isEditable;
        notifyDataSetChanged();
    }


    /**
     * onItemClick gets a work id; the tag callbacks get the row position and the tapped tag.
     */
    public interface OnWorkClickListener {
        void onItemClick(String id);

        void onTagClick(int position, TagsView.TagModel tag);

        void onTagDelClick(int position, TagsView.TagModel tag);
    }

    public void setOnWorkClickListener(OnWorkClickListener listener) {
        mListener = listener;
    }
}
