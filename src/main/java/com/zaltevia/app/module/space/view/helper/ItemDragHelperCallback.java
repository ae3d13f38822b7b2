/*
 * Sets up drag-to-reorder for a RecyclerView. Items can only be dragged, never swiped, and long
 * press does not start a drag, so ItemTouchHelper begins a drag only when startDrag is called on
 * it. The allowed directions depend on the layout manager. Each move between holders of the same
 * view type is forwarded to the adapter when it implements OnItemMoveListener. A holder that
 * implements OnDragVHListener is told when its drag starts and when it ends.
 */
package com.zaltevia.app.module.space.view.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动时的监听
 * Drag item
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback{

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        final int dragFlags, swipeFlags;
        // Grid and staggered grid items may move in all four directions. Any other layout manager,
        // including a null one, gets only up and down.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            //网格布局可多方向移动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            //线性布局上下移动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        //ViewType不同不可移动
        if(source.getItemViewType() != target.getItemViewType()){
            return false;
        }

        //处理更新UI
        if(recyclerView.getAdapter() instanceof  OnItemMoveListener){
            ((OnItemMoveListener)recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(),target.getAdapterPosition());
        }
        // True tells ItemTouchHelper the move was made, so it goes on tracking the dragged item at
        // its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * 当Item被选中时候回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, such as dragging, counts as selection; the end of the interaction is
        // reported through clearView instead.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE ){
            if(viewHolder instanceof OnDragVHListener){
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls clearView once the drag or its settle animation is over, so this
        // is where the holder learns the drag finished.
        if(viewHolder instanceof OnDragVHListener){
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
