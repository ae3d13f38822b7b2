/*
 * A pull-to-refresh grid that adds no behaviour of its own: each of the four constructors passes
 * its arguments straight to the library grid, so it acts like that grid with the same modes and
 * animation styles.
 */
package com.zaltevia.app.module.account.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class Reg2WorksView extends PullToRefreshGridView {

    public Reg2WorksView(Context context) {
        super(context);
    }

    public Reg2WorksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Reg2WorksView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public Reg2WorksView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

}
