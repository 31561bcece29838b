/*
 * Stand-in for Qiniu PLDroidMediaStreaming's set-up call, which is not served here (camera and RTMP push:
 * a device and a media server). It records that the streaming environment was set up.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    private static Context appContext;

    public static void init(Context context, String userId) {
        appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        init(context, null);
    }

}
