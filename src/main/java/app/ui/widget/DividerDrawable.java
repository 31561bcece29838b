/*
 * A solid colour drawable that reports a 1x1 intrinsic size, so anything sized from it draws a
 * one-pixel divider.
 */
package app.ui.widget;

import android.graphics.drawable.ColorDrawable;

public final class DividerDrawable extends ColorDrawable {
    public DividerDrawable(int color) {
        super(color);
    }

    @Override
    public int getIntrinsicHeight() {
        return 1;
    }

    @Override
    public int getIntrinsicWidth() {
        return 1;
    }
}
