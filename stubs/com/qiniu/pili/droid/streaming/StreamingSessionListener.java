/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): lets the app
 * handle a failed restart or audio recording and choose the camera's preview size and frame rate.
 */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int err);

    boolean onRestartStreamingHandled(int err);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> previewSizeList);

    int onPreviewFpsSelected(List<int[]> fpsRangeList);
}
