/*
 * Stand-in for the LaiFeng SopCast SDK's image overlay (not served here): an image drawn into the
 * stream at a position of the frame (x and y from -1 to 1), or relative to another overlay. It keeps
 * what it is given; the stand-in camera draws nothing.
 */
package com.laifeng.sopcastsdk.overlay;

import android.graphics.Bitmap;

public class OverlayImage {

    private Bitmap bitmap;
    private OverlayImage anchor;
    private int position;
    private float x;
    private float y;
    private float scale = 1f;

    /** position: the corner or edge the x/y offsets count from; zoom scales the image when resize is set. */
    public synchronized void setImage(Bitmap bitmap, int position, float x, float y, float scale, boolean resize, float zoom) {
        setImageAnchored(bitmap, null, position, x, y, scale, resize, zoom);
    }

    public synchronized void setImageAnchored(Bitmap bitmap, OverlayImage anchor, int position, float x, float y, float scale,
                                              boolean resize, float zoom) {
        this.bitmap = bitmap;
        this.anchor = anchor;
        this.position = position;
        this.x = x;
        this.y = y;
        this.scale = resize ? scale * zoom : scale;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized OverlayImage getAnchor() {
        return anchor;
    }
}
