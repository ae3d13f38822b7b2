/*
 * Read-only pair of lists, posts and ads, delivered together. Either list is null when the source
 * omits it.
 */
package com.zaltevia.app.bean;

import java.util.List;

/**
 * 首页动态与广告
 */
public class HomeTrendBean {

    private List<TrendBean> trends;
    private List<AdBean> ads;

    public List<TrendBean> getTrends() {
        return trends;
    }

    public List<AdBean> getAds() {
        return ads;
    }
}
