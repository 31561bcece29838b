/*
 * Static helpers around the running app: a weak reference to the activity in front, which callers
 * such as PermissionHelper read, plus package-manager lookups and a restart.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

import app.ui.SkyApplication;

/**
 * The activity in front (set by the activities and the Application's lifecycle callbacks), the app's
 * version name and installed-app checks.
 */
public class AppUtil {

    /**
     * Weak, so a finished activity held here can still be garbage-collected; getTopActivity then
     * returns null.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /**
     * The manifest's versionName, or "0" when the package can't be read.
     */
    public static String getVersionName() {
        try {
            Context context = SkyApplication.instance;
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "0" : name;
        } catch (Exception e) {
            return "0";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app anew from its launcher, closing every screen it has open.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        // NEW_TASK with CLEAR_TASK empties the app's task before the launcher activity starts, and
        // finish closes the calling activity.
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
