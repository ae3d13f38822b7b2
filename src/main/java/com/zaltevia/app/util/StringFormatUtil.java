/*
 * Colours each case-insensitive occurrence of a keyword in a text, using a colour resource
 * resolved through the given context. fillColor builds the spanned copy and getResult returns it,
 * so getResult returns null until fillColor has succeeded.
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮：文本中每处关键字（不区分大小写）着色
 */
public class StringFormatUtil {

    private final Context mContext;
    private final String mText;
    private final String mKeyword;
    private final int mColor;
    private SpannableStringBuilder mResult;

    public StringFormatUtil(Context context, String text, String keyword, @ColorRes int color) {
        mContext = context;
        mText = text;
        mKeyword = keyword;
        mColor = color;
    }

    /**
     * @return this, or null when the text is empty or holds no keyword
     */
    public StringFormatUtil fillColor() {
        if (StringUtil.isEmpty(mText) || StringUtil.isEmpty(mKeyword)
                || !StringUtil.containsIgnoreCase(mText, mKeyword)) {
            return null;
        }
        mResult = new SpannableStringBuilder(mText);
        // The search runs on lowered copies, while the spans go on the original text at the same
        // indexes.
        String lower = mText.toLowerCase();
        String key = mKeyword.toLowerCase();
        int color = mContext.getResources().getColor(mColor);
        int index = lower.indexOf(key);
        while (index >= 0) {
            mResult.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so overlapping hits are skipped: the
            // key "aa" in "aaa" colours only indexes 0 to 2.
            index = lower.indexOf(key, index + key.length());
        }
        return this;
    }

    public CharSequence getResult() {
        return mResult;
    }
}
