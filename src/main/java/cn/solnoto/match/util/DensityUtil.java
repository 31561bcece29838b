/*
 * Changes the opacity of an activity's whole window while a popup is shown, through one static
 * call on a class that is never instantiated.
 */
package cn.solnoto.match.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dims the screen behind a popup.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** Sets the activity's window to the given alpha and, when given, the popup's background. */
    public static void setBackgroundAlpha(Activity activity, PopupWindow popup, Drawable background, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 1f leaves the window opaque and smaller values fade it; the change takes effect only
        // once the params are set back on the window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
        if (background != null) {
            popup.setBackgroundDrawable(background);
        }
    }
}
