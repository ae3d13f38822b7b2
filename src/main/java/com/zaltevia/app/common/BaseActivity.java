package com.zaltevia.app.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.util.ScreenUtil;

/**
 * Base of the app's screens. mContext is this activity from onCreate on; init() runs initView()
 * then initData() and is called by subclasses after setContentView. A swipe to the right that
 * starts at the left edge acts as the back key unless setSwipeBackEnable(false).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected LoadingDialog mLoadingDialog;

    private boolean mSwipeBackEnable = true;
    private float mSwipeStartX = -1;

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
    }

    protected void init() {
        initView();
        initData();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mSwipeStartX = ev.getX() < ScreenUtil.dip2px(this, 20) ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mSwipeStartX >= 0 && ev.getX() - mSwipeStartX > ScreenUtil.getScreenWidth(this) / 3f) {
                        mSwipeStartX = -1;
                        onBackPressed();
                        return true;
                    }
                    mSwipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        ActivityController.removeActivity(this);
        super.onDestroy();
    }
}
