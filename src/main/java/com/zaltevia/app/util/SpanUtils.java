/*
 * Accumulates text in a SpannableStringBuilder while mStart and mEnd mark the range of the segment
 * appended last, which setClickSpan covers. create pushes the text to the view. When any click
 * span was added, it also installs the link movement method that makes the spans respond to
 * touches.
 */
package com.zaltevia.app.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text for one TextView. Styles apply to the segment appended last; create() sets
 * the result on the view.
 */
public class SpanUtils {

    private final TextView mView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Every append resets mStart and mEnd, so a style call must come right after the segment it
     * targets.
     */
    private int mStart;
    private int mEnd;
    private boolean mHasClick;

    private SpanUtils(TextView view) {
        mView = view;
    }

    public static SpanUtils with(TextView view) {
        return new SpanUtils(view);
    }

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        mEnd = mBuilder.length();
        return this;
    }

    public SpanUtils appendLine() {
        // The range here is empty, so a click span set right after covers no text.
        mStart = mEnd = mBuilder.length();
        mBuilder.append("\n");
        return this;
    }

    /**
     * The line break is not part of the segment.
     */
    public SpanUtils appendLine(CharSequence text) {
        append(text);
        mBuilder.append("\n");
        return this;
    }

    public SpanUtils setClickSpan(@ColorInt final int color, final boolean underline, final View.OnClickListener listener) {
        // Exclusive on both ends, so text inserted later at the span's edges is not clickable.
        mBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colour and underline are applied at draw time, replacing the default link look.
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHasClick = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (mView != null) {
            if (mHasClick) {
                mView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            mView.setText(mBuilder);
        }
        return mBuilder;
    }
}
