/*
 * Extends ImageView to draw a grey circle with the first character of the letter in white when no
 * drawable is set. onDraw falls back to normal image drawing whenever a drawable exists or the
 * letter is empty. The letter is kept while an image is shown, so clearing the image brings the
 * letter back.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image. Without an image it shows the letter given to setLetter on a round background.
 */
public class HeadIconImageView extends ImageView {

    private String mLetter;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeadIconImageView(Context context) {
        this(context, null);
    }

    public HeadIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#9E9E9E"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Clears the current image so the letter shows until a new image is set.
     */
    public void setLetter(String letter) {
        mLetter = letter;
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null || TextUtils.isEmpty(mLetter)) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side and the text size equals the radius; a 120x80 view gets
        // radius 40 and 40px text.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        mTextPaint.setTextSize(radius);
        // Shifting by half of descent plus ascent centres the glyphs vertically on cy instead of
        // sitting them on it as a baseline.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mLetter.substring(0, 1), cx, baseline, mTextPaint);
    }
}
