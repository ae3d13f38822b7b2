/*
 * A NoScrollGridView subtype that adds no behaviour of its own; its three constructors hand the
 * context, XML attributes and default style straight to the parent.
 */
package com.zaltevia.app.module.space.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltevia.app.widget.NoScrollGridView;

/**
 * 实体标签列表
 */

public class EntityTagGridView extends NoScrollGridView{

    public EntityTagGridView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public EntityTagGridView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public EntityTagGridView(Context context){
        super(context);
    }


}
