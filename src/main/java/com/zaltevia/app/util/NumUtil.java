/*
 * Parses trimmed strings into numbers, returning the caller's default for null, blank or malformed
 * input because every exception is caught.
 */
package com.zaltevia.app.util;

import java.math.BigDecimal;

/**
 * 数字转换，无法解析时返回默认值
 */
public class NumUtil {

    /**
     * @param scale 保留小数位数（四舍五入）
     */
    public static float toFloat(String value, float defaultValue, int scale) {
        try {
            // Example: " 2.345 " with scale 2 rounds half up to 2.35 before the float conversion.
            return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
