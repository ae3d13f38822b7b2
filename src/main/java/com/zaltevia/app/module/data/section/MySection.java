/*
 * Wraps a UserEntityTagsBean as either a section header or a content row of a sectioned,
 * multi-type list, and reports the row's layout type through getItemType.
 */
package com.zaltevia.app.module.data.section;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.zaltevia.app.bean.UserEntityTagsBean;

public class MySection extends SectionMultiEntity<UserEntityTagsBean> implements MultiItemEntity {
    public static final int ITEM_COMPANY = 2;
    public static final int ITEM_PEOPLE = 1;
    /**
     * Stays 0 unless the two-argument constructor sets it, so headers and rows built with one
     * argument report 0.
     */
    private int itemType;

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(UserEntityTagsBean bean) {
        super(bean);
    }

    public MySection(UserEntityTagsBean bean, int itemType) {
        super(bean);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
