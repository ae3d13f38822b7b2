// Stand-in for XPopup 1.x's OnConfirmListener: the confirm button of a confirm popup was pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
