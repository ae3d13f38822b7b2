/*
 * A grid view that measures itself at full content height instead of scrolling, and that can
 * report a finger lifting outside any item to an optional listener.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold; with AT_MOST, GridView measures every row and reports their
        // total height.
        int newExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newExpandSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a listener, every touch goes straight to GridView.
        if (onTouchInvalidPositionListener != null) {
            if (!isEnabled()) {
                return isClickable() || isLongClickable();
            }

            final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            // The lift lands outside any item; super still sees the event so the touch ends
            // normally, then the listener gets INVALID_POSITION and its result decides whether the
            // event is consumed.
            if (ev.getAction() == MotionEvent.ACTION_UP && motionPosition == INVALID_POSITION) {
                super.onTouchEvent(ev);

                return onTouchInvalidPositionListener.onTouchInvalidPosition(motionPosition);
            }
        }

        return super.onTouchEvent(ev);
    }

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;


    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener onTouchInvalidPositionListener) {
        this.onTouchInvalidPositionListener = onTouchInvalidPositionListener;
    }


    public static interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
