/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which is not served here: a sign-in and share
 * service. It only records the permission flag the app sets.
 */
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
