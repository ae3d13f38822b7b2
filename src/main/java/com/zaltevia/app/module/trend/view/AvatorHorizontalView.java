/*
 * Shows liked users' avatars in a horizontally scrolling row and turns a single tap on it into a
 * callback. Every constructor ends in init, which puts one LinearLayout inside the scroll view.
 * setData appends one 20dp-square image per user to that layout, and remoceAllViews empties it.
 * Each touch goes first to a gesture detector, whose single-tap handler calls the listener set
 * with setClickListener, and then to the normal scroll handling.
 */
package com.zaltevia.app.module.trend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevia.app.bean.LikeUserBean;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.ImageLoaderUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 点赞用户图标横向滚动视图
 */
public class AvatorHorizontalView extends HorizontalScrollView{
    private Context mContext;
    private LinearLayout mLinearLayout;
    /**
     * Optional; while it is null, taps do nothing.
     */
    public OnSingleClickListener mClickListener;

    public AvatorHorizontalView(Context context) {
        this(context, null);
    }

    public AvatorHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatorHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void init(Context context){
        mContext=context;
        mLinearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lParams);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A HorizontalScrollView accepts only one direct child, so all avatars go into this layout
        // instead of into the scroll view itself.
        addView(mLinearLayout);
    }
    /**
     * Appends without clearing, so calling it twice with three users leaves six avatars; call
     * remoceAllViews first to replace the row. The list must not be null, because size() is called
     * on it.
     */
    public void setData(List<LikeUserBean> list){
        int size=list.size();
        Logger.e("Size:"+size);
        for (int i = 0; i < size; i++) {
            LikeUserBean bean=list.get(i);
            ImageView imageView=getItemView();
            mLinearLayout.addView(imageView);
            ImageLoaderUtil.loadAvatorImage(mContext,bean.getIcon(),imageView);
        }
    }
    public void remoceAllViews(){
        mLinearLayout.removeAllViews();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event, but its result is ignored, so returning super's result
        // keeps scrolling and flinging working.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 返回子视图
     */
    private ImageView getItemView(){
        ImageView imageView=new ImageView(mContext);
        LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(ContextUtils.dip2px(mContext,20),ContextUtils.dip2px(mContext,20));
        // These margins are raw pixels, unlike the width and height, which are converted from dp.
        lParams.setMargins(10,10,10,10);
        imageView.setLayoutParams(lParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setClickListener(OnSingleClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    interface OnSingleClickListener{
        public void onClick();
    }
    GestureDetector mGestureDetector =new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){

    /**
     * 单击事件
     * @param e ：点击时的事件状态
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mClickListener!=null) {
            mClickListener.onClick();
        }
        return true;
    }
});
}
