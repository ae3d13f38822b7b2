/*
 * Tracks how many activities are started but not yet stopped, so getActivityCount() of zero can be
 * read as the app being in the background. It also cancels notifications whenever any activity
 * resumes. Callbacks arrive only after init registers this object with the Application, and
 * getInstance hands out one lazily created shared instance.
 */
package com.zaltevia.app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.module.msg.notification.NotificationHelper;

/**
 * 返回app的生命周期状态
 */
@SuppressWarnings("LogNotTimber")
public class BaseAppLifeCycle implements Application.ActivityLifecycleCallbacks {

    private static BaseAppLifeCycle mBaseAppLifeCycle;
    public static final String TAG="BaseAppLifeCycle";

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. It only reflects events that
     * arrive after init has registered the callbacks.
     */
    private int mActivityCount = 0;

    public void init(Application context) {
        //注册
        context.registerActivityLifecycleCallbacks(this);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        /**
         * 监听到 Activity启动事件 将该计数器++
         */
        mActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, so opening or returning to any screen clears notifications through
        // NotificationHelper.cancle.
        NotificationHelper notificationHelper=new NotificationHelper(MyApp.instance);
        notificationHelper.cancle();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e(TAG, "onActivityPaused: " );
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static BaseAppLifeCycle getInstance(){
        // Created on the first call without any locking.
        if (mBaseAppLifeCycle == null){
            mBaseAppLifeCycle = new BaseAppLifeCycle();
        }
        return mBaseAppLifeCycle;
    }
    /**
     * activity停止 计数减掉一个 activity启动时 计数 增加一个 如果计数为0 说明没有可见的activity  说明应用处于后台
     * @return
     */
    public int getActivityCount(){return mActivityCount;}

}
