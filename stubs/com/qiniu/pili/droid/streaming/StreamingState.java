/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): the states that
 * MediaStreamingManager reports to its StreamingStateChangedListener.
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR, DISCONNECTED, OPEN_CAMERA_FAIL,
    INVALID_STREAMING_URL, UNKNOWN, START_VIDEO_ENCODER_FAIL, VIDEO_ENCODER_ERROR, START_AUDIO_ENCODER_FAIL,
    AUDIO_ENCODER_ERROR, AUDIO_RECORDING_FAIL, UNAUTHORIZED_STREAMING_URL, SENDING_BUFFER_EMPTY,
    SENDING_BUFFER_FULL, UNAUTHORIZED_PACKAGE
}
