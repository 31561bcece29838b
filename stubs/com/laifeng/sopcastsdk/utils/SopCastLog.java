/*
 * Stand-in for the LaiFeng SopCast SDK's log (not served here): writes to the Android log while open.
 */
package com.laifeng.sopcastsdk.utils;

import android.util.Log;

public final class SopCastLog {

    private static boolean open;

    private SopCastLog() {
    }

    public static void isOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void d(String tag, String msg) {
        if (open) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (open) {
            Log.w(tag, msg);
        }
    }
}
