/*
 * Gathers app-wide values as static fields: a server base address, cache and config paths, storage
 * key names, the main tab fragment classes, update text, image-processing query suffixes, paging
 * state codes and VCODE_MAX_TIME. All fields are final except unReadCount.
 */
package com.zaltevia.app.constants;

import com.zaltevia.app.module.data.fragment.DataFragment;
import com.zaltevia.app.module.main.fragment.HomeFragment;
import com.zaltevia.app.module.msg.fragment.MsgFragment;
import com.zaltevia.app.module.search.fragment.SearchFragment;

public class AppConfig {
    public static final String API_SERVER_ADDR = "http://www.app-server.example:8080/app-api";
    public static final String IMG_CACHE_PATH = "com/zaltevia/app/img/cache";
    public static final String CONFIG_FILE = "cmdb-cfg.properties";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The only non-final field; being static, one count is shared by all code in the process and
     * starts again at 0 when the process restarts.
     */
    public static int unReadCount = 0;

    public static final String KEY_FIRST_LOGIN = "KEY_FIRST_LOGIN";

    /**
     * Holds classes, not instances, so code that builds the tabs must create each fragment itself;
     * index 0 is HomeFragment and index 3 is SearchFragment.
     */
    public static final Class<?>[] MAIN_TAB_FRAGMENTS = new Class<?>[]{HomeFragment.class, MsgFragment.class, DataFragment.class, SearchFragment.class};

    public static final String UPDATE_APK_SIZE = "14.3";
    public static final String UPDATE_LOG = "1.修复一些问题";

    public static final String USER_PROTOCOL = "http://res.app-server.example/protocol.html?ts=%ld";
    /**
     * 七牛云加速域名
     */
    public static final String QINIU_IMG_PATH = "http://image.app-server.example/";
    /**
     * 七牛圆形头像裁切
     */
    public static final String QINIU_IMG_CROP_RAUIUS = "?roundPic/radius/50";
    /**
     * 七牛缩略图
     */
    public static final String Thumbnails = "?imageView2/2/w/256/interlace/0/q/256";

    /**
     * 七牛  用于获取视频的缩略图
     */
    public static final String Thumbnails_Video = "?vframe/png/offset/0.1/w/480/h/360";


    /**
     * 第一次刷新或者重置
     */
    public static final int STATE_FIRST_REFRESH = 1;
    /**
     * 下拉刷新中
     */
    public static final int STATE_ON_REFRESH = 2;

    public static final int STATE_ON_LOAD = 3;

    public static final int VCODE_MAX_TIME = 60;

}
