/*
 * Holds a training group's name, id, selection flag and player list and moves it through Android
 * Parcels. writeToParcel, the Parcel constructor and readFromParcel share one order of five
 * values, with players going through BMGroupPlayer.CREATOR, so all three change together.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BMTrainingGroup implements Parcelable {
    public String name;
    public int id;
    public boolean selected;
    public List<BMGroupPlayer> players;
    public int isMyGroup;

    public BMTrainingGroup() {
    }

    /**
     * Refills an existing instance in place and replaces players with a new list, or with null
     * when a null list was written.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.id = source.readInt();
        this.selected = source.readByte() != 0;
        this.players = source.createTypedArrayList(BMGroupPlayer.CREATOR);
        this.isMyGroup = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
        // Written as one byte, 1 or 0, and both readers treat any nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.players);
        dest.writeInt(this.isMyGroup);
    }

    public BMTrainingGroup(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.selected = in.readByte() != 0;
        this.players = in.createTypedArrayList(BMGroupPlayer.CREATOR);
        this.isMyGroup = in.readInt();
    }

    public static final Parcelable.Creator<BMTrainingGroup> CREATOR = new Parcelable.Creator<BMTrainingGroup>() {
        @Override
        public BMTrainingGroup createFromParcel(Parcel source) {
            return new BMTrainingGroup(source);
        }

        @Override
        public BMTrainingGroup[] newArray(int size) {
            return new BMTrainingGroup[size];
        }
    };
}
