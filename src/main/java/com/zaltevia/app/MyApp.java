/*
 * Application entry point that, on process start, sets up the Glide tag id, RxBus registration,
 * activity lifecycle tracking, crash reporting, cached account state, logging, the NetEase IM SDK
 * with its UI kit and notifications, and UMeng analytics, in that order. Later steps read fields
 * the earlier ones set: init() stores mContext and the static instance before the message observer
 * and initUMeng use them. NIMClient.init runs in every process, while UI kit, pinyin, notification
 * and message-observer setup run only in the main process. Incoming messages raise a local
 * notification only while no activity is alive, and each SDK request for notification text posts
 * an unread count on RxBus. clearAccount() wipes the cached and stored login state.
 */
package com.zaltevia.app;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.zaltevia.app.bean.AccountBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseAppLifeCycle;
import com.zaltevia.app.module.msg.MsgViewHolderTip;
import com.zaltevia.app.module.msg.notification.DemoPushContentProvider;
import com.zaltevia.app.module.msg.notification.NotificationHelper;
import com.zaltevia.app.module.nim.NimSDKOptionConfig;
import com.zaltevia.app.module.nim.UserPreferences;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.util.Preferences;
import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class MyApp extends MultiDexApplication {
    /**
     * Tracks live activities; the incoming-message observer asks it for the activity count, so it
     * is initialised in onCreate before the IM SDK can deliver messages.
     */
    private BaseAppLifeCycle mAppLifeCycle;

    /**
     * Application context, set in init(); it is null until onCreate reaches that step, so
     * initAccount and initUMeng depend on running after it.
     */
    public Context mContext;
    /**
     * Static handle to the running application, assigned in init() and used by the message
     * observer to build notifications.
     */
    public static MyApp instance;
    /**
     * Login state read from AppCache at startup and nulled by clearAccount(); account is loaded
     * only when both token and uid were found.
     */
    public AccountBean account;
    public String token;
    public String uid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide keeps its request on views under this id, leaving the default view tag free for
        // app code; it has to be set before any Glide load into a view.
        ViewTarget.setTagId(R.id.glide_tag);
        RxBus.getDefault().register(this);
        // Lifecycle tracking starts before the IM SDK so the activity count is valid when the
        // first message arrives.
        mAppLifeCycle = BaseAppLifeCycle.getInstance();
        mAppLifeCycle.init(this);
        // init() runs before initUMeng because it sets mContext, which initUMeng passes to
        // UMConfigure.
        init();
        initNetEase();
        initUMeng();
    }

    private void initUMeng() {
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate so classes outside the primary dex can
        // be loaded.
        MultiDex.install(this);
    }

    private void init() {
        mContext = getApplicationContext();
        instance = this;
        // Bugly starts first so the later startup steps are covered by crash reporting;
        // initAccount follows once mContext is set.
        initBugly();
        initAccount();
        initLogger();
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // Whether to show thread info or not
                .methodCount(2)         // How many method lines to show
                .methodOffset(5)        // Skips some method invokes in stack trace
                .tag("CMDB")   // Global tag for every log
                .build();
        // isLoggable always returns false, so this adapter drops every Logger message, including
        // the unread-count and tip-message logs in this class, and the format settings above have
        // no visible effect through it.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
    }


    //网易云信相关
    private void initNetEase() {
        // Login info is null when no account or token is stored; options() attaches the notifier
        // customisation declared below, which is already non-null because instance field
        // initialisers run during construction.
        NIMClient.init(this, loginInfo(), options());
        // Application.onCreate runs in every process of the app, so pinyin, UI kit, notification
        // and observer setup are limited to the main process.
        if (NIMUtil.isMainProcess(this)) {
            // init pinyin
            PinYin.init(this);
            PinYin.validate();
            initUIKit();
            // Starts from the stored status-bar settings and overrides ring, badge, vibration,
            // folding, visible content and the small icon before handing them back to the SDK.
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            config.ring = true;
            config.showBadge = true;
            config.vibrate = true;
            config.notificationFolded = true;
            config.hideContent = false;
            config.notificationSmallIconId = R.drawable.login_logo;
            NIMClient.updateStatusBarNotificationConfig(config);
            // 关闭默认通知
            NIMClient.toggleNotification(false);
            //监听收到的网易云信消息
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
            NIMClient.toggleRevokeMessageNotification(false);  //关闭默认撤回通知

        }


    }

    /**
     * Returns the SDK's total unread count across all sessions; the log line is dropped by the
     * Logger adapter configured in initLogger.
     */
    public int getNetEaseUnReadCount() {
        int unReadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        Logger.e("My-unReadCount---:" + unReadCount);
        return unReadCount;
    }

    /**
     * Registered in initNetEase for received messages. When the lifecycle tracker reports zero
     * live activities it shows one notification named after the sender of the first message in the
     * batch, e.g. a batch of three messages from nick A gives a single notification for A; while
     * any activity exists nothing is shown here.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (mAppLifeCycle.getActivityCount() == 0) {
                NotificationHelper helper = new NotificationHelper(MyApp.instance);
                helper.activeCallingNotification(true, messages.get(0).getFromNick() + "有新消息", 0);
            }
        }
    };

    /**
     * Initialises the UI kit with options built from preferences, then installs the avatar-click
     * handler, the tip message view holder and the push content provider; initNetEase calls it
     * only in the main process, after pinyin setup.
     */
    public void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Direction 0 is a message sent by this user and 1 is one received; any other
                // value is ignored.
                int direct = message.getDirect().getValue();
                // Both branches open the user space with the same first argument 0; for own
                // messages the user id comes from Preferences rather than from the message.
                if (direct == 0) {
                    //自己
                    UserSpaceActivity.toUserSpaceActivity(context, 0, Preferences.getUserId());
                } else if (direct == 1) {
                    //其他人
                    String account = message.getFromAccount();
                    UserSpaceActivity.toUserSpaceActivity(context, 0, account);
                }
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
    }

    /**
     * Cache files go under the SDK cache directory plus "/app"; the agent flag and tip text come
     * from preferences, so they reflect whatever was stored before startup.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        options.isAgentUser = isAgentUser();
        options.agentStr = Preferences.getTipMsg();
        Logger.e(Preferences.getTipMsg() + "00000");
        return options;
    }

    /**
     * Returns login info only when both the stored account and token are non-empty, otherwise
     * null. The UI kit account is set lower-cased while LoginInfo keeps the stored case: "Alice01"
     * gives the UI kit "alice01" and LoginInfo "Alice01".
     */
    private LoginInfo loginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getNeteaseToken();
        Log.e("TAG", "loginInfo: " + account);

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(account)) {
            NimUIKit.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Starts from the shared SDK options and adds the mix-push config and this class's notifier
     * customisation.
     */
    private SDKOptions options() {
        SDKOptions options = NimSDKOptionConfig.getSDKOptions(this);

        options.mixPushConfig = NimSDKOptionConfig.buildMixPushConfig();
        options.messageNotifierCustomization = messageNotifierCustomization;

        return options;
    }

    /*
 * 消息通知相关配置
 */
    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        // Each time the SDK asks for notification text, posts a BusBean whose unReadCount is one
        // more than the SDK's current total, e.g. 4 unread gives 5; the returned text is null, as
        // it is for the ticker and revoke tip below.
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            Log.e("TAG", "makeNotifyContent: " + nick + "--" + message.getContent());
            int unReadCount = getNetEaseUnReadCount();
            BusBean bean = new BusBean();
            bean.unReadCount = unReadCount + 1;
            RxBus.getDefault().post(bean);
            return null;
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return null;
        }
    };

    /**
     * Reads token and uid from AppCache; the account object is fetched by uid only when both
     * exist, so if either is missing account stays null.
     */
    private void initAccount() {
        token = AppCache.getInstance(mContext).getToken();
        uid = AppCache.getInstance(mContext).getUid();
        if (token != null && uid != null) {
            account = AppCache.getInstance(mContext).getAccount(uid);
        }

    }

    //清除登陆信息
    public void clearAccount() {
        // Clears the cache and logs the UI kit out, then saves null for each stored preference and
        // finally nulls the in-memory fields.
        AppCache.getInstance(mContext).clearAccount();
        NimUIKit.logout();
        Preferences.saveOtherUserId(null);
        Preferences.saveUserId(null);
        Preferences.saveNetEaseToken(null);
        Preferences.saveUserAccount(null);
        Preferences.saveUserToken(null);
        Preferences.saveUserAvator(null);
        Preferences.saveUserName(null);
        Preferences.saveAgentId(null);
        Preferences.saveTipMsg(null);
        Preferences.saveUserType(null);
        Preferences.saveUserGender(null);
        token = null;
        uid = null;
        account = null;
    }

    /**
     * 是否是自己
     *
     * @return
     */
    public boolean isCurrentUser() {
        // An empty or missing other-user id counts as the current user; otherwise the ids must
        // match exactly, e.g. other "" gives true, "42" against own "42" gives true, "42" against
        // own "7" gives false.
        String otherUid = Preferences.getOtherUserId();
        String ownUid = Preferences.getUserId();
        if (TextUtils.isEmpty(otherUid)) {
            return true;
        } else {
            if (otherUid.equals(ownUid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersionCode() throws Exception {
        // Reads this package's own info; getPackageInfo can throw NameNotFoundException, which
        // leaves through the broad throws clause, as in getVersionName.
        int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        return versionCode;
    }

    /**
     * 获取版本号名称
     *
     * @return 当前应用的版本号名称
     */
    public String getVersionName() throws Exception {
        String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        return versionName;
    }

    public boolean isAgentUser() {
        // Agent status depends only on whether a non-empty agent id is stored; buildUIKitOptions
        // passes it to the UI kit at startup.
        return !TextUtils.isEmpty(Preferences.getAgentId());
    }
}
