package com.zaltevia.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 授权类型，type 1 作品，2 资料，4 工作邀请
 */
public class TypesBean implements MultiItemEntity, Serializable {

    public String name;
    public int type;
    public String uid;

    public TypesBean(String name, int type, String uid) {
        this.name = name;
        this.type = type;
        this.uid = uid;
    }

    /**
     * Second level of the expandable proxy list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
