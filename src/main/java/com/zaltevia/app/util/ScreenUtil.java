/*
 * Reads the display size in pixels and converts dp to pixels from the resources' display metrics.
 */
package com.zaltevia.app.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px，加 0.5 以便调用方取整时四舍五入
     */
    public static float dip2px(Context context, float dpValue) {
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28.
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
