/*
 * Boots the Sophix hot-patch SDK before the app's real application class runs. The stub hands
 * control to BMApplication through the annotated nested class. It initializes SophixManager inside
 * attachBaseContext, reports the installed version name so patches can be matched to it, and logs
 * the outcome of each patch load.
 */
package cn.solnoto.match.base;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.annotation.Keep;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    @Keep
    @SophixEntry(BMApplication.class)
    static class RealApplicationStub {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialization happens here because attachBaseContext runs before the application's
        // onCreate.
        initSophix();
    }

    private void initSophix() {
        // Fallback used if the package lookup throws, so the SDK then sees "0.0.0".
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SophixManager.getInstance()
                .setContext(this)
                .setAppVersion(appVersion)
                .setEnableDebug(true)
                .setSecretMetaData(null, null, null)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Load codes other than 1 and 12 fall through both branches and log nothing.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 1: patch loaded, 12: patch preloaded and applied after restart
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                })
                .initialize();
    }
}
