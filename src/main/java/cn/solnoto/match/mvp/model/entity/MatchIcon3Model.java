/*
 * Carries seven settings for one icon display: a file key, a MIME type string, and integer counts
 * and second durations. It implements Android's Parcelable so it can be passed between components.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and CREATOR is
 * the hook Android uses to rebuild an instance from a parcel.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchIcon3Model implements Parcelable {
    private int showIntervalSeconds;
    private String fileKey;
    private int runsToShow;
    private String mimeType;
    private int fadeInSeconds;
    private int normalSeconds;
    private int fadeOutSeconds;

    public int getFadeInSeconds() {
        return fadeInSeconds;
    }

    public int getFadeOutSeconds() {
        return fadeOutSeconds;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getNormalSeconds() {
        return normalSeconds;
    }

    public int getRunsToShow() {
        return runsToShow;
    }

    public int getShowIntervalSeconds() {
        return showIntervalSeconds;
    }

    public void setFadeInSeconds(int fadeInSeconds) {
        this.fadeInSeconds = fadeInSeconds;
    }

    public void setFadeOutSeconds(int fadeOutSeconds) {
        this.fadeOutSeconds = fadeOutSeconds;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setNormalSeconds(int normalSeconds) {
        this.normalSeconds = normalSeconds;
    }

    public void setRunsToShow(int runsToShow) {
        this.runsToShow = runsToShow;
    }

    public void setShowIntervalSeconds(int showIntervalSeconds) {
        this.showIntervalSeconds = showIntervalSeconds;
    }

    /**
     * Returns 0 because the object holds no file descriptors that would need the parcel's special
     * handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The constructor below reads the same
        // seven values in the same order, so adding, removing or reordering a field here without
        // the same change there shifts every later read onto the wrong value.
        dest.writeInt(this.showIntervalSeconds);
        dest.writeString(this.fileKey);
        dest.writeInt(this.runsToShow);
        dest.writeString(this.mimeType);
        dest.writeInt(this.fadeInSeconds);
        dest.writeInt(this.normalSeconds);
        dest.writeInt(this.fadeOutSeconds);
    }

    /**
     * The no-argument constructor leaves every int at 0 and both strings null until the setters
     * run.
     */
    public MatchIcon3Model() {
    }

    protected MatchIcon3Model(Parcel in) {
        this.showIntervalSeconds = in.readInt();
        this.fileKey = in.readString();
        this.runsToShow = in.readInt();
        this.mimeType = in.readString();
        this.fadeInSeconds = in.readInt();
        this.normalSeconds = in.readInt();
        this.fadeOutSeconds = in.readInt();
    }

    public static final Parcelable.Creator<MatchIcon3Model> CREATOR = new Parcelable.Creator<MatchIcon3Model>() {
        @Override
        public MatchIcon3Model createFromParcel(Parcel source) {
            return new MatchIcon3Model(source);
        }

        @Override
        public MatchIcon3Model[] newArray(int size) {
            return new MatchIcon3Model[size];
        }
    };
}
