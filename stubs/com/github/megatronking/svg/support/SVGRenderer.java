/*
 * Stand-in for SVG-Android's support library (not served here): the base of the renderers its
 * generator makes from SVG files, and the helper that draws one into a bitmap of a given size.
 */
package com.github.megatronking.svg.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class SVGRenderer {

    protected final Context context;

    protected SVGRenderer(Context context) {
        this.context = context;
    }

    /** Draws the image scaled to width x height. */
    protected abstract void render(Canvas canvas, int width, int height);

    public static Bitmap createBitmap(SVGRenderer renderer, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderer.render(new Canvas(bitmap), width, height);
        return bitmap;
    }
}
