/*
 * Builds a key/value row with an optional small icon, an optional arrow and a square avatar view,
 * configured from XML attributes and then by setters. Construction inflates the layout, reads the
 * attributes into fields, and then initViews copies those fields onto the child views, so the
 * fields hold only start-up values while later setters write to the views directly. The type field
 * holds an IKVTypedValue ordinal, and setStyle turns it into gravity for the key and value text.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltevia.app.R;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.zaltevia.app.util.ScreenUtil;

/**
 * @Title KV类型视图
 */
public class IconKeyValueItemView extends LinearLayout {

    private Context mContext;
    private int type; // ordinal of IKVTypedValue
    private TextView keyTxt, valueTxt;
    private ImageView icon, arrow;
    private HeadIconLoadingImageView bigIconImg;
    private String key, value, hint;
    private int iconResId;
    private int iconWh;
    private boolean hasIcon, hasArrow;
    private int keyFontColor, valueFontColor;
    private float keyFontSize, valueFontSize;
    private float keyWidth;

    public IconKeyValueItemView(Context context) {
        super(context);
        mContext = context;
        // Without attributes the fields keep Java defaults (null, 0, false), so type 0 selects
        // Left and both the icon and the arrow start hidden.
        init(null);
    }

    public IconKeyValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.view_icon_key_value_item, this, true);
        if (attrs != null) {
            initAttrs(attrs);
        }
        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        // The numeric arguments below are positions in the R.styleable.IconKeyValueItem array, so
        // they must follow the order in which the attributes are declared there. recycle releases
        // the TypedArray once every value has been read.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.IconKeyValueItem);
        type = a.getInt(9, IKVTypedValue.Left.ordinal());
        key = a.getString(5);
        hint = a.getString(3);
        value = a.getString(10);
        keyFontColor = a.getColor(6, Color.parseColor("#38000000"));
        valueFontColor = a.getColor(11, Color.parseColor("#87000000"));
        keyFontSize = a.getDimension(7, getResources().getDimension(R.dimen.ikv_key_def_font_size));
        // 0 means no fixed key width, and initViews then keeps the layout's own width.
        keyWidth = a.getDimension(8, 0);
        valueFontSize = a.getDimension(12, getResources().getDimension(R.dimen.ikv_value_def_font_size));
        iconResId = a.getResourceId(4, -1);
        hasIcon = a.getBoolean(2, false);
        hasArrow = a.getBoolean(1, true);
        a.recycle();
    }

    private void initViews() {
        keyTxt = (TextView) findViewById(R.id.TextView_key);
        valueTxt = (TextView) findViewById(R.id.TextView_value);
        icon = (ImageView) findViewById(R.id.ImageView_icon);
        arrow = (ImageView) findViewById(R.id.ImageView_arrow);
        bigIconImg = (HeadIconLoadingImageView) findViewById(R.id.ImageView_bigIcon);
        // The cast requires the avatar's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams iconWhLp = (LayoutParams) bigIconImg.getLayoutParams();
        // The avatar is a square one sixth of the screen width, so a 1080 px screen gives 180 px
        // per side. setBigImg(String, String, int) can override this size later.
        iconWh = (int) (ScreenUtil.getScreenWidth(mContext)/(float)6);
        iconWhLp.width = iconWh;
        iconWhLp.height = iconWh;
        bigIconImg.setLayoutParams(iconWhLp);


        keyTxt.setText(key);
        valueTxt.setText(value);
        valueTxt.setHint(hint);
        keyTxt.setTextColor(keyFontColor);
        keyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyFontSize);
        if (keyWidth > 0) {
            keyTxt.getLayoutParams().width = (int) keyWidth;
        }
        valueTxt.setText(value);
        valueTxt.setTextColor(valueFontColor);
        valueTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueFontSize);
        icon.setVisibility(hasIcon ? VISIBLE : GONE);
        if (hasIcon)
            icon.setImageResource(iconResId);
        arrow.setVisibility(hasArrow ? VISIBLE : GONE);
        setStyle(type);
    }

    public void setKey(String key) {
        keyTxt.setText(key);
    }

    public void setKey(int resId) {
        keyTxt.setText(resId);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setValue(String value) {
        valueTxt.setText(value);
    }

    public String getValue() {
        return valueTxt.getText().toString();
    }

    /**
     * Resizes the avatar to a width-by-width square, records that size in iconWh and sets the
     * letter. It starts a Glide load into the inner ImageView only when url is non-null, so a null
     * url leaves the image untouched.
     */
    public void setBigImg(String letter, String url, int width) {
        bigIconImg.setVisibility(VISIBLE);
        LinearLayout.LayoutParams iconWhLp = (LinearLayout.LayoutParams) bigIconImg.getLayoutParams();
        iconWhLp.height = width;
        iconWhLp.width = width;
        iconWh = width;
        bigIconImg.setVisibility(View.VISIBLE);
        bigIconImg.setLayoutParams(iconWhLp);
        bigIconImg.setLetter(letter);
        if (url != null) {
            Glide.with(mContext).load(url).into(bigIconImg.getImageView());
        }
    }

    /**
     * Only sex equal to 1 takes the first loader, and every other value, 0 included, takes the
     * female variant. The avatar keeps its current size.
     */
    public void setBigImg(int sex, String url) {
        bigIconImg.setVisibility(View.VISIBLE);
        if (sex == 1)
            ImageLoaderUtil.loadAvatorImage(mContext, url, bigIconImg.getImageView());
        else
            ImageLoaderUtil.loadFemaleAvatorImage(mContext, url, bigIconImg.getImageView());
    }

    /**
     * Mid puts the key on the right and the value on the left, so the two meet in the center,
     * while Left_Right pushes them to opposite edges. A null argument matches no branch and leaves
     * gravity unchanged.
     */
    public void setStyle(IKVTypedValue typedValue) {
        if (typedValue == IKVTypedValue.Left) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typedValue == IKVTypedValue.Mid) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typedValue == IKVTypedValue.Right) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.RIGHT);
        } else if (typedValue == IKVTypedValue.Left_Right) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Uses the same mapping as the enum overload, keyed by ordinal. Values outside 0 to 3 leave
     * gravity as the layout set it.
     */
    public void setStyle(int typeIndex) {
        if (typeIndex == IKVTypedValue.Left.ordinal()) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typeIndex == IKVTypedValue.Mid.ordinal()) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.LEFT);
        } else if (typeIndex == IKVTypedValue.Right.ordinal()) {
            keyTxt.setGravity(Gravity.RIGHT);
            valueTxt.setGravity(Gravity.RIGHT);
        } else if (typeIndex == IKVTypedValue.Left_Right.ordinal()) {
            keyTxt.setGravity(Gravity.LEFT);
            valueTxt.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Declaration order fixes the ordinals that the XML type attribute and setStyle(int) compare
     * against: Left 0, Right 1, Mid 2, Left_Right 3. Reordering the constants changes how existing
     * layouts are read.
     */
    public enum IKVTypedValue {
        Left,
        Right,
        Mid,
        Left_Right
    }
}
