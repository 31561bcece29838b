/*
 * Holds the most recently recorded activity in one process-wide instance, behind a WeakReference
 * so the tracker does not keep it from being collected.
 */
package core.app.base.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was resumed last.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> lastActivity = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void recordActivity(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }
}
