/*
 * Wires the app into the jess.arms framework by forwarding attachBaseContext, onCreate and
 * onTerminate to an AppDelegate and exposing the delegate's AppComponent. It keeps a static
 * self-reference set in the constructor, and in onCreate uses reflection on ActivityThread to set
 * a hidden-API warning flag. The delegate exists only after attachBaseContext, which Android runs
 * before onCreate, so onCreate and getAppComponent depend on that order.
 */
package cn.solnoto.match.base.adapter;

import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends cn.solnoto.banma.bmhome.BMApplication implements App {

    private AppLifecycles mAppDelegate;
    /**
     * Assigned in the constructor, so getInstance is non-null as soon as the application object
     * exists, even before attachBaseContext.
     */
    private static BaseApplication sInstance;
 
    public BaseApplication() {
        super();
        sInstance = this;
    }
 
    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Fetches the current ActivityThread reflectively and sets its mHiddenApiWarningShown field to
     * true. Each try block catches any Exception and only prints it, so a missing class, method or
     * field never stops startup.
     */
    private static void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created from the base context; until this line the field is null, so getAppComponent
        // called earlier would throw NullPointerException.
        mAppDelegate = new AppDelegate(base);
        mAppDelegate.attachBaseContext(base);
    }
 
    @Override
    public void onCreate() {
        super.onCreate();
        closeAndroidPDialog();
        // Relies on mAppDelegate having been set in attachBaseContext; the reflection step runs
        // before the delegate's onCreate.
        mAppDelegate.onCreate(this);
    }
 
    @Override
    public void onTerminate() {
        super.onTerminate();
        // The null check covers termination without a prior attachBaseContext, where the delegate
        // was never created.
        if (mAppDelegate != null)
            mAppDelegate.onTerminate(this);
    }
 
    @Override
    public com.jess.arms.di.component.AppComponent getAppComponent() {
        // The field is typed as AppLifecycles, so this cast succeeds only if the stored
        // AppDelegate also implements App.
        return ((App) mAppDelegate).getAppComponent();
    }
}
