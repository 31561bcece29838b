/*
 * Stand-in for Qiniu PLDroidMediaStreaming (camera and RTMP push, not served here): the push
 * profile (publish URL, encoder settings, status interval). Only the members the app calls.
 */
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum ENCODING_ORIENTATION { LAND, PORT }

    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public enum BitrateAdjustMode { Auto, Manual, Disable }

    public enum YuvFilterMode { None, Linear }

    public enum H264Profile { BASELINE, MAIN, HIGH }

    public static class VideoProfile {
        final int fps;
        final int bitrate;
        final int maxKeyFrameInterval;
        final H264Profile profile;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval, H264Profile profile) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
            this.profile = profile;
        }
    }

    public static class AudioProfile {
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    /** How often, in seconds, the push reports its status. */
    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    public static class VideoEncodingSize {
        public final int width;
        public final int height;

        VideoEncodingSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The push's measured state; totalAVBitrate is in bits per second. */
    public static class StreamStatus {
        public int totalAVBitrate;
    }

    String publishUrl;
    AVProfile avProfile;
    int preferredWidth = 1280;
    int preferredHeight = 720;
    ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;
    EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Disable;
    int adaptiveMin;
    int adaptiveMax;
    StreamStatusConfig statusConfig = new StreamStatusConfig(3);

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url == null) {
            throw new URISyntaxException("null", "no publish url");
        }
        new URI(url);
        this.publishUrl = url;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        this.preferredWidth = width;
        this.preferredHeight = height;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.rcMode = mode;
        return this;
    }

    /**
     * The flag is ignored here, as are the YUV filter mode, audio quality preset and
     * sending-buffer profile below; the Qiniu SDK applies each of them to its encoding or sending.
     */
    public StreamingProfile setFpsControllerEnable(boolean enable) {
        return this;
    }

    public StreamingProfile setYuvFilterMode(YuvFilterMode mode) {
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        this.bitrateAdjustMode = mode;
        return this;
    }

    public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
        this.adaptiveMin = min;
        this.adaptiveMax = max;
        return this;
    }

    public StreamingProfile setAudioQuality(int preset) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        this.avProfile = profile;
        return this;
    }

    /**
     * The DNS manager is ignored here; the Qiniu SDK resolves the publish host through it.
     */
    public StreamingProfile setDnsManager(DnsManager dnsManager) {
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        this.statusConfig = config;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }

    /** The encoded frame: the preferred size's short side, widened to the ratio. */
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        int shortSide = Math.min(preferredWidth, preferredHeight);
        int longSide = ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3 ? shortSide * 4 / 3 : shortSide * 16 / 9;
        return orientation == ENCODING_ORIENTATION.LAND ? new VideoEncodingSize(longSide, shortSide)
                : new VideoEncodingSize(shortSide, longSide);
    }
}
