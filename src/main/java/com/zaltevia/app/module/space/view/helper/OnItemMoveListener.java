/*
 * Adapter hook that gets the from and to positions of each drag move.
 */
package com.zaltevia.app.module.space.view.helper;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition,int toPosition);
}
