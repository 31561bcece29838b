/*
 * Plain stand-in for Alibaba Sophix hot-fix (com.aliyun.ams:alicloud-android-hotfix), which the
 * registry doesn't serve. The real stub application loads patches, then creates the application
 * that its @SophixEntry names and hands it every lifecycle call; this one is a plain Application and
 * loads nothing, so the manifest names the real application itself (README).
 */
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
