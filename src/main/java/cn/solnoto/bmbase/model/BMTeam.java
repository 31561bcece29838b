/*
 * Holds a team's profile as a mutable bean on top of BMBaseData and passes it through Android
 * Parcels. Every parcel step handles the BMBaseData part first: writeToParcel calls
 * super.writeToParcel, the Parcel constructor calls super(in), and readFromParcel calls
 * super.readFromParcel. Each then handles this class's fourteen strings and two ints in one shared
 * order. The Parcel constructor builds a new object and readFromParcel refills an existing one,
 * but both must read what writeToParcel wrote, so a field change touches all three.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMTeam extends BMBaseData {
    private String id;
    private String teamLeaderId;
    private String summary;
    private String contactNumber;
    private String teamLeaderName;
    private String location;
    private String areaId;
    private String createUserName;
    private String createUser;
    private String name;
    private String badge;
    private String createDate;
    private String contactPerson;
    private String signature;
    /**
     * Starts at -2 rather than 0, so a team built with the no-argument constructor reports -2
     * until setRelation or a parcel read replaces it.
     */
    private int relation = -2;
    /**
     * Defaults to 0. Like relation, it is parcelled as a plain int after the strings.
     */
    private int status;

    /**
     * Leaves every string null, status 0 and relation -2. Fields declared in BMBaseData start
     * however its own no-argument constructor leaves them.
     */
    public BMTeam() {
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBadge() {
        return badge;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public int getRelation() {
        return relation;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTeamLeaderId() {
        return teamLeaderId;
    }

    public String getTeamLeaderName() {
        return teamLeaderName;
    }


    /**
     * Refills this object from a parcel: the base-class data comes first, then the fields below in
     * the order writeToParcel wrote them. Every field read here is overwritten, including
     * relation's -2 default.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.id = source.readString();
        this.teamLeaderId = source.readString();
        this.summary = source.readString();
        this.contactNumber = source.readString();
        this.teamLeaderName = source.readString();
        this.location = source.readString();
        this.areaId = source.readString();
        this.createUserName = source.readString();
        this.createUser = source.readString();
        this.name = source.readString();
        this.badge = source.readString();
        this.createDate = source.readString();
        this.contactPerson = source.readString();
        this.signature = source.readString();
        this.relation = source.readInt();
        this.status = source.readInt();
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTeamLeaderId(String teamLeaderId) {
        this.teamLeaderId = teamLeaderId;
    }

    public void setTeamLeaderName(String teamLeaderName) {
        this.teamLeaderName = teamLeaderName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its data before this class's fields. The Parcel constructor and
        // readFromParcel rely on that order by reading the superclass part first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.teamLeaderId);
        dest.writeString(this.summary);
        dest.writeString(this.contactNumber);
        dest.writeString(this.teamLeaderName);
        dest.writeString(this.location);
        dest.writeString(this.areaId);
        dest.writeString(this.createUserName);
        dest.writeString(this.createUser);
        dest.writeString(this.name);
        dest.writeString(this.badge);
        dest.writeString(this.createDate);
        dest.writeString(this.contactPerson);
        dest.writeString(this.signature);
        // The two ints follow all fourteen strings, and both readers expect them last.
        dest.writeInt(this.relation);
        dest.writeInt(this.status);
    }

    public BMTeam(Parcel in) {
        // Must stay the first statement, both by Java rule and because the BMBaseData data sits
        // first in the parcel.
        super(in);
        this.id = in.readString();
        this.teamLeaderId = in.readString();
        this.summary = in.readString();
        this.contactNumber = in.readString();
        this.teamLeaderName = in.readString();
        this.location = in.readString();
        this.areaId = in.readString();
        this.createUserName = in.readString();
        this.createUser = in.readString();
        this.name = in.readString();
        this.badge = in.readString();
        this.createDate = in.readString();
        this.contactPerson = in.readString();
        this.signature = in.readString();
        this.relation = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android uses this public static CREATOR to unmarshal BMTeam values, going through the Parcel
     * constructor, not readFromParcel.
     */
    public static final Parcelable.Creator<BMTeam> CREATOR = new Parcelable.Creator<BMTeam>() {
        @Override
        public BMTeam createFromParcel(Parcel source) {
            return new BMTeam(source);
        }

        @Override
        public BMTeam[] newArray(int size) {
            return new BMTeam[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, so the parcel is not flagged as holding file descriptors.
        return 0;
    }
}
