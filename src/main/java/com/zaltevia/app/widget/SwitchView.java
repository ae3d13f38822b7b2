/*
 * Draws a toggle as a rounded track with a round knob and animates it through four states: OFF and
 * ON at rest, and OFF2 and ON2, where the knob is stretched while a change waits for the listener.
 * A tap on a resting switch moves it to OFF2 or ON2 and calls the listener, whose
 * toggleSwitch(int) call finishes the move to ON or OFF. onSizeChanged computes all geometry,
 * which onDraw needs before it can draw anything. onDraw reads state and lastState to choose the
 * knob's path, and lowers sAnim and bAnim from 1 toward 0 each frame, invalidating until both
 * reach 0.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮开关
 *
 */

public class SwitchView extends View {

    /**
     * The values follow the knob's order along the track: OFF 1, OFF2 2, ON2 3, ON 4.
     * calcBTranslate picks a path from the difference state - lastState, so renumbering them
     * changes which animation runs.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_OFF2 = 2;
    public static final int STATE_SWITCH_ON = 4;
    public static final int STATE_SWITCH_ON2 = 3;

    /**
     * Knob animation progress. It is set to 1 when a move starts and lowered by 0.1 on each onDraw
     * frame; at 0 the knob rests at its target.
     */
    private float bAnim;

    private float bBottom;
    private float bLeft;
    private float bOff2LeftX;
    private float bOffLeftX;
    /**
     * How far the knob's right edge stretches in OFF2 and ON2. bOn2LeftX sits this far left of
     * bOnLeftX, so the stretched knob still ends at the track's right end.
     */
    private float bOffset;
    private float bOn2LeftX;
    private float bOnLeftX;
    private final Path bPath = new Path();
    private RectF bRectF;
    private float bRadius;
    private float bRight;
    private float bStrokeWidth;
    private float bTop;
    private float bWidth;
    private int mHeight;
    private int mWidth;
    private final Paint paint = new Paint();
    /**
     * Track animation progress, driving the scale of the white inner fill. toggleSwitch sets it to
     * 1 only when a change crosses between the on and off sides.
     */
    private float sAnim;
    private float sBottom;
    private float sCenterX;
    private float sCenterY;
    private float sHeight;
    private float sLeft;
    private final Path sPath = new Path();
    private float sRight;
    private float sScale;
    private float sTop;
    private float sWidth;
    private float shadowHeight;
    /**
     * state is the current target; lastState is the value it had before the latest refreshState.
     * Together they decide the knob's path.
     */
    private int state;
    private int lastState;
    private RadialGradient shadowGradient;

    /**
     * The default listener completes a tap at once by moving to the matching rest state. A
     * replacement may delay or skip that call, which leaves the view in OFF2 or ON2.
     */
    private OnStateChangedListener listener = new OnStateChangedListener() {
        @Override
        public void toggleToOn() {
            toggleSwitch(STATE_SWITCH_ON);
        }

        @Override
        public void toggleToOff() {
            toggleSwitch(STATE_SWITCH_OFF);
        }
    };

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet set) {
        super(context, set);
        state = STATE_SWITCH_OFF;
        lastState = state;
        bRectF = new RectF();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Returns the knob's x offset for progress f, which runs from 1 at the lastState position to 0
     * at the state position. Example: lastState OFF2 (2) and state ON (4) give case 2, so f = 1
     * yields bOff2LeftX and f = 0 yields bOnLeftX. Any pair not matched, including state equal to
     * lastState, leaves f2 at 0.
     */
    private float calcBTranslate(float f) {
        float f2 = 0.0f;
        switch (state - lastState) {
            case -3:
                f2 = bOffLeftX + ((bOnLeftX - bOffLeftX) * f);
                break;
            case -2:
                float f4;
                if (state == STATE_SWITCH_OFF) {
                    f4 = bOffLeftX + ((bOn2LeftX - bOffLeftX) * f);
                    f2 = f4;
                    break;
                } else if (state == STATE_SWITCH_OFF2) {
                    f4 = bOff2LeftX + ((bOnLeftX - bOff2LeftX) * f);
                    f2 = f4;
                    break;
                }
                break;
            case -1:
                if (state == STATE_SWITCH_ON2) {
                    f4 = bOn2LeftX + ((bOnLeftX - bOn2LeftX) * f);
                    f2 = f4;
                    break;
                } else if (state == STATE_SWITCH_OFF) {
                    f4 = bOffLeftX + ((bOff2LeftX - bOffLeftX) * f);
                    f2 = f4;
                    break;
                }
                break;
            case 1:
                if (state == STATE_SWITCH_OFF2) {
                    f4 = bOff2LeftX - ((bOff2LeftX - bOffLeftX) * f);
                    f2 = f4;
                    break;
                } else if (state == STATE_SWITCH_ON) {
                    f4 = bOnLeftX - ((bOnLeftX - bOn2LeftX) * f);
                    f2 = f4;
                    break;
                }
                break;
            case 2:
                if (state == STATE_SWITCH_ON) {
                    f4 = bOnLeftX - ((bOnLeftX - bOff2LeftX) * f);
                    f2 = f4;
                    break;
                } else if (state == STATE_SWITCH_ON) {
                    f4 = bOn2LeftX - ((bOn2LeftX - bOffLeftX) * f);
                    f2 = f4;
                    break;
                }
                break;
            case 3:
                f4 = bOnLeftX - ((bOnLeftX - bOffLeftX) * f);
                f2 = f4;
                break;
        }
        return f2 - bOffLeftX;
    }

    /**
     * Joins a left half circle to a right half circle whose rectangle is moved right by bOffset *
     * f. f = 0 gives a circle and f = 1 a pill stretched by bOffset. Only left and right are set
     * here; top and bottom come from onSizeChanged.
     */
    private void calcBPath(float f) {
        bPath.reset();
        bRectF.left = bLeft + (bStrokeWidth / 2.0f);
        bRectF.right = bRight - (bStrokeWidth / 2.0f);
        bPath.arcTo(bRectF, 90.0f, 180.0f);
        bRectF.left = (bLeft + (bOffset * f)) + (bStrokeWidth / 2.0f);
        bRectF.right = (bRight + (bOffset * f)) - (bStrokeWidth / 2.0f);
        bPath.arcTo(bRectF, 270.0f, 180.0f);
        bPath.close();
    }

    /**
     * Stores the old state before the new one so that calcBTranslate can animate between them.
     * postInvalidate also works when called off the UI thread.
     */
    private void refreshState(int state) {
        lastState = this.state;
        this.state = state;
        postInvalidate();
    }

    public int getState() {
        return state;
    }

    /**
     * Jumps to ON or OFF without resetting sAnim or bAnim, so no new animation starts.
     */
    public void setState(boolean isOpen) {
        refreshState(isOpen ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /**
     * Defers the change by 300 ms on the view's message queue, then calls toggleSwitch(int) with
     * ON or OFF.
     */
    public void toggleSwitch(boolean newState) {
        final int wich = newState ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        postDelayed(new Runnable() {
            public void run() {
                toggleSwitch(wich);
            }
        }, 300L);
    }

    /**
     * Accepts only ON and OFF and ignores other values. bAnim always restarts, but sAnim restarts
     * only when lastState is on the other side. Example after a tap from OFF: lastState is OFF and
     * state is OFF2, so toggleSwitch(ON) sets both to 1; refreshState then leaves lastState OFF2
     * and state ON.
     */
    public synchronized void toggleSwitch(int newState) {
        if (newState == STATE_SWITCH_ON || newState == STATE_SWITCH_OFF) {
            if ((newState == STATE_SWITCH_ON &&
                    (lastState == STATE_SWITCH_OFF || lastState == STATE_SWITCH_OFF2)) ||
                    (newState == STATE_SWITCH_OFF &&
                            (lastState == STATE_SWITCH_ON || lastState == STATE_SWITCH_ON2))) {
                sAnim = 1.0f;
            }
            bAnim = 1.0f;
            refreshState(newState);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.listener = listener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint localPaint = paint;
        boolean b = true;
        localPaint.setAntiAlias(true);

        // ON2 counts as on and OFF2 as off, so the colours change only when toggleSwitch reaches
        // the other rest state.
        boolean state_switch_on = state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state_switch_on ? 0xff4bd763 : 0xffe3e3e3);
        canvas.drawPath(sPath, paint);
        // Both progress values drop by 0.1 per frame, clamped at 0, so a full animation takes
        // about ten frames.
        sAnim = sAnim - 0.1f > 0.0f ? sAnim - 0.1f : 0.0f;
        bAnim = bAnim - 0.1f > 0.0f ? bAnim - 0.1f : 0.0f;
        // While turning on, the white inner track shrinks to nothing; while turning off, it grows
        // back to sScale. Because sScale is below 1, a rim of the grey track stays visible. The
        // pivot slides toward the knob's on-position centre with the same progress.
        float f1 = sScale * (state_switch_on ? sAnim : 1.0f - sAnim);
        float f2 = (bOnLeftX + bRadius - sCenterX) * (state_switch_on ? 1.0f - sAnim : sAnim);
        canvas.save();
        canvas.scale(f1, f1, sCenterX + f2, sCenterY);
        paint.setColor(-1);
        canvas.drawPath(sPath, paint);
        canvas.restore();
        canvas.save();
        // The extra shadowHeight shift puts the gradient-filled copy of the knob below it, so it
        // draws as a shadow.
        canvas.translate(calcBTranslate(bAnim), shadowHeight);
        if (state != STATE_SWITCH_ON2 && state != STATE_SWITCH_OFF2) {
            b = false;
        }
        // In OFF2 or ON2 the stretch grows from 0 to 1 as bAnim falls; in ON or OFF it shrinks
        // back from 1 to 0.
        float f3 = b ? 1.0f - bAnim : bAnim;
        calcBPath(f3);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-13421773);
        paint.setShader(shadowGradient);
        canvas.drawPath(bPath, paint);
        paint.setShader(null);
        // Undoes the shadow shift, then scales by 0.98 about the knob centre for the white fill
        // and the outline coloured by side.
        canvas.translate(0.0f, -shadowHeight);
        canvas.scale(0.98f, 0.98f, bWidth / 2.0f, bWidth / 2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        canvas.drawPath(bPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5f * bStrokeWidth);
        paint.setColor(state_switch_on ? 0xff4ada60 : 0xffbfbfbf);
        canvas.drawPath(bPath, paint);
        canvas.restore();
        // reset also clears anti-aliasing; the setAntiAlias call at the top restores it each
        // frame.
        paint.reset();

        // Keeps redrawing while either progress value is above 0.
        if (sAnim <= 0.0F) {
            if (bAnim > 0.0F) {

                invalidate();
            }
        } else {
            invalidate();
        }
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        // The height is 65% of the width spec size, and the height spec is ignored. Example: width
        // 100 gives height 65.
        int realheight = (int) (MeasureSpec.getSize(paramInt1) * 0.65F);
        setMeasuredDimension(MeasureSpec.getSize(paramInt1), realheight);
    }

    /**
     * Example at 100 x 65: sBottom and sHeight 59.15, shadowHeight 5.85, bWidth 59.15, bRadius
     * about 28.10, bStrokeWidth about 2.96 (5% of sHeight), bOffset about 5.62, bOnLeftX 40.85,
     * bOn2LeftX about 35.23, sScale 0.95.
     */
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        mWidth = paramInt1;
        mHeight = paramInt2;
        sTop = 0;
        sLeft = 0;
        sRight = mWidth;
        sBottom = (mHeight * 0.91F);
        sWidth = (sRight - sLeft);
        sHeight = sBottom - sTop;
        sCenterX = ((sRight + sLeft) / 2.0F);
        sCenterY = ((sBottom + sTop) / 2.0F);
        shadowHeight = (mHeight - sBottom);
        bTop = 0;
        bLeft = 0;
        bRight = sBottom;
        bBottom = sBottom;
        bWidth = (bRight - bLeft);
        bRadius = ((sBottom - sTop) / 2.0F * 0.95F);
        bOffset = (0.2F * bRadius);
        bStrokeWidth = (2.0F * (sHeight / 2.0F - bRadius));
        bOnLeftX = (sWidth - bWidth);
        bOn2LeftX = (bOnLeftX - this.bOffset);
        // Both off positions are 0, so OFF and OFF2 differ only in the knob's stretch.
        bOffLeftX = 0.0F;
        bOff2LeftX = 0.0F;
        sScale = (1.0F - bStrokeWidth / sHeight);
        // The track's left half circle uses a square of side sBottom at the left edge; the right
        // one uses a square ending at sRight.
        RectF localRectF = new RectF(sLeft, sTop, sBottom, sBottom);
        sPath.reset();
        sPath.arcTo(localRectF, 90.0F, 180.0F);
        localRectF.left = (sRight - sBottom);
        localRectF.right = sRight;
        sPath.arcTo(localRectF, 270.0F, 180.0F);
        sPath.close();
        bRectF.left = bLeft;
        bRectF.right = bRight;
        // The knob's top and bottom are inset by half the stroke width. calcBPath keeps these
        // values and sets only left and right on each frame.
        bRectF.top = (bTop + bStrokeWidth / 2.0F);
        bRectF.bottom = (bBottom - bStrokeWidth / 2.0F);

        //设置一个径向渐变
        float r = bWidth / 2.0F;
        // Shadow gradient centred on the knob in knob coordinates, fading from black to
        // transparent at radius bWidth / 2.
        shadowGradient = new RadialGradient(r, r, r, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    public interface OnStateChangedListener {
        public abstract void toggleToOff();

        public abstract void toggleToOn();
    }

    /**
     * Handles touches only at rest in ON or OFF, and only when sAnim or bAnim has reached 0. All
     * other touches go to View's default handling.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {

        if (((this.state != STATE_SWITCH_ON) && (this.state != STATE_SWITCH_OFF))
                || (this.sAnim * this.bAnim != 0.0F)) {
            return super.onTouchEvent(paramMotionEvent);
        }
        switch (paramMotionEvent.getAction()) {
            // Consuming DOWN is needed to receive the matching UP.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_CANCEL:
                return super.onTouchEvent(paramMotionEvent);
            // UP toggles. The view moves to OFF2 or ON2 and asks the listener. It
            // stays there until toggleSwitch(int) is called, which the default listener does at
            // once.
            case MotionEvent.ACTION_UP:

                this.lastState = this.state;
                if (this.state == STATE_SWITCH_OFF) {
                    refreshState(STATE_SWITCH_OFF2);
                } else if (this.state == STATE_SWITCH_ON) {
                    refreshState(STATE_SWITCH_ON2);
                }
                this.bAnim = 1.0F;
                invalidate();
                // OFF2 asks the listener for on, and ON2 asks it for off.
                if (this.listener != null) {
                    if (this.state == STATE_SWITCH_OFF2) {
                        this.listener.toggleToOn();
                    } else if (this.state == STATE_SWITCH_ON2) {
                        this.listener.toggleToOff();
                    }
                }
                break;
            default:
                return super.onTouchEvent(paramMotionEvent);
        }
        return super.onTouchEvent(paramMotionEvent);
    }
}
