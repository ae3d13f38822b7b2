/*
 * Null-tolerant string checks: blankness, a loose phone and password format, and case-insensitive
 * containment.
 */
package com.zaltevia.app.util;

/**
 * 字符串校验
 */
public class StringUtil {

    /**
     * null, "" and blanks only count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhone(String str) {
        return str != null && str.matches("^1\\d{10}$");
    }

    /**
     * 6-18 characters without blanks.
     */
    public static boolean isPassword(String str) {
        return str != null && str.matches("^\\S{6,18}$");
    }

    public static boolean containsIgnoreCase(String text, String part) {
        // Null on either side counts as not contained rather than throwing.
        if (text == null || part == null) {
            return false;
        }
        // Example: "Hello" contains "ELL" because both sides are lowered first.
        return text.toLowerCase().contains(part.toLowerCase());
    }
}
