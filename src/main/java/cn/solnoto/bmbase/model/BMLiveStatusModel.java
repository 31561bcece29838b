/*
 * Carries a live-broadcast status code, its display label and a list of BMStreamModel entries, and
 * lets Android pass them between components inside a Parcel. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order (status, label, streams), because a
 * Parcel is read back strictly in the order it was written. CREATOR rebuilds instances through
 * that constructor.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BMLiveStatusModel implements Parcelable {

    private int status;
    private String statusLabel;
    private List<BMStreamModel> streams;

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public List<BMStreamModel> getStreams() {
        return streams;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setStreams(List<BMStreamModel> streams) {
        this.streams = streams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.statusLabel);
        // writeTypedList writes each stream through BMStreamModel's own parcel code, and
        // createTypedArrayList below relies on BMStreamModel.CREATOR to read the streams back.
        dest.writeTypedList(this.streams);
    }

    public BMLiveStatusModel() {
    }

    public BMLiveStatusModel(Parcel in) {
        this.status = in.readInt();
        this.statusLabel = in.readString();
        this.streams = in.createTypedArrayList(BMStreamModel.CREATOR);
    }

    public static final Parcelable.Creator<BMLiveStatusModel> CREATOR = new Parcelable.Creator<BMLiveStatusModel>() {
        @Override
        public BMLiveStatusModel createFromParcel(Parcel source) {
            return new BMLiveStatusModel(source);
        }

        @Override
        public BMLiveStatusModel[] newArray(int size) {
            return new BMLiveStatusModel[size];
        }
    };
}
