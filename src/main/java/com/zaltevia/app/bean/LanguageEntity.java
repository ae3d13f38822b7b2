/*
 * Holds a language type and an lid, both int and 0 when unset.
 */
package com.zaltevia.app.bean;

/**
 * 语言编码
 */

public class LanguageEntity {
    public int type;//语言类型
    public int lid;
}
