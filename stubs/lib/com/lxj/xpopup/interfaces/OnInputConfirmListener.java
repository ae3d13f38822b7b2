// Stand-in for XPopup 1.x's OnInputConfirmListener: the input popup was confirmed with this text.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
