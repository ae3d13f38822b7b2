// Stand-in for NewbieGuide's GuidePage: one guide page, a layout shown over the activity; clicks on
// the given view ids (or anywhere, if none) move on.
package com.app.hubert.guide.model;

import android.support.annotation.LayoutRes;

public class GuidePage {
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(@LayoutRes int layoutRes, int... id) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = id;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }
}
