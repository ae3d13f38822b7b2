/*
 * Callbacks a dragged view holder gets when its drag starts and finishes.
 */
package com.zaltevia.app.module.space.view.helper;

public interface OnDragVHListener {
    /**
     * 拖拽开始
     */
    void onItemSelected();

    /**
     * 拖拽完成
     */
    void onItemFinish();

}
