// Stand-in for the NetEase IM UIKit's pinyin index used by contact search; the stand-in has no
// contact search, so it only remembers that it was set up.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean validate() {
        return initialized;
    }
}
