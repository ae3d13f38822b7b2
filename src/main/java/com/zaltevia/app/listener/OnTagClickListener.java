package com.zaltevia.app.listener;

import com.zaltevia.app.widget.TagsView;

/**
 * 标签点击事件
 */

public interface OnTagClickListener {

    /**
     * 删除
     *
     * @param value
     */
    void onDelClick(TagsView.TagModel value);

    /**
     * 定位
     *
     * @param value
     */
    void onLocationClick(TagsView.TagModel value);

    /**
     * 标签点击事件
     *
     * @param value
     */
    void onItemClick(TagsView.TagModel value);
}
