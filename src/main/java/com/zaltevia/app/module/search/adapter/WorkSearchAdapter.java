/*
 * Binds one search result for a work per row: its poster, name, type label, area, release date,
 * genres and, according to flags on its attribute, its box office, episodes and duration. The
 * poster field holds JSON, which is parsed on each bind to get the image URL.
 */
package com.zaltevia.app.module.search.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.google.gson.Gson;

import java.util.List;

public class WorkSearchAdapter extends BaseQuickAdapter<UserWorksBean, BaseViewHolder>{

    public WorkSearchAdapter(@LayoutRes int layoutResId,
                             @Nullable List<UserWorksBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserWorksBean userWorksBean) {

        String poster = userWorksBean.getPoster();
        Gson gson = new Gson();
        // A fresh Gson instance is built for every row; a null result leads to a null URL being
        // passed to the image loader.
        ImageBean imageBean = gson.fromJson(poster, ImageBean.class);

        ImageLoaderUtil.LoadMoviePic(mContext,imageBean == null ? null : imageBean.getUrl(),(ImageView)baseViewHolder.getView(R.id.iv_movie_pic));

        UserWorksBean.AttributeBean attribute = userWorksBean.getAttribute();

        // The attribute is dereferenced without a null check, so every bean must carry one.
        baseViewHolder.setText(R.id.TextView_type,attribute.getName());

        TextView tvBoxOffice = baseViewHolder.getView(R.id.tv_box_office);
        TextView tvEpisodes = baseViewHolder.getView(R.id.tv_movie_episodes);
        TextView tvTime = baseViewHolder.getView(R.id.tv_movie_time);

        // Each of the three optional fields is shown only when its flag equals exactly 1; any
        // other value hides it.
        tvBoxOffice.setVisibility(attribute.getHasBoxOffice() == 1? View.VISIBLE : View.GONE);
        tvEpisodes.setVisibility(attribute.getHasEpisodes() == 1?View.VISIBLE :View.GONE);
        tvTime.setVisibility(attribute.getHasDuration() == 1 ?View.VISIBLE:View.GONE);

        baseViewHolder.setText(R.id.tv_movie_area, String.format("地区: %s",userWorksBean.getReleaseArea()));
        tvEpisodes.setText(String.format("集数: %s", String.valueOf(userWorksBean.getEpisodes())));

        double boxOffice = userWorksBean.getBoxOffice();
        // Values above 10000 are divided by 10000 and shown with the larger unit, so 25000 shows
        // "2.5". Exactly 10000 falls to the last branch and shows "10000.0".
        if (boxOffice > 10000){
            tvBoxOffice.setText(String.format("票房: %s 亿", boxOffice / 10000D));
        }else if (boxOffice == 0){
            tvBoxOffice.setText("票房：待考");
        }else {
            baseViewHolder.setText(R.id.tv_box_office,String.format("票房: %s 万", boxOffice));
        }

        baseViewHolder.setText(R.id.tv_movie_name,userWorksBean.getName());

        baseViewHolder.setText(R.id.tv_movie_date,String.format("上映日期: %s",userWorksBean.getReleaseDate()));

        List<String> types = userWorksBean.getTypes();

        StringBuilder stringBuilder = new StringBuilder();

        // Each genre is followed by two spaces, so the joined text keeps trailing spaces. An empty
        // list gives an empty suffix.
        for (String type : types){

            stringBuilder.append(type+"  ");
        }

        baseViewHolder.setText(R.id.tv_movie_type,String.format("类型: %s",stringBuilder.toString()));

        tvTime.setText(String.format("片长: %s 分钟",userWorksBean.getDuration()));
    }
}
