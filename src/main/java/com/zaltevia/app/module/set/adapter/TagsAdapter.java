/*
 * Binds a sectioned list of attribute tags: header sections show a title, and each content
 * section's tag list is drawn by an AttributeTagView. One map from tag id to TagModel starts from
 * the preselected tags and then follows the user's taps, adding on select and removing on
 * deselect. Callers read it through getTagModelHashMap. setSelectTagData must be called before
 * rows are bound for the preselection to apply.
 */
package com.zaltevia.app.module.set.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.module.search.view.AttributeTagView;
import com.zaltevia.app.module.set.section.MySection;
import com.zaltevia.app.widget.TagsView;

import java.util.HashMap;
import java.util.List;

public class TagsAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {


    private HashMap<String, TagsView.TagModel> mTagModelHashMap = new HashMap<>();
    private List<AttributeTagBean> mAttributeTagBeans;

    public TagsAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        TextView tvHeader = helper.getView(R.id.tv_tag_header);
        tvHeader.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        final List<AttributeTagBean> list = (List<AttributeTagBean>) item.t;
        AttributeTagView tagView = (AttributeTagView) helper.getView(R.id.TagsView);


        // Marks each tag in this section whose id matches a preselected one and records it in the
        // map. For example, preselected [A] and section [A, B] leave A selected and the map
        // holding only A. The inner break stops at the first match for each preselected tag.
        if (mAttributeTagBeans != null) {
            for (AttributeTagBean selBean : mAttributeTagBeans) {
                for (AttributeTagBean bean : list) {
                    if (selBean.getAtId().equals(bean.getAtId())) {
                        bean.setSelected(true);
                        chang2Model(bean);
                        break;
                    }
                }
            }
        }


        tagView.setOnTagClickListener(new AttributeTagView.onSingleItemClick() {
            @Override
            public void onSingleItem(String atId, TagsView.TagModel model) {
                mTagModelHashMap.put(atId, model);
            }

            @Override
            public void onRemoveItem(String atId, TagsView.TagModel model) {
                mTagModelHashMap.remove(atId);
            }
        });
        tagView.updateData(list);
    }

    /**
     * Copies a tag's id, label, selected flag and colors into a new TagModel and stores it under
     * that id, replacing any earlier entry for the tag.
     */
    private void chang2Model(AttributeTagBean beans) {
        TagsView.TagModel model = new TagsView.TagModel();
        model.setAtId(beans.getAtId());
        model.setValue(beans.getName());
        model.setSelected(beans.isSelected());
        model.setBgColor(beans.getBgColor());
        model.setValueColor(beans.getTextColor());

        mTagModelHashMap.put(model.getAtId(), model);
    }

    public HashMap<String, TagsView.TagModel> getTagModelHashMap() {
        return mTagModelHashMap;
    }

    public void setSelectTagData(List<AttributeTagBean> selectTagData) {
        mAttributeTagBeans = selectTagData;
    }
}
