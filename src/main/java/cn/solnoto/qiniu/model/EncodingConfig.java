/*
 * Default streaming values kept as public fields, which a screen reads to build its push settings.
 */
package cn.solnoto.qiniu.model;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.StreamingProfile;

/**
 * The encoder settings of the live push: 720p landscape at 25 fps, bitrates in kbps.
 */
public class EncodingConfig {
    public AVCodecType mCodecType = AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC;
    public int mVideoQualityCustomFPS = 25;
    public int mVideoQualityCustomBitrate = 1500;
    /**
     * 50 frames at 25 fps puts key frames at most 2 seconds apart.
     */
    public int mVideoQualityCustomMaxKeyFrameInterval = 50;
    public StreamingProfile.H264Profile mVideoQualityCustomProfile = StreamingProfile.H264Profile.BASELINE;
    public int mVideoSizeCustomWidth = 1280;
    public int mVideoSizeCustomHeight = 720;
    public boolean mVideoRateControlQuality = true;
    public StreamingProfile.YuvFilterMode mYuvFilterMode = StreamingProfile.YuvFilterMode.Linear;
    public StreamingProfile.BitrateAdjustMode mBitrateAdjustMode = StreamingProfile.BitrateAdjustMode.Auto;
    /**
     * The auto-adjust range of 800 to 2000 kbps brackets the 1500 kbps target above.
     */
    public int mAdaptiveBitrateMin = 800;
    public int mAdaptiveBitrateMax = 2000;
    public int mAudioQualityPreset = 0;
}
