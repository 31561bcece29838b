/*
 * Compile-time constants for the debug flag, package name, distribution channel, version code and
 * version name.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "cn.solnoto.match";
    public static final String CHANNEL = "huawei";

    public static final int VERSION_CODE = 68;
    public static final String VERSION_NAME = "3.0.4";
}
