/*
 * Describes one player entry in a grouped list, with identity, shirt number, position, and group
 * or subgroup values. It can be copied through an Android Parcel. writeToParcel, readFromParcel
 * and the Parcel constructor all handle ten fields in the same order. The selected flag is not
 * parceled, so it comes back false.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMGroupPlayer implements Parcelable {

    public String id;
    public int positionValue;
    public String position;
    public String name;
    public String number;
    public String spell;
    public String isTeamMember;
    public int subGroupId;
    /**
     * Starts at -1 rather than 0 when built with the no-argument constructor. A parcel copy takes
     * whatever value was written.
     */
    public int tempGroupId = -1;
    public String tempSubGroup;
    public boolean selected;

    public BMGroupPlayer() {
    }

    /**
     * Refills an existing instance in the same order writeToParcel uses. The reads must stay in
     * step with that order and with the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        number = source.readString();
        spell = source.readString();
        isTeamMember = source.readString();
        subGroupId = source.readInt();
        tempGroupId = source.readInt();
        tempSubGroup = source.readString();
        name = source.readString();
        position = source.readString();
        positionValue = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(spell);
        dest.writeString(isTeamMember);
        dest.writeInt(subGroupId);
        dest.writeInt(tempGroupId);
        dest.writeString(tempSubGroup);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeInt(positionValue);
    }

    /**
     * Reads the same ten values in the same order as readFromParcel. selected keeps its default
     * false.
     */
    public BMGroupPlayer(Parcel in) {
        id = in.readString();
        number = in.readString();
        spell = in.readString();
        isTeamMember = in.readString();
        subGroupId = in.readInt();
        tempGroupId = in.readInt();
        tempSubGroup = in.readString();
        name = in.readString();
        position = in.readString();
        positionValue = in.readInt();
    }

    public static final Creator<BMGroupPlayer> CREATOR = new Creator<BMGroupPlayer>() {
        @Override
        public BMGroupPlayer createFromParcel(Parcel in) {
            return new BMGroupPlayer(in);
        }

        @Override
        public BMGroupPlayer[] newArray(int size) {
            return new BMGroupPlayer[size];
        }
    };

}
