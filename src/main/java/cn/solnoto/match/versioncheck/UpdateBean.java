/*
 * Holds the newest-version data and carries it between components as a Parcelable. The Parcel
 * constructor reads the four fields in exactly the order writeToParcel writes them, and CREATOR is
 * what Android uses to rebuild the object.
 */
package cn.solnoto.match.versioncheck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CheckUpdateInfo.json: the newest version of the app, where to download it and what it brings.
 */
public class UpdateBean implements Parcelable {

    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;

    public UpdateBean() {
    }

    protected UpdateBean(Parcel in) {
        // Order must match writeToParcel: the int, then the three strings. Reordering either side
        // shifts values into the wrong fields without any error.
        versionCode = in.readInt();
        versionName = in.readString();
        updateUrl = in.readString();
        updateContent = in.readString();
    }

    /**
     * Required by the Parcelable contract; it must stay public static and named CREATOR for the
     * framework to find it.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(updateUrl);
        dest.writeString(updateContent);
    }
}
