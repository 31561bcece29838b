/*
 * A parcelable holder for the request URL and the class of the activity to launch for the
 * download. It is built with chained setters and read back after crossing a Parcel.
 */
package cn.solnoto.match.versioncheck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What VersionUpdateService hands on: where the new version is, and the screen that offers its
 * download.
 */
public class VersionParams implements Parcelable {

    private String requestUrl;
    private Class<?> customDownloadActivityClass;

    public VersionParams() {
    }

    protected VersionParams(Parcel in) {
        requestUrl = in.readString();
        // Read in the order written: the URL string, then the serialized class; the cast restores
        // the type, since Parcel returns a Serializable.
        customDownloadActivityClass = (Class<?>) in.readSerializable();
    }

    public static final Creator<VersionParams> CREATOR = new Creator<VersionParams>() {
        @Override
        public VersionParams createFromParcel(Parcel in) {
            return new VersionParams(in);
        }

        @Override
        public VersionParams[] newArray(int size) {
            return new VersionParams[size];
        }
    };

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Returns this so calls chain: new
     * VersionParams().setRequestUrl(url).setCustomDownloadActivityClass(cls).
     */
    public VersionParams setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public Class<?> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public VersionParams setCustomDownloadActivityClass(Class<?> customDownloadActivityClass) {
        this.customDownloadActivityClass = customDownloadActivityClass;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestUrl);
        // A Class is Serializable, which is why it can travel through writeSerializable; it must
        // stay second to match the reading constructor.
        dest.writeSerializable(customDownloadActivityClass);
    }
}
