/*
 * Builds random strings from 62 letters and digits using one shared java.util.Random.
 */
package com.zaltevia.app.util;

import java.util.Random;

public class RandomUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * 生成指定长度的字母数字随机串
     */
    public static String getRandomCharAndNum(int length) {
        // A negative length throws here from the StringBuilder capacity; zero gives an empty
        // string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
