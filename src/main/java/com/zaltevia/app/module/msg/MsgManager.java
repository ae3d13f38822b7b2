package com.zaltevia.app.module.msg;

import android.content.Context;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.bean.BusBean;
import com.luck.picture.lib.rxbus2.RxBus;

/**
 * 消息未读数：读取云信的未读总数并通过RxBus广播（MainActivity据此更新底部消息角标）
 */
public class MsgManager {
    /**
     * BusBean.msgType of an unread-count event, so a count of 0 (clear the badge) is still told
     * apart from other BusBean events.
     */
    public static final int MSG_TYPE_UNREAD = 1;

    private static MsgManager instance;

    private MsgManager() {
    }

    /**
     * One instance for the process; the context is not kept, the count comes from MyApp.
     */
    public static synchronized MsgManager getInstance(Context context) {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    public void postUnReadCount() {
        BusBean bean = new BusBean();
        bean.msgType = MSG_TYPE_UNREAD;
        bean.unReadCount = MyApp.instance.getNetEaseUnReadCount();
        RxBus.getDefault().post(bean);
    }
}
