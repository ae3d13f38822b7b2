/*
 * Builds a text-only key/value row with an optional trailing arrow, configured from XML attributes
 * at construction and by setters afterwards. init inflates the layout, reads the attributes into
 * fields when there are any, and then initViews applies them. The type field holds a KVTypedValue
 * ordinal that setStyle maps to text gravity, and setValue also accepts an array, which it joins
 * into multi-line text.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;

/**
 * @Title KV类型视图
 */
public class KeyValueItemView extends LinearLayout {

    private Context mContext;
    private int type; // ordinal of KVTypedValue
    private TextView keyTxt, valueTxt;
    private String key, value;
    private boolean hasArrow;
    private int keyFontColor, valueFontColor;

    private float keyFontSize, valueFontSize;
    private float keyWidth;

    public KeyValueItemView(Context context) {
        super(context);
        mContext = context;
        // With no attributes the fields stay at Java defaults, so type 0 selects Left and the
        // arrow is hidden.
        init(null);
    }

    public KeyValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.view_key_value_item, this, true);
        if (attrs != null) {
            initAttrs(attrs);
        }
        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        // The integer arguments are positions in R.styleable.KeyValueItem and must match the order
        // in which the attributes are declared there.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.KeyValueItem);
        type = a.getInt(5, KVTypedValue.Left.ordinal());
        key = a.getString(1);
        value = a.getString(6);
        keyFontColor = a.getColor(2, Color.parseColor("#38000000"));
        valueFontColor = a.getColor(7, Color.parseColor("#87000000"));
        // Once an AttributeSet is read, the arrow defaults to visible, whereas the constructor
        // without attributes leaves it hidden.
        hasArrow = a.getBoolean(0, true);
        keyFontSize = a.getDimension(3, getResources().getDimension(R.dimen.kv_key_def_font_size));
        keyWidth = a.getDimension(4, 0);
        valueFontSize = a.getDimension(8, getResources().getDimension(R.dimen.kv_value_def_font_size));
        a.recycle();
    }

    private void initViews() {
        keyTxt = (TextView) findViewById(R.id.TextView_key);
        keyTxt.setText(key);
        keyTxt.setTextColor(keyFontColor);
        keyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyFontSize);
        // A positive keyWidth fixes the width of the key column in pixels, and 0 keeps the
        // layout's width.
        if (keyWidth > 0) {
            keyTxt.getLayoutParams().width = (int) keyWidth;
        }
        valueTxt = (TextView) findViewById(R.id.TextView_value);
        valueTxt.setText(value);
        valueTxt.setTextColor(valueFontColor);
        valueTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueFontSize);
        // The dimension is added to each line's spacing with a multiplier of 1, which matters for
        // the multi-line text that setValue(String[]) builds.
        valueTxt.setLineSpacing(getResources().getDimension(R.dimen.kv_value_def_lines_space), 1);
        ImageView arrow = (ImageView) findViewById(R.id.ImageView_arrow);
        if (hasArrow) {
            arrow.setVisibility(VISIBLE);
        } else {
            arrow.setVisibility(GONE);
        }
        setStyle(type);
    }

    public void setKey(String key) {
        keyTxt.setText(key);
    }

    public void setKey(int resId) {
        keyTxt.setText(resId);
    }

    public void setValue(String value) {
        valueTxt.setText(value);
    }

    /**
     * Joins the lines with newline separators and no trailing newline, so {"a", "b", "c"} becomes
     * "a\nb\nc". An empty array gives empty text, and a null element is appended as "null".
     */
    public void setValue(String[] lines) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (String line : lines) {
            if (i < lines.length - 1) {
                sb.append(line + "\n");
            } else {
                sb.append(line);
            }
            i++;
        }

        valueTxt.setText(sb.toString());
    }

    /**
     * Mid puts the key on the right and the value on the left, so they meet at the center.
     */
    public void setStyle(KVTypedValue typedValue) {
        if (typedValue == KVTypedValue.Left) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typedValue == KVTypedValue.Mid) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typedValue == KVTypedValue.Right) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.RIGHT);
        } else if (typedValue == KVTypedValue.Left_Right) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Matches typeIndex against KVTypedValue ordinals, and values outside 0 to 3 leave gravity
     * unchanged.
     */
    public void setStyle(int typeIndex) {
        if (typeIndex == KVTypedValue.Left.ordinal()) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typeIndex == KVTypedValue.Mid.ordinal()) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typeIndex == KVTypedValue.Right.ordinal()) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.RIGHT);
        } else if (typeIndex == KVTypedValue.Left_Right.ordinal()) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Declaration order fixes the ordinals used by the XML type attribute: Left 0, Right 1, Mid 2,
     * Left_Right 3.
     */
    public enum KVTypedValue {
        Left,
        Right,
        Mid,
        Left_Right
    }
}
