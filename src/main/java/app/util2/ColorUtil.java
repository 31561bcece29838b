/*
 * Blends colours and builds colour state lists for control text.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colour arithmetic for pressed and dimmed states.
 */
public class ColorUtil {

    /**
     * Draws overlay (with its alpha) over an opaque base and returns the opaque result.
     */
    public static int blendColors(int overlay, int base) {
        float a = Color.alpha(overlay) / 255f;
        // Each channel is overlay times a plus base times (1 − a), rounded, and base's own alpha
        // is ignored. Red 255 at alpha 128 over red 0 gives 128.
        int r = Math.round(Color.red(overlay) * a + Color.red(base) * (1 - a));
        int g = Math.round(Color.green(overlay) * a + Color.green(base) * (1 - a));
        int b = Math.round(Color.blue(overlay) * a + Color.blue(base) * (1 - a));
        return Color.rgb(r, g, b);
    }

    /**
     * Text colours for a control: pressed, disabled and the normal colour otherwise.
     */
    public static ColorStateList createDisabledStateList(int normal, int pressed, int disabled) {
        // The first matching state set wins, so pressed beats disabled. The empty set matches
        // everything, so it must stay last.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, disabled, normal});
    }
}
