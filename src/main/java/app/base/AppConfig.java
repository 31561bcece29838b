/*
 * Holds compile-time constants: a debug flag, a package name string and a channel name.
 */
package app.base;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APP_PACKAGE = "cn.solnoto.bmbase";
    public static final String CHANNEL = "huawei";
}
