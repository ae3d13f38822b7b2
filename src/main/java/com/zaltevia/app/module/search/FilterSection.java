/*
 * Wraps a UserLabelBean as a section-list entry: either a header row that carries only a title
 * string, or an item row that carries the label.
 */
package com.zaltevia.app.module.search;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zaltevia.app.bean.UserLabelBean;

public class FilterSection extends SectionEntity<UserLabelBean> {


    public FilterSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FilterSection(UserLabelBean userLabelBean) {
        super(userLabelBean);
    }
}
