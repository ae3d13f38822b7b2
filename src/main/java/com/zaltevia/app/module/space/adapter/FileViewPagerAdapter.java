/*
 * Shows a user's works as swipeable pages, one work per page. Each page is a freshly inflated item
 * layout filled in instantiateItem with the poster, name, attribute tags, release date, box office
 * and read-only tags of one UserWorksBean. updateData and clearData replace the contents of mData
 * and call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then
 * destroys and rebuilds every page. The page view itself serves as the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.zaltevia.app.module.space.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.module.space.view.UserAttrTagView;
import com.zaltevia.app.module.space.view.UserWorkTagView;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案页：每页一部作品（海报、名称、属性、上映日期、票房和认领的标签）
 */
public class FileViewPagerAdapter extends PagerAdapter {
    /**
     * Adapter-owned list: updateData copies the caller's elements into it, so later edits to the
     * caller's list do not reach the pager until updateData is called again.
     */
    private List<UserWorksBean> mData = new ArrayList<>();

    /**
     * Replaces the pages with the given works; a null list leaves the pager empty.
     */
    public void updateData(List<UserWorksBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        UserWorksBean item = mData.get(position);
        // attachToRoot is false, so the view is added to the container only after it is fully
        // bound.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_user_works_item, container, false);
        if (!TextUtils.isEmpty(item.getPoster())) {
            // The poster field holds a JSON object string, which is parsed into an ImageBean only
            // to get its URL; an empty poster leaves the image view as the layout defines it.
            ImageBean imgBean = new Gson().fromJson(item.getPoster(), ImageBean.class);
            if (imgBean != null) {
                ImageLoaderUtil.LoadImage(container.getContext(), imgBean.getUrl(), (ImageView) view.findViewById(R.id.ImageView_poster));
            }
        }
        ((TextView) view.findViewById(R.id.TextView_name)).setText(item.getName());
        if (item.getAttribute() != null) {
            ((UserAttrTagView) view.findViewById(R.id.TextView_type)).updateData(item.getAttribute());
        }
        ((TextView) view.findViewById(R.id.TextView_releaseDate)).setText(container.getContext().getString(R.string.up_works_releaseDate_txt, item.getReleaseDate()));
        // 票房单位为万，超过一万显示为亿
        double boxOffice = item.getBoxOffice();
        // Worked example: 25000 gives "2.5亿", while 500 gives "500.0万" because the double keeps
        // its ".0" when concatenated; exactly 10000 is not greater than 10000, so it stays in 万.
        String box = boxOffice > 10000 ? boxOffice / 10000 + "亿" : boxOffice + "万";
        ((TextView) view.findViewById(R.id.TextView_boxOffice)).setText(container.getContext().getString(R.string.up_works_boxOffice_txt, box));
        if (item.getEtags() != null) {
            // 1: read-only tags
            ((UserWorkTagView) view.findViewById(R.id.TagsView)).updateData(item.getEtags(), 1);
        }
        // PagerAdapter requires instantiateItem to add the page itself; the returned view is the
        // key that the pager later passes to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after every data change, so old pages never show stale works.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
