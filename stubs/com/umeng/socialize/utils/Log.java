/*
 * Stand-in for Umeng share's log helper (com.umeng.socialize.utils.Log), which can't be had:
 * written from the project's callers. Writes to the Android log.
 */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
