/*
 * Plain mutable holder for four stream figures: an age in seconds, a bitrate, a stream key and a
 * video frame rate. It is read and written only through its getters and setters, and unlike some
 * sibling beans it is not Parcelable.
 */
package cn.solnoto.match.mvp.model.entity;

public class StreamStatusBean {
    private int ageInSeconds;
    private int bitrate;
    private String streamKey;
    private int videoFps;

    public int getAgeInSeconds() {
        return ageInSeconds;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setAgeInSeconds(int ageInSeconds) {
        this.ageInSeconds = ageInSeconds;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }
}
