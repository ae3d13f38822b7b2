/*
 * Shows a text label with an optional arrow icon, both set from XML attributes, and setValue can
 * change the text at runtime.
 */
package com.zaltevia.app.module.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;

public class FilterNavView extends LinearLayout {

    private Context mContext;
    private TextView valueTxt;
    private ImageView arrow;

    private String value;
    private boolean hasArrow;


    public FilterNavView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public FilterNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflates into this view, so the lookups in initViews find the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.view_filter_nav, this, true);
        if (attrs != null) {
            initAttrs(attrs);
        }

        initViews();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FilterNavView);
        value = typedArray.getString(1);
        // XML that omits the flag shows the arrow. A view built in code skips initAttrs, which
        // leaves value null and hasArrow false, so it starts with no text and no arrow.
        hasArrow = typedArray.getBoolean(0, true);

        typedArray.recycle();
    }

    private void initViews() {
        valueTxt = (TextView) findViewById(R.id.TextView_value);
        arrow = (ImageView) findViewById(R.id.ImageView_arrow);
        valueTxt.setText(value);
        arrow.setVisibility(hasArrow ? VISIBLE : GONE);
    }


    /**
     * Changes only the text shown, while the value field set from XML keeps its first value.
     */
    public void setValue(String value) {
        valueTxt.setText(value);
    }

    public String getValue() {
        // Reads from the TextView, so it returns whatever setValue set last.
        return valueTxt.getText().toString();
    }
}
