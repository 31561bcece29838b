/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): which encoders
 * (software or hardware) MediaStreamingManager uses.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC
}
