/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Keeps the app's live activities, fed by the activity lifecycle, so that the
 * current one can be found or started from, and all of them closed.
 */
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;
    private final Application application;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public AppManager(Application application) {
        this.application = application;
        instance = this;
    }

    /** The manager of the running app. */
    public static AppManager getAppManager() {
        return instance;
    }

    /** A short message on screen. */
    public void showSnackbar(String message) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
    }

    /** Starts from the current screen, or as a new task when none is showing. */
    public void startActivity(Intent intent) {
        if (current != null) {
            current.startActivity(intent);
        } else {
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public Activity getCurrentActivity() {
        return current;
    }

    public void killAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void appExit() {
        killAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            current = null;
        }
    }
}
