/*
 * A TagsView that shows one attribute tag. updateData copies a single AttributeBean's name, text
 * colour and background colour into a TagModel and passes a one-item list to the parent's
 * updateData.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class UserAttrTagView extends TagsView{

    public UserAttrTagView(Context context){
        super(context);
    }

    public UserAttrTagView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public UserAttrTagView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public void updateData(UserWorksBean.AttributeBean attrBean){
        List<TagModel> tagList = new ArrayList<>();

        TagModel item = new TagModel();
        item.setValue(attrBean.getName());
        item.setValueColor(attrBean.getTextColor());
        item.setBgColor(attrBean.getBgColor());
        tagList.add(item);
        updateData(tagList,false);
    }
}
