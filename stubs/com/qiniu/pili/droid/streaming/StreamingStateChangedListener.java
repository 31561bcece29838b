/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): receives the
 * push session's state changes.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
