/*
 * Stand-in for the LaiFeng SopCast SDK's animated overlay (not served here): the frames of a GIF,
 * shown one after another at the given delay; replay(true) starts them again.
 */
package com.laifeng.sopcastsdk.overlay;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GifOverlay extends FadeOverlay {

    private final List<Bitmap> frames = new ArrayList<>();
    private int frameDelay;

    public synchronized void setFrames(List<Bitmap> frames, int frameDelay, int position, float x, float y, float scale) {
        this.frames.clear();
        this.frames.addAll(frames);
        this.frameDelay = frameDelay;
        setImage(frames.isEmpty() ? null : frames.get(0), position, x, y, scale, false, 1f);
    }
}
