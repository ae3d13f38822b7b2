/*
 * Read-only privacy mode plus its tag list. The list is null when the source sends none.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 工作邀请隐私，stype 0 所有人，1 不允许，2 指定标签
 */
public class PrivacyBean {

    private int stype;
    private List<AttributeTagBean> atags;

    public int getStype() {
        return stype;
    }

    public List<AttributeTagBean> getAtags() {
        return atags;
    }
}
