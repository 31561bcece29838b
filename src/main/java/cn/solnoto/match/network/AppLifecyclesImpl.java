/*
 * Installs LeakCanary when the application is created. The returned RefWatcher goes into the app
 * component's extras cache, keyed by RefWatcher's class name, so other code can look it up by that
 * key.
 */
package cn.solnoto.match.network;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Installs LeakCanary and leaves its RefWatcher in the app component's extras, where
 * GlobalConfiguration's fragment lifecycle finds it.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application application) {
        // Anything that reads this key before this onCreate runs finds nothing there.
        ArmsUtils.obtainAppComponentFromContext(application).extras()
                .put(RefWatcher.class.getName(), LeakCanary.install(application));
    }

    @Override
    public void onTerminate(Application application) {
    }
}
