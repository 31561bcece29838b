/*
 * Compile-time build constants: debug flag, package name and distribution channel.
 */
package app.sports.live;

public final class AppConfig {
    public static final boolean debug = false;
    public static final String packageName = "cn.solnoto.qiniu";//包名
    public static final String channel = "huawei";//渠道商
}
