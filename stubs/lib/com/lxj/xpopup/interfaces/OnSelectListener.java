// Stand-in for XPopup 1.x's OnSelectListener: a row of a list popup was picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
