/*
 * Defaults for opening the camera: medium size level at 16:9, and continuous video focus with
 * auto-focus on. The fields are public, so a screen can change them before use.
 */
package cn.solnoto.qiniu.model;

import android.hardware.Camera;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

/**
 * The camera settings the live screen opens the camera with.
 */
public class CameraConfig {
    public CameraStreamingSetting.PREVIEW_SIZE_LEVEL mSizeLevel = CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM;
    public CameraStreamingSetting.PREVIEW_SIZE_RATIO mSizeRatio = CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9;
    public String mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    public boolean mContinuousAutoFocus = true;
}
