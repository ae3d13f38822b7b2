/*
 * Posts and cancels the app's message notifications. activeCallingNotification calls
 * buildCallingNotification, which picks a target activity from the type, wraps it in a
 * PendingIntent and stores the result of makeNotification in the notification field.
 * activeCallingNotification then posts that field under an id from a static counter.
 * makeNotification registers the "pushMsg" channel on API 26 and above before building.
 * getChannelId registers a separate channel of its own.
 */
package com.zaltevia.app.module.msg.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zaltevia.app.R;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.msg.CommentMsgActivity;
import com.zaltevia.app.module.msg.MsgManager;
import com.zaltevia.app.module.msg.SystemMsgActivity;
import com.zaltevia.app.module.msg.WorkInvitationActivity;
import com.zaltevia.app.module.space.UserFriendsActivity;
import com.zaltevia.app.util.Preferences;

/**
 * Posts app notifications. Each call builds its own notification from its text and type.
 */
public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Holds the last notification that buildCallingNotification built. activeCallingNotification
     * posts whatever this field holds, so the build must run before the notify.
     */
    private Notification notification;
    private final MsgManager mMsgManager;
    /**
     * Static, so every instance shares one counter. Each post uses the current value and then
     * increments it: the first post gets id 1 and the next gets id 2.
     */
    private static int NOTIFY_ID = 1;

    public NotificationHelper(Context context) {
        this.context = context;
        mMsgManager = MsgManager.getInstance(context);
        // getSystemService may return null, which is why the public methods check for null before
        // using the manager.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * When active is true and text is null or empty, nothing is posted. When active is false, only
     * the most recently posted id (the counter's current value minus one) is cancelled.
     */
    public void activeCallingNotification(boolean active, String text, int type) {
        if (notificationManager != null) {
            if (active) {
                if (!TextUtils.isEmpty(text)) {
                    buildCallingNotification(text, type);
                    // Repeats the type check in buildCallingNotification, so types 3 and 4 post
                    // nothing, not even the notification left from an earlier call.
                    if (type != 3 && type != 4) {
                        notificationManager.notify(NOTIFY_ID++, notification);
                    }
                }
            } else {
                notificationManager.cancel(NOTIFY_ID - 1);
            }
        }
    }

    public void cancle() {
        if (notificationManager != null) {
            // Removes every notification this app has posted. It does not reset NOTIFY_ID, so
            // later posts keep counting up.
            notificationManager.cancelAll();
        }
    }

    /**
     * Used only by getChannelId. makeNotification uses the "pushMsg" channel instead.
     */
    private static final String CHANNEL_ID = "1";

    /**
     * Builds the notification for this text and type. Types 3 and 4 build none and leave the
     * previous one, which is not posted for them.
     */
    private void buildCallingNotification(String text, int type) {
        PendingIntent pendingIntent;
        Intent intent = new Intent();

        // Any type not listed here falls to default, which leaves the intent with no target class.
        switch (type) {
            case 0:
                intent.setClass(context, MainActivity.class);
                break;
            case 1:
            case 2:
                intent.setClass(context, CommentMsgActivity.class);
                intent.putExtra("key_type", "comment_msg");
                break;
            case 5:
                intent.setClass(context, WorkInvitationActivity.class);
                intent.putExtra("come_from", 0);
                break;
            case 6:
                intent.setClass(context, SystemMsgActivity.class);
                break;
            case 7:
                intent.setClass(context, UserFriendsActivity.class);
                intent.putExtra("key_flag", 1);
                // The user id is read when the notification is built, not when it is tapped.
                intent.putExtra("KEY_USER_ID", Preferences.getUserId());
                break;
            default:
                break;
        }

        // 类型3、4不生成通知
        if (type != 3 && type != 4) {
            // If the target activity is already at the top of its task, it is reused instead of a
            // new instance being started.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Every call uses the same request code. PendingIntent matching ignores extras, so
            // notifications that open the same activity share one PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
            pendingIntent = PendingIntent.getActivity(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The text is used as both the content and the ticker. Sound and vibration are off, so
            // only the lights default applies.
            notification = makeNotification(pendingIntent, context.getString(R.string.app_name), text, text, R.drawable.login_logo, false, false);
        }

    }

    private Notification makeNotification(PendingIntent intent, String contentTitle, String contentText, String ticker,
                                          int icon, boolean isSound, boolean isVibrate) {
        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26. Registering "pushMsg" again on each call
        // does not reset the importance a channel already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("pushMsg", "推送消息", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, "pushMsg");

        } else {
            // Below API 26 the builder needs no channel id.
            builder =new NotificationCompat.Builder(context);
        }
                // PRIORITY_MAX ranks the notification on devices below API 26, and auto-cancel
                // dismisses it when tapped.
                builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(intent)
                .setTicker(ticker)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(icon)
                .setAutoCancel(true);

        // Lights are always on; each flag adds its own bit. With both flags false, as
        // buildCallingNotification passes them, the value stays DEFAULT_LIGHTS.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (isVibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (isSound) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }

        builder.setDefaults(defaults);

        return builder.build();
    }

    /**
     * Registers channel "1" with red lights and a launcher badge, then returns its id, which is
     * "1".
     */
    @RequiresApi(api = 26)
    public String getChannelId() {
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "com.mmc.tj",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        //闪光
        notificationChannel.setLightColor(Color.RED);
        //桌面launcher消息角标
        notificationChannel.setShowBadge(true);

        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannel.getId();
    }
}
