/*
 * A Callable that runs the splash activity's preload step and returns null, so it can be submitted
 * to an executor.
 */
package app.splash;

import cn.solnoto.match.ui.SplashActivity;

import java.util.concurrent.Callable;

public final class SplashTask implements Callable<Object> {
    public final SplashActivity activity;

    public SplashTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.runPreloadSafely();
        return null;
    }
}
