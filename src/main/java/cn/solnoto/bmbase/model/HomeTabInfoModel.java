/*
 * Describes one home tab through its normal and selected icons, an id, a tips icon, a sequence
 * number, a title, two text colours and a tracking code, and flattens it into an Android Parcel.
 * writeToParcel writes trackCode first and then the other eight fields. The Parcel constructor and
 * readFromParcel both read back in that same order, so all three must change together. CREATOR
 * builds fresh instances through the Parcel constructor.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTabInfoModel implements Parcelable {

    private String iconNormal;
    private String iconSelected;
    private String id;
    private String tipsIcon;
    /**
     * seq is a plain int with no range check, and it is parcelled with writeInt between tipsIcon
     * and title.
     */
    private int seq;
    private String title;
    /**
     * The text colours are plain ints with no range check and are parcelled with writeInt like
     * seq.
     */
    private int normalTextColor;
    private int pressTextColor;

    private String trackCode;

    /**
     * Takes every value except trackCode, which is not a parameter and is set through
     * setTrackCode.
     */
    public HomeTabInfoModel(String iconNormal, String iconSelected, String id, String tipsIcon,
                            int seq, String title, int normalTextColor, int pressTextColor) {
        this.trackCode = trackCode;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.id = id;
        this.tipsIcon = tipsIcon;
        this.seq = seq;
        this.title = title;
        this.normalTextColor = normalTextColor;
        this.pressTextColor = pressTextColor;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public String getId() {
        return id;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getPressTextColor() {
        return pressTextColor;
    }

    public int getSeq() {
        return seq;
    }

    public String getTipsIcon() {
        return tipsIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackCode() {
        return trackCode;
    }

    /**
     * Refills an existing instance from a parcel in the order writeToParcel used, overwriting all
     * nine fields. It repeats the Parcel constructor's reads, so both must stay in step with the
     * writer.
     */
    public void readFromParcel(Parcel source) {
        this.trackCode = source.readString();
        this.iconNormal = source.readString();
        this.iconSelected = source.readString();
        this.id = source.readString();
        this.tipsIcon = source.readString();
        this.seq = source.readInt();
        this.title = source.readString();
        this.normalTextColor = source.readInt();
        this.pressTextColor = source.readInt();
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setPressTextColor(int pressTextColor) {
        this.pressTextColor = pressTextColor;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTipsIcon(String tipsIcon) {
        this.tipsIcon = tipsIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * trackCode goes first in the parcel even though it is declared last and is not a constructor
     * parameter.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackCode);
        dest.writeString(this.iconNormal);
        dest.writeString(this.iconSelected);
        dest.writeString(this.id);
        dest.writeString(this.tipsIcon);
        dest.writeInt(this.seq);
        dest.writeString(this.title);
        dest.writeInt(this.normalTextColor);
        dest.writeInt(this.pressTextColor);
    }

    /**
     * No-arg constructor that leaves every string null and seq and both colours at 0.
     */
    public HomeTabInfoModel() {
    }

    /**
     * Uses the same read order as readFromParcel but builds a new instance instead of overwriting
     * an existing one.
     */
    public HomeTabInfoModel(Parcel in) {
        this.trackCode = in.readString();
        this.iconNormal = in.readString();
        this.iconSelected = in.readString();
        this.id = in.readString();
        this.tipsIcon = in.readString();
        this.seq = in.readInt();
        this.title = in.readString();
        this.normalTextColor = in.readInt();
        this.pressTextColor = in.readInt();
    }

    /**
     * The platform finds this CREATOR by name when unparcelling a HomeTabInfoModel, and it builds
     * the new object through the Parcel constructor rather than through readFromParcel.
     */
    public static final Parcelable.Creator<HomeTabInfoModel> CREATOR = new Parcelable.Creator<HomeTabInfoModel>() {
        @Override
        public HomeTabInfoModel createFromParcel(Parcel source) {
            return new HomeTabInfoModel(source);
        }

        @Override
        public HomeTabInfoModel[] newArray(int size) {
            return new HomeTabInfoModel[size];
        }
    };
}
