/*
 * Plain stand-in for Umeng share's task queue (Umeng's SDK isn't served): the switch the app sets
 * before starting share.
 */
package com.umeng.socialize.common;

public final class QueuedWork {

    public static boolean isUseThreadPool = true;

    private QueuedWork() {
    }
}
