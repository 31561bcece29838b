/*
 * Pairs an int status code with a text label and carries them across Android components as a
 * Parcelable. It writes status and then statusLabel, and reads them back in that same order.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStatusBean implements Parcelable {
    /**
     * 直播中一些状态
     */
    private int status;

    private String statusLabel;

    public LiveStatusBean() {
    }


    /**
     * Reads status first as an int, then the label as a string. Reversing the order on either side
     * would misread both values.
     */
    protected LiveStatusBean(Parcel in) {
        status = in.readInt();
        statusLabel = in.readString();
    }

    /**
     * CREATOR is how the framework rebuilds the bean, and it only calls the Parcel constructor.
     */
    public static final Creator<LiveStatusBean> CREATOR = new Creator<LiveStatusBean>() {
        @Override
        public LiveStatusBean createFromParcel(Parcel in) {
            return new LiveStatusBean(in);
        }

        @Override
        public LiveStatusBean[] newArray(int size) {
            return new LiveStatusBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(statusLabel);
    }
}
