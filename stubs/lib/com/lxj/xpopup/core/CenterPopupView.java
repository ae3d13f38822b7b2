// Stand-in for XPopup 1.x's CenterPopupView: a popup whose content (the subclass's
// getImplLayoutId() layout) sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
