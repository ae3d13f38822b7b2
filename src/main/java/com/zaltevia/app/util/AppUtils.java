/*
 * Declares a final class with no members, so nothing can extend it.
 */
package com.zaltevia.app.util;

public final class AppUtils {
}
