/*
 * Compile-time constants for package name, channel, brand and the test and debug switches; as
 * static final strings and booleans they are inlined wherever read.
 */
package app.ui;

public final class SkyConfig {
    /**
     * 程序包名
     */
    public static final String PACKAGE_NAME = "p.chuaxian.skybase";
    /**
     * 渠道
     */
    public static final String CHANNEL = "huawei";
    /**
     * 手机品牌
     */
    public static final String BRAND = "huawei";
    /**
     * 是否采用测试接口
     */
    public static final boolean IS_TEST = false;

    public static final boolean IS_DEBUG = false;

}
