/*
 * Stand-in for the LaiFeng SopCast SDK's stream packer (not served here): packs the encoded audio
 * and video for the RTMP sender; it keeps the audio format it is given.
 */
package com.laifeng.sopcastsdk.packer;

public class FlvPacker {

    private int sampleRate;
    private int sampleSize;
    private boolean stereo;

    public void initAudioParams(int sampleRate, int sampleSize, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleSize = sampleSize;
        this.stereo = stereo;
    }
}
