/*
 * Stand-in for the LaiFeng SopCast SDK (not served here): told the camera's zoom, from 0 to 1.
 */
package com.laifeng.sopcastsdk.camera;

public interface OnZoomProgressListener {
    void onZoomProgress(float progress);
}
