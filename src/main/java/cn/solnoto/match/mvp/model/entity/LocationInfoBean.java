/*
 * Holds a field name, a location id and a field id as three strings, and passes them between
 * Android components as a Parcelable. Both write and read use the order fielName, locationId,
 * fieldId.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfoBean implements Parcelable {
    private String fielName;

    private String locationId;

    private String fieldId;

    public LocationInfoBean() {
    }

    /**
     * Each readString takes the next string slot, so this order must mirror writeToParcel. A null
     * written on the write side comes back as null.
     */
    protected LocationInfoBean(Parcel in) {
        fielName = in.readString();
        locationId = in.readString();
        fieldId = in.readString();
    }

    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    public String getFielName() {
        return fielName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setFielName(String fielName) {
        this.fielName = fielName;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fielName);
        dest.writeString(locationId);
        dest.writeString(fieldId);
    }
}
