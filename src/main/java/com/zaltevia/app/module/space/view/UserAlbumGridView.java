/*
 * A PullToRefreshGridView subtype with no added behaviour; its four constructors forward the
 * context, XML attributes, refresh mode and animation style to the library's matching
 * constructors.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class UserAlbumGridView extends PullToRefreshGridView {



    public UserAlbumGridView(Context context) {
        super(context);
    }

    public UserAlbumGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAlbumGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public UserAlbumGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }



}
