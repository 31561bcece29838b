/*
 * Holds one tag member's ids, nickname and avatar as public fields and lets it travel in a Parcel,
 * including inside a BMTeamTag's users list.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMTeamTagUser extends BMTeamTagSelectable implements Parcelable {

    public String tagId;
    public String nickName;
    public String id;
    public String avatar;
    public String userId;

    public BMTeamTagUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these five strings back in the same order. Null values
        // round-trip as null.
        dest.writeString(this.tagId);
        dest.writeString(this.nickName);
        dest.writeString(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.userId);
    }

    public BMTeamTagUser(Parcel in) {
        this.tagId = in.readString();
        this.nickName = in.readString();
        this.id = in.readString();
        this.avatar = in.readString();
        this.userId = in.readString();
    }

    /**
     * BMTeamTag's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild its
     * users.
     */
    public static final Creator<BMTeamTagUser> CREATOR = new Creator<BMTeamTagUser>() {
        @Override
        public BMTeamTagUser createFromParcel(Parcel in) {
            return new BMTeamTagUser(in);
        }

        @Override
        public BMTeamTagUser[] newArray(int size) {
            return new BMTeamTagUser[size];
        }
    };
}
