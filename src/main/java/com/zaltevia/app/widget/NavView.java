/*
 * A top navigation bar with a title, a left icon, a right icon and a right text button, each shown
 * or hidden from XML attributes or from code. Taps on the three buttons reach one listener as a
 * NavBtnType. Each constructor runs init, which inflates the layout into this view and fills the
 * fields from attributes or defaults. It then calls initViews to apply those fields to the child
 * views and wire the clicks.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.util.ScreenUtil;

public class NavView extends RelativeLayout implements View.OnClickListener {

    /**
     * From XML, initAttrs replaces both with false when an attribute is absent, so a bar declared
     * in XML hides the left icon unless the attribute asks for it.
     */
    private boolean hasLeftIcon = true;
    private boolean hasRightIcon = false;

    private String title;
    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private float titleFontSize;
    private int titleColor;

    private TextView titleTxt;

    /**
     * Zero means no icon id came from XML; the image set in the layout is then left in place.
     */
    private int leftIconResId;
    private int rightIconResId;
    private String rightTxt;

    private ImageView leftIconBtn;
    private ImageView rightIconBtn;
    private TextView rightTxtBtn;

    private OnNavListener mListener;
    private Context mContext;
    private View rootView;

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public NavView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    private void init(AttributeSet attributeSet) {
        // Attaching to this view makes inflate return this view itself, so the background later
        // set on rootView colors the whole bar.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_nav, this, true);
        // When built from code, no attributes are read. The icon fields keep their declared values,
        // so the left icon shows and the right icon stays hidden. The title uses initAttrs' defaults.
        if (attributeSet != null) {
            initAttrs(attributeSet);
        } else {
            titleFontSize = ScreenUtil.dip2px(mContext, 15);
            titleColor = Color.WHITE;
            rootView.setBackgroundColor(Color.parseColor("#D8212121"));
        }
        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        // Values are read by position within the Nav styleable, and the TypedArray must be
        // recycled once all are read.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.Nav);
        hasLeftIcon = ta.getBoolean(3, false);
        hasRightIcon = ta.getBoolean(4, false);

        title = ta.getString(8);
        titleFontSize = ta.getDimension(10, ScreenUtil.dip2px(mContext, 15));
        titleColor = ta.getColor(9, Color.WHITE);
        int bgColor = ta.getColor(0, Color.parseColor("#D8212121"));

        rootView.setBackgroundColor(bgColor);
        // Passing the current field as the default keeps it at 0 when the attribute is absent.
        leftIconResId = ta.getResourceId(5, leftIconResId);
        rightIconResId = ta.getResourceId(6, rightIconResId);

        rightTxt = ta.getString(7);

        ta.recycle();
    }

    /**
     * Uses the same rule that initViews applies to the right icon, so it can be toggled after
     * construction; the image is replaced only when an icon id came from XML.
     */
    public void setHasRightIcon(boolean hasRightIconFlag) {
        if (hasRightIconFlag) {
            if (rightIconResId != 0) {
                rightIconBtn.setImageResource(rightIconResId);
            }
            rightIconBtn.setVisibility(VISIBLE);
        } else {
            rightIconBtn.setVisibility(GONE);
        }
    }

    /**
     * initialize all views
     */
    private void initViews() {
        // These lookups need the layout that init inflated first; every later method uses these
        // references.
        titleTxt = (TextView) findViewById(R.id.Nav_title_txt);
        leftIconBtn = (ImageView) findViewById(R.id.Nav_left_icon);
        rightIconBtn = (ImageView) findViewById(R.id.Nav_right_icon);
        rightTxtBtn = (TextView) findViewById(R.id.Nav_right_txt);
        titleTxt.setText(title);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        titleTxt.setTextColor(titleColor);
        if (hasLeftIcon) {
            if (leftIconResId != 0) {
                leftIconBtn.setImageResource(leftIconResId);
            }
            leftIconBtn.setVisibility(VISIBLE);
        } else {
            leftIconBtn.setVisibility(GONE);
        }

        if (hasRightIcon) {
            if (rightIconResId != 0)
                rightIconBtn.setImageResource(rightIconResId);
            rightIconBtn.setVisibility(VISIBLE);
        } else {
            rightIconBtn.setVisibility(GONE);
        }

        // A null right text hides the button with GONE, so it takes no space; setRightTxt changes
        // only the text and does not show it again.
        if (rightTxt != null) {
            rightTxtBtn.setText(rightTxt);
            rightTxtBtn.setVisibility(VISIBLE);
        } else {
            rightTxtBtn.setVisibility(GONE);
        }

        // All three buttons share this view as listener, and onClick tells them apart by id.
        leftIconBtn.setOnClickListener(this);
        rightIconBtn.setOnClickListener(this);
        rightTxtBtn.setOnClickListener(this);
    }

    public void setOnNavListener(OnNavListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        switch (view.getId()) {
            case R.id.Nav_left_icon:
                if (mListener != null)
                    mListener.onClick(NavBtnType.LeftBtnIcon);
                break;
            case R.id.Nav_right_icon:
                if (mListener != null)
                    mListener.onClick(NavBtnType.RightBtnIcon);
                break;
            case R.id.Nav_right_txt:
                if (mListener != null)
                    mListener.onClick(NavBtnType.RightBtnTxt);
                break;
        }
    }

    public void setNavTitle(String text) {
        titleTxt.setText(text);
    }

    public void setNavTitle(int resId) {
        titleTxt.setText(resId);
    }

    /**
     * Reuses the left icon id read from XML rather than taking a new one.
     */
    public void setLeftIcon() {
        leftIconBtn.setImageResource(leftIconResId);
        leftIconBtn.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike the GONE used in initViews.
     */
    public void setRightBtnVisible(boolean isVisible) {
        if (isVisible)
            rightTxtBtn.setVisibility(VISIBLE);
        else
            rightTxtBtn.setVisibility(INVISIBLE);
    }

    public void setRightTxtBtnVisible(boolean isVisible) {
        if (isVisible) {
            rightTxtBtn.setVisibility(VISIBLE);
        } else {
            rightTxtBtn.setVisibility(INVISIBLE);
        }
    }

    public void setRightTxtBtnEnable(boolean flag) {
        rightTxtBtn.setEnabled(flag);
    }

    public void setRightTxt(String text) {
        rightTxtBtn.setText(text);
    }

    public void setRightTxt(int resId) {
        rightTxtBtn.setText(resId);
    }

    public interface OnNavListener {
        public void onClick(NavBtnType type);
    }

    public enum NavBtnType {
        LeftBtnIcon,
        RightBtnIcon,
        RightBtnTxt
    }
}
