/*
 * Stateless Parcelable, so it can go into an Intent or Bundle: writeToParcel writes nothing, the
 * Parcel constructor reads nothing, and CREATOR builds empty instances.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A segment of a recorded stream (BMStreamModel.segments); it carries no field that the app reads.
 */
public class BMSegmentsModel implements Parcelable {

    public BMSegmentsModel() {
    }

    protected BMSegmentsModel(Parcel in) {
    }

    /**
     * Must stay in step with the Parcel constructor: any field added has to be written here and
     * read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BMSegmentsModel> CREATOR = new Parcelable.Creator<BMSegmentsModel>() {
        @Override
        public BMSegmentsModel createFromParcel(Parcel in) {
            return new BMSegmentsModel(in);
        }

        @Override
        public BMSegmentsModel[] newArray(int size) {
            return new BMSegmentsModel[size];
        }
    };
}
