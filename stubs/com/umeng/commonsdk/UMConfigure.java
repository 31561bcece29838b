/*
 * Stand-in for Umeng's analytics SDK (com.umeng.commonsdk), which is not served here: an analytics service
 * this app only configures. It keeps the state the app reads (isInit) and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
