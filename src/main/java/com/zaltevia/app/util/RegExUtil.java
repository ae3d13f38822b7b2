/*
 * Validates phone numbers and email addresses against precompiled patterns, treating null as
 * invalid.
 */
package com.zaltevia.app.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegExUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 大陆手机号码：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
