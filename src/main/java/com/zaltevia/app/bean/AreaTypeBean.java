/*
 * Serializable pair of an area id and a type, both int and 0 when unset.
 */
package com.zaltevia.app.bean;

import java.io.Serializable;

public class AreaTypeBean implements Serializable {
    /* areaId：领域id
       type：类型 */
    public int areaId;
    public int type;
}
