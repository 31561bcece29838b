/*
 * Reads this app's PackageInfo with activities, receivers, services and metadata requested. It
 * then checks those component arrays and walks the application's metadata keys. A missing package
 * is logged at debug level.
 */
package app.util2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.ui.SkyApplication;

public class ManifestUtil {
    private static final String TAG = "SkyManifestUtil";

    public static void readManifest() {
        PackageManager pm = SkyApplication.instance.getPackageManager();
        PackageInfo pi = null;
        try {
            // Each flag is needed for PackageInfo to carry that array; without GET_META_DATA the
            // application metadata bundle is null.
            pi = pm.getPackageInfo(SkyApplication.instance.getPackageName(),
                    PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_SERVICES
                            | PackageManager.GET_META_DATA);
            if (ValidateUtil.isEmpty(pi.activities)) {
            }
            if (ValidateUtil.isEmpty(pi.services)) {
            }
            if (ValidateUtil.isEmpty(pi.receivers)) {
            }
            Bundle bundle = pi.applicationInfo.metaData;
            // A missing or empty bundle skips the key loop.
            if (bundle != null && bundle.keySet() != null && bundle.keySet().size() > 0) {
                for (String key : bundle.keySet()) {
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debug(TAG, "没找到包");
        }
    }
}
