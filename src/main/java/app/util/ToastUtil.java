/*
 * Shows short toasts through the application context; show, showToast and showMessage are the same
 * call.
 */
package app.util;

import android.os.Looper;
import android.widget.Toast;

import app.ui.SkyApplication;
import app.util2.ValidateUtil;

/**
 * Short messages on screen, from any thread.
 */
public class ToastUtil {

    public static void show(String message) {
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showWithDuration(String message, int duration) {
        // Blank messages, and calls made before the application instance exists, are dropped
        // silently.
        if (ValidateUtil.isBlank(message) || SkyApplication.instance == null) {
            return;
        }
        Runnable toast = () -> Toast.makeText(SkyApplication.instance, message, duration).show();
        // Toasts must be made on the main thread, so calls from other threads post the toast
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            SkyApplication.runOnUiThread(toast);
        }
    }
}
