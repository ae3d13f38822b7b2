/*
 * Section entry for the tags list: either a header row carrying a title, or a content row carrying
 * one list of attribute tags.
 */
package com.zaltevia.app.module.set.section;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zaltevia.app.bean.AttributeTagBean;

import java.util.List;

public class MySection extends SectionEntity<List<AttributeTagBean>> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(List<AttributeTagBean> tagsBeans) {
        super(tagsBeans);
    }

}
