/*
 * Holds one weather record as thirteen string fields plus an int status, and flattens it into an
 * Android Parcel. writeToParcel emits the fourteen values in one fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. CREATOR lets the platform rebuild instances
 * through that constructor. Keeping the writer and reader sequences aligned is the main rule a
 * change must respect.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMWeather implements Parcelable {
    private String wind;
    private String dayPictureUrl;
    /**
     * status is the only numeric field, defaults to 0, and is the one value written with writeInt,
     * in the third slot of the parcel.
     */
    private int status;
    private String nightPictureUrl;
    private String date;
    private String updateDate;
    private String areaId;
    /**
     * The temperature is kept as text rather than a number, so it is parcelled with writeString
     * and keeps whatever formatting it arrives with.
     */
    private String temperature;
    private String id;
    private String createUser;
    private String weather;
    private String day;
    private String createDate;
    private String updateUser;

    public String getAreaId() {
        return areaId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }

    public String getId() {
        return id;
    }

    public String getNightPictureUrl() {
        return nightPictureUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayPictureUrl(String dayPictureUrl) {
        this.dayPictureUrl = dayPictureUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNightPictureUrl(String nightPictureUrl) {
        this.nightPictureUrl = nightPictureUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    /**
     * Returning 0 means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. status sits third as an int between strings, so moving it
     * changes how every later slot decodes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wind);
        dest.writeString(this.dayPictureUrl);
        dest.writeInt(this.status);
        dest.writeString(this.nightPictureUrl);
        dest.writeString(this.date);
        dest.writeString(this.updateDate);
        dest.writeString(this.areaId);
        dest.writeString(this.temperature);
        dest.writeString(this.id);
        dest.writeString(this.createUser);
        dest.writeString(this.weather);
        dest.writeString(this.day);
        dest.writeString(this.createDate);
        dest.writeString(this.updateUser);
    }

    /**
     * No-arg constructor for filling the record through setters, with strings null and status 0
     * until set.
     */
    public BMWeather() {
    }

    /**
     * Mirrors writeToParcel slot for slot, and null strings written there come back as null.
     */
    public BMWeather(Parcel in) {
        this.wind = in.readString();
        this.dayPictureUrl = in.readString();
        this.status = in.readInt();
        this.nightPictureUrl = in.readString();
        this.date = in.readString();
        this.updateDate = in.readString();
        this.areaId = in.readString();
        this.temperature = in.readString();
        this.id = in.readString();
        this.createUser = in.readString();
        this.weather = in.readString();
        this.day = in.readString();
        this.createDate = in.readString();
        this.updateUser = in.readString();
    }

    /**
     * The platform locates this public static CREATOR by name when unparcelling a BMWeather, and
     * createFromParcel defers to the Parcel constructor.
     */
    public static final Parcelable.Creator<BMWeather> CREATOR = new Parcelable.Creator<BMWeather>() {
        @Override
        public BMWeather createFromParcel(Parcel source) {
            return new BMWeather(source);
        }

        @Override
        public BMWeather[] newArray(int size) {
            return new BMWeather[size];
        }
    };
}
