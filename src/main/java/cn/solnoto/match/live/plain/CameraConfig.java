/*
 * Mutable, Serializable bundle of camera streaming options with public fields, so it can travel
 * through Java serialization. Unset enum fields stay null and unset booleans stay false.
 */
package cn.solnoto.match.live.plain;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import java.io.Serializable;

public class CameraConfig implements Serializable{
    public boolean flashEnabled;
    public boolean mirrorEnabled = false;
    public boolean muted;
    public boolean hwCodecEnabled;
    public boolean beautyEnabled;
    public boolean fullScreen;
    public CameraStreamingSetting.PREVIEW_SIZE_RATIO previewSizeRatio;
    public CameraStreamingSetting.PREVIEW_SIZE_LEVEL previewSizeLevel;
    public String streamTitle;
}
