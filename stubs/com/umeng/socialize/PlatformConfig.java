/*
 * Stand-in for Umeng share's platform keys (com.umeng.socialize), which is not served here. It keeps the
 * keys the app sets; no share platform is reached from this machine.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    public static final Map<String, String> keys = new HashMap<>();

    /**
     * Only the app id is kept. The secret, and Weibo's redirect url, are dropped, unlike the real
     * class, which keeps them.
     */
    public static void setWeixin(String appId, String secret) {
        keys.put("weixin", appId);
    }

    public static void setWXFileProvider(String authority) {
        keys.put("weixin.provider", authority);
    }

    public static void setSinaWeibo(String appId, String secret, String redirectUrl) {
        keys.put("sina", appId);
    }

    public static void setSinaFileProvider(String authority) {
        keys.put("sina.provider", authority);
    }

    public static void setQQZone(String appId, String secret) {
        keys.put("qq", appId);
    }

    public static void setQQFileProvider(String authority) {
        keys.put("qq.provider", authority);
    }
}
