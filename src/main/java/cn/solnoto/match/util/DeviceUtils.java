/*
 * Decides whether the device is rooted by checking a fixed list of su binary locations, one static
 * method over one constant array.
 */
package cn.solnoto.match.util;

import android.content.Context;

import java.io.File;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceUtils {

    /**
     * Probed in this order; the first path that exists ends the search, so a new location only
     * needs adding here.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private DeviceUtils() {
    }

    /** Whether the device is rooted: an su binary is installed. */
    public static boolean isRoot(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
