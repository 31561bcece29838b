/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): receives the
 * push's periodic status (bitrate).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
