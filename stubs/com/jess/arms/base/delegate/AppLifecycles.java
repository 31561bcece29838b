/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. The Application's lifecycle, handed on to the app's own lifecycles.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
