/*
 * Stateless Parcelable, so it can be carried in an Intent or Bundle: writing and reading a parcel
 * do nothing, and CREATOR returns fresh empty instances.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game's technical statistics entry (BMGameInfoModel.technicalData); it carries no field that the
 * app reads.
 */
public class TechnicalData implements Parcelable {

    public TechnicalData() {
    }

    protected TechnicalData(Parcel in) {
    }

    /**
     * Kept in step with the Parcel constructor: any new field is written here and read back there
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TechnicalData> CREATOR = new Parcelable.Creator<TechnicalData>() {
        @Override
        public TechnicalData createFromParcel(Parcel in) {
            return new TechnicalData(in);
        }

        @Override
        public TechnicalData[] newArray(int size) {
            return new TechnicalData[size];
        }
    };
}
