/*
 * Plain stand-in for a closed vendor library that generation M's Application sets up with one call
 * (no registry serves it, and nothing else in the app uses it): the set-up does nothing here.
 */
package thirdparty.android.adb.adapter.core.setup;

import android.content.Context;

public final class AdbAdapter {

    private AdbAdapter() {
    }

    public static void config(Context context) {
    }
}
