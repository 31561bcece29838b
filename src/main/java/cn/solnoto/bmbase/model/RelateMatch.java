/*
 * Parcelable holder of match fields, with plain getters and setters over eight strings and two
 * ints. Only four fields cross a Parcel: writeToParcel writes id, icon, chineseName and matchName,
 * and RelateMatch(Parcel) reads those same four back in the same order through CREATOR.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelateMatch implements Parcelable {
    private String beginDate;
    private String chineseName;
    private String endDate;
    private String gw;
    private String icon;
    private String id;
    private String location;
    private String matchName;
    private int matchRelation;
    private int rollCall;

    /**
     * Leaves every string null and both ints 0; used when the object is filled in through setters.
     */
    public RelateMatch() {

    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGw() {
        return gw;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getMatchRelation() {
        return matchRelation;
    }

    public int getRollCall() {
        return rollCall;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMatchRelation(int matchRelation) {
        this.matchRelation = matchRelation;
    }

    public void setRollCall(int rollCall) {
        this.rollCall = rollCall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes define the whole parcel layout. beginDate, endDate, gw, location,
        // matchRelation and rollCall are not written, so on a rebuilt copy they are null or 0
        // whatever the original held; an item with rollCall 1 comes back from a parcel with
        // rollCall 0.
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.chineseName);
        dest.writeString(this.matchName);

    }

    /**
     * Reads the same four strings in the order they were written; any field added to writeToParcel
     * must be read here at the same position.
     */
    public RelateMatch(Parcel in) {
        this.id = in.readString();
        this.icon = in.readString();
        this.chineseName = in.readString();
        this.matchName = in.readString();
    }

    /**
     * Required by the Parcelable contract under exactly this name; newArray yields an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<RelateMatch> CREATOR = new Parcelable.Creator<RelateMatch>() {
        @Override
        public RelateMatch createFromParcel(Parcel source) {
            return new RelateMatch(source);
        }

        @Override
        public RelateMatch[] newArray(int size) {
            return new RelateMatch[size];
        }
    };
}
