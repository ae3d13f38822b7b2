package com.zaltevia.app.module.msg.reminder;

/**
 * Session id constants. INVALID (-1) marks a message that has no session.
 */
public class ReminderId {
    /**
     * 无效消息Session Id
     */
    public static final int INVALID = -1;
    /**
     * 最近联系人Session Id
     */
    public static final int SESSION = 0;
    /**
     * 好友验证Session Id
     */
    public static final int CONTACT = 1;
}
