/*
 * Binds SearchBean rows for search results in three layouts: type 1 for registered users, type 2
 * for a refresh tip, and type 3 for unregistered users, taken from each item's item type. Type 1
 * shows name, age, years of work, a summary of works, tags and an avatar. Type 3 parses its poster
 * and tag names from JSON strings held in the bean, and colors its tag label from the bean's
 * colors.
 */
package com.zaltevia.app.module.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.SearchBean;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {


    private String mEtKey;

    /**
     * The type numbers registered here must match the values SearchBean reports as its item type,
     * or a row gets no layout.
     */
    public SearchAdapter(@Nullable List<SearchBean> data) {
        super(data);
        addItemType(1, R.layout.item_search);
        addItemType(2, R.layout.item_search_refresh);
        addItemType(3, R.layout.item_unregister_user);
    }


    public void setEtKey(String key) {
        mEtKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        switch (helper.getItemViewType()) {
            case 1://正常用户
                List<String> works = item.getWorks();
                // More than two works show the first two plus the total; for example, 5 works give
                // "<A>,<B> 等 5 部作品。". One or two works are shown in full, and none shows a
                // placeholder.
                if (works.size() > 2) {
                    helper.setText(R.id.tv_works, String.format("<%s>,<%s> 等 %s 部作品。", works.get(0), works.get(1), works.size()));
                } else if (works.size() == 1) {
                    helper.setText(R.id.tv_works, String.format("<%s>", works.get(0)));
                } else if (works.size() == 2) {
                    helper.setText(R.id.tv_works, String.format("<%s>,<%s> ", works.get(0), works.get(1)));
                } else {
                    helper.setText(R.id.tv_works, "暂时没有作品");
                }
                // Gender 2 uses the female avatar loader, and any other value uses the default
                // one.
                if (item.getGender()==2){
                    ImageLoaderUtil.loadFemaleAvatorImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.ImageView_avator));

                }else {
                    ImageLoaderUtil.loadAvatorImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ImageView_avator));

                }
                helper.setText(R.id.tv_user_name, item.getName())
                        .setText(R.id.tv_user_age, String.format("%s 岁", String.valueOf(item.getAge())))
                        .setText(R.id.tv_work_year, String.format("工作 %s 年", String.valueOf(item.getWorkYearNum())));
                ((TagsView) helper.getView(R.id.TagsView)).showTags(item.getAtags());
                break;
            case 2:
                helper.setText(R.id.tv_refresh_tip, item.getRefreshTip());
                break;
            case 3://未注册用户
                helper.setText(R.id.TextView_name, item.getWork().getNameX());
                helper.setText(R.id.tv_user_name, item.getName());
                //海报
                ImageBean imageBean = new Gson().fromJson(item.getWork().getPoster(), ImageBean.class);
                String url = imageBean == null ? null : imageBean.getUrl();
                ImageLoaderUtil.LoadMoviePic(mContext,url,(ImageView) helper.getView(R.id.ImageView_poster));

                //Etag 标签
                String etNames = item.getEtag().getEtNames();
                // etNames holds a JSON array of tag names.
                List<String> etTags = new Gson().fromJson(etNames, new TypeToken<List<String>>() {
                }.getType());
                //隐藏
                if (item.getEtag().getHideIndex() == 1) {
                    // hideIndex 1 drops the last name, and 2 drops the last two; for example,
                    // ["a","b","c"] with 2 leaves ["a"]. Any other value keeps them all.
                    etTags = etTags.subList(0, etTags.size() - 1);
                } else if (item.getEtag().getHideIndex() == 2) {
                    etTags = etTags.subList(0, etTags.size() - 2);
                }
                //去掉首尾的括号，逗号换成换行
                helper.setText(R.id.tv_etag_name, etTags.toString().substring(1, etTags.toString().length() - 1).replace(",", "\n"));
                // The text set just above comes from List.toString: ["a","b"] gives "[a, b]", then
                // the brackets are cut and each comma becomes a newline, so the names show one per
                // line.
                AppCompatTextView textView = helper.getView(R.id.tv_etag_name);
                textView.setBackgroundResource(R.drawable.label_bg);
                ((GradientDrawable) textView.getBackground().mutate()).setColor(Color.parseColor(item.getAtag().getBgColor()));
                textView.setTextColor(Color.parseColor(item.getAtag().getTextColor()));
                //作品类型
                helper.setText(R.id.TextView_type, item.getWork().getAttributeName());


        }
    }
}
