/*
 * Requests a set of runtime permissions at once through Dexter and reports one outcome:
 * agreePermission when every one is granted, disagreePermission when any is denied. The request
 * runs on the activity in front when there is one, else on the application object. One shared
 * instance serves all callers.
 */
package app.util;

import android.content.Context;

import app.ui.SkyApplication;
import app.util2.AppUtil;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Runtime permission requests through Dexter, from the activity on top: the callback hears whether
 * all of the permissions were granted.
 */
public class PermissionHelper {

    private static PermissionHelper instance;

    public interface PermissionCallback {
        void agreePermission();

        void disagreePermission();
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(final PermissionCallback callback, String... permissions) {
        // The application is used when no activity is recorded as in front.
        Context context = AppUtil.getTopActivity() != null ? AppUtil.getTopActivity() : SkyApplication.instance;
        Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callback.agreePermission();
                } else {
                    callback.disagreePermission();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                // Goes straight on to the system dialog without showing an explanation, so a
                // denial still reaches the callback.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Tells the user that a permission is missing, followed by where to turn it on.
     */
    public void showPermissionTip(String tip) {
        ToastUtil.show("缺少必要的权限" + tip);
    }
}
