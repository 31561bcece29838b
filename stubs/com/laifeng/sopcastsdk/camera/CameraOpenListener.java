/*
 * Stand-in for the LaiFeng SopCast SDK (not served here): told whether the camera opened.
 */
package com.laifeng.sopcastsdk.camera;

public interface CameraOpenListener {
    void onOpenFail(int error);

    void onCameraChange();

    void onOpenSuccess();
}
