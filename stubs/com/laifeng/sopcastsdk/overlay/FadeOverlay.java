/*
 * Stand-in for the LaiFeng SopCast SDK's fading image overlay (not served here): an image overlay
 * that fades in and out; replay(true) shows it again.
 */
package com.laifeng.sopcastsdk.overlay;

public class FadeOverlay extends OverlayImage {

    private boolean showing;
    private long fadeMillis;

    public void setFadeMillis(long fadeMillis) {
        this.fadeMillis = fadeMillis;
    }

    public void replay(boolean show) {
        showing = show;
    }

    public boolean isShowing() {
        return showing;
    }
}
