/*
 * Pairs a search keyword with an int search type, 0 by default.
 */
package com.zaltevia.app.bean;

/**
 * 关键字搜索
 */

public class KeywordBean {
    public int type;//搜索的类型
    public String keyword;
}
