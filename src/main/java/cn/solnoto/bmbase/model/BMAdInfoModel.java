/*
 * Carries one ad entry and lets Android pass it through a Parcel. writeToParcel writes the seven
 * fields in a fixed order of three ints, three strings and one int. Both the Parcel constructor
 * and readFromParcel read them back in that same order, and CREATOR builds instances through the
 * constructor. Adding, removing or reordering a field means editing all three together, or values
 * shift into the wrong fields.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMAdInfoModel implements Parcelable {
    private int adId;
    private int adObjId;
    private int width;
    private String objType;
    private String poster;
    private String url;
    private int height;


    public BMAdInfoModel() {
    }

    public int getAdId() {
        return adId;
    }

    public int getAdObjId() {
        return adObjId;
    }

    public int getHeight() {
        return height;
    }

    public String getObjType() {
        return objType;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Refills an existing instance using the same reads as the Parcel constructor, so the parcel
     * must be positioned at the first int that writeToParcel wrote for this object.
     */
    public void readFromParcel(Parcel source) {
        this.adId = source.readInt();
        this.adObjId = source.readInt();
        this.width = source.readInt();
        this.objType = source.readString();
        this.poster = source.readString();
        this.url = source.readString();
        this.height = source.readInt();
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdObjId(int adObjId) {
        this.adObjId = adObjId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // Returns 0 to signal that no field holds special contents such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.adId);
        dest.writeInt(this.adObjId);
        dest.writeInt(this.width);
        dest.writeString(this.objType);
        dest.writeString(this.poster);
        dest.writeString(this.url);
        // height is written last, after the strings rather than next to width, and both readers
        // take it from that same last position.
        dest.writeInt(this.height);
    }

    public BMAdInfoModel(Parcel in) {
        this.adId = in.readInt();
        this.adObjId = in.readInt();
        this.width = in.readInt();
        this.objType = in.readString();
        this.poster = in.readString();
        this.url = in.readString();
        this.height = in.readInt();
    }

    public static final Creator<BMAdInfoModel> CREATOR = new Creator<BMAdInfoModel>() {
        @Override
        public BMAdInfoModel createFromParcel(Parcel source) {
            return new BMAdInfoModel(source);
        }

        @Override
        public BMAdInfoModel[] newArray(int size) {
            return new BMAdInfoModel[size];
        }
    };
}
