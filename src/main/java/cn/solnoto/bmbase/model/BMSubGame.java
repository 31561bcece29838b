/*
 * Holds one sub-game's two sides, with their names, ids and scores, as public fields and carries
 * them across Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all use
 * one fixed order of nine values, so the three must change together.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMSubGame implements Parcelable{
    public String gameId;
    public String bName;
    public BMGroupTeam home;
    public int aScore;
    public BMGroupTeam away;
    public String aName;
    public int bScore;
    public String id;
    public int bId;
    public int aId;
    public int seq;

    public BMSubGame() {
    }

    /**
     * Refills an existing instance in place by reading the same sequence as the Parcel
     * constructor, so the parcel must have been written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.gameId = source.readString();
        this.bName = source.readString();
        this.aScore = source.readInt();
        this.aName = source.readString();
        this.bScore = source.readInt();
        this.id = source.readString();
        this.bId = source.readInt();
        this.aId = source.readInt();
        this.seq = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeString(this.bName);
        dest.writeInt(this.aScore);
        dest.writeString(this.aName);
        dest.writeInt(this.bScore);
        dest.writeString(this.id);
        dest.writeInt(this.bId);
        dest.writeInt(this.aId);
        dest.writeInt(this.seq);
    }

    public BMSubGame(Parcel in) {
        this.gameId = in.readString();
        this.bName = in.readString();
        this.aScore = in.readInt();
        this.aName = in.readString();
        this.bScore = in.readInt();
        this.id = in.readString();
        this.bId = in.readInt();
        this.aId = in.readInt();
        this.seq = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild a BMSubGame through the Parcel
     * constructor, not through readFromParcel.
     */
    public static final Parcelable.Creator<BMSubGame> CREATOR = new Parcelable.Creator<BMSubGame>() {
        @Override
        public BMSubGame createFromParcel(Parcel source) {
            return new BMSubGame(source);
        }

        @Override
        public BMSubGame[] newArray(int size) {
            return new BMSubGame[size];
        }
    };
}
