/*
 * Fills each list row for a comment or like message with an avatar chosen by gender, the sender
 * name, the date, and either a like icon or the comment text, picked by a type string set from
 * outside. The row picture is the first entry of a JSON image list stored on the item. With no
 * image list, the picture is cleared and the origin content is shown as text, or that text view is
 * hidden. setType must run before rows are bound, because convert reads mType on every row.
 */
package com.zaltevia.app.module.msg.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.CommentMsgBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommentMsgAdapter extends BaseQuickAdapter<CommentMsgBean, BaseViewHolder> {
    /**
     * "like_msg" selects the like layout and any other value selects the comment layout; it is
     * read on every bind.
     */
    private String mType;

    public CommentMsgAdapter(int layoutResId, @Nullable List<CommentMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMsgBean item) {
        // Gender 2 uses the female default avatar loader; every other value, 0 included, uses the
        // general one.
        if (item.getUserGender() == 2) {
            ImageLoaderUtil.loadFemaleAvatorImage(mContext, item.getUserIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
        } else {
            ImageLoaderUtil.loadAvatorImage(mContext, item.getUserIcon(), (ImageView) helper.getView(R.id.ImageView_avator));
        }
        helper.setText(R.id.tv_name, item.getUserName());
        // Like rows show the icon and leave the content text as it is; comment rows hide the icon
        // and fill in the text.
        if (mType.equals("like_msg")) {
            helper.setVisible(R.id.ImageView_like, true);
        } else {
            helper.setVisible(R.id.ImageView_like, false);
            helper.setText(R.id.tv_comment_content, item.getContent());
        }
        helper.setText(R.id.tv_comment_date, item.getFollowTimeFormat());
        String imgs_json = item.getImgs();
        if (!TextUtils.isEmpty(imgs_json)) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so elements come back as ImageBean. Only the
            // first image is shown.
            List<ImageBean> beanList = gson.fromJson(imgs_json, new TypeToken<List<ImageBean>>() {
            }.getType());
            // An empty array "[]" parses to an empty list, which leaves the picture unchanged but
            // still hides the placeholder text.
            if (beanList != null && beanList.size() > 0) {
                ImageLoaderUtil.LoadImage(mContext, beanList.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_comment_pic));
            }
            helper.setVisible(R.id.tv_placehoder_text, false);
        } else {
            ((ImageView) helper.getView(R.id.iv_comment_pic)).setImageDrawable(null);
            // Clearing the picture first stops a recycled row from showing an earlier item's
            // image. The origin content then stands in as text if it is non-empty; otherwise the
            // view is set to GONE so it takes no space.
            if (!TextUtils.isEmpty(item.getOriginContent())) {
                helper.setVisible(R.id.tv_placehoder_text, true).setText(R.id.tv_placehoder_text, item.getOriginContent());
            } else {
                helper.setGone(R.id.tv_placehoder_text, true);
            }
        }
    }

    public void setType(String type) {
        this.mType = type;
    }
}
