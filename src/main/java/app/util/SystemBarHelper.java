/*
 * Turns the light-status-bar flag on or off on an activity's decor view.
 */
package app.util;

import android.app.Activity;
import android.view.View;

/**
 * The status bar of one activity's window: dark mode gives dark icons on a light bar.
 */
public class SystemBarHelper {

    private final Activity activity;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDarkMode(boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Only the one flag is changed, so other system UI flags already set, such as full screen,
        // stay as they are.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
