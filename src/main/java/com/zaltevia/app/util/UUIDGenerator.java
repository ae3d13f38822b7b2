/*
 * Produces random UUID strings without separators from java.util.UUID.
 */
package com.zaltevia.app.util;

import java.util.UUID;

public class UUIDGenerator {

    /**
     * 32 位无横线的 UUID
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
