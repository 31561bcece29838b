/*
 * Gives the process a static handle to the application object and a main-thread Handler, both set
 * in onCreate, so any code can post work to the UI thread through the two runOnUiThread methods.
 * Before that, onCreate uses reflection to mark the hidden-API warning as already shown, and every
 * reflective failure is silently ignored.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.multidex.MultiDexApplication;

public class SkyApplication extends MultiDexApplication {
    /**
     * Set in onCreate and null until the application has been created.
     */
    public static Application instance;

    private static Handler mMainHandler;

    /**
     * 关闭安卓P的隐藏API警告弹窗
     */
    @SuppressLint("all")
    private static void closeAndroidPDialog() {
        // Looks up a private constructor and makes it accessible; the result is not kept, and any
        // failure is ignored.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(new Class[]{String.class});
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
            declaredMethod.setAccessible(true);
            // Gets the current ActivityThread instance, then sets its mHiddenApiWarningShown flag
            // to true so the warning counts as already shown.
            Object invoke = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception e2) {
        }
    }

    /**
     * Needs onCreate to have run first; before that mMainHandler is null and posting throws.
     */
    public static void runOnUiThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable r, int delay) {
        // The delay is in milliseconds.
        mMainHandler.postDelayed(r, delay);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        closeAndroidPDialog();

        instance = this;

        // Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
        // runOnUiThread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }
}
