/*
 * Top-level entry of an expandable list whose children are TypesBean items; it always reports item
 * type 0 and level 0 and keeps the icon, name and uid given at construction.
 */
package com.zaltevia.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Level0Item extends AbstractExpandableItem<TypesBean> implements MultiItemEntity,Serializable{
    public String icon;
    public String name;
    public String uid;
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    public Level0Item(String icon , String name,String uid){
        this.icon = icon;
        this.name = name;
        this.uid =uid ;
    }
}
