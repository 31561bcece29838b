/*
 * Parcelable holder for a game's score state: runs, hits and errors per side, base statuses, outs
 * of the attacking team and the current section. Getters and setters read and write each field
 * directly with no checks. writeToParcel and the Parcel constructor serialize all thirteen fields
 * in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BMBaseball implements Parcelable {

    /**
     * Only gameId and attackTeamId are strings and may be null; every other field is an int that
     * defaults to 0 on a freshly constructed instance.
     */
    private String gameId;
    private int homeTeamRun;
    private int homeTeamError;
    private String attackTeamId;
    private int section;
    private int baseThreeStatus;
    private int baseOneStatus;
    private int attackTeamOut;
    private int awayTeamRun;
    private int baseTwoStatus;
    private int awayTeamError;
    private int homeTeamHit;
    private int awayTeamHit;

    /**
     * Leaves strings null and ints 0 until the setters fill them.
     */
    public BMBaseball() {
    }

    public String getAttackTeamId() {
        return attackTeamId;
    }

    public int getAttackTeamOut() {
        return attackTeamOut;
    }

    public int getAwayTeamError() {
        return awayTeamError;
    }

    public int getAwayTeamHit() {
        return awayTeamHit;
    }

    public int getAwayTeamRun() {
        return awayTeamRun;
    }

    public int getBaseOneStatus() {
        return baseOneStatus;
    }

    public int getBaseThreeStatus() {
        return baseThreeStatus;
    }

    public int getBaseTwoStatus() {
        return baseTwoStatus;
    }

    public String getGameId() {
        return gameId;
    }

    public int getHomeTeamError() {
        return homeTeamError;
    }

    public int getHomeTeamHit() {
        return homeTeamHit;
    }

    public int getHomeTeamRun() {
        return homeTeamRun;
    }

    public int getSection() {
        return section;
    }

    public void setAttackTeamId(String attackTeamId) {
        this.attackTeamId = attackTeamId;
    }

    public void setAttackTeamOut(int attackTeamOut) {
        this.attackTeamOut = attackTeamOut;
    }

    public void setAwayTeamError(int awayTeamError) {
        this.awayTeamError = awayTeamError;
    }

    public void setAwayTeamHit(int awayTeamHit) {
        this.awayTeamHit = awayTeamHit;
    }

    public void setAwayTeamRun(int awayTeamRun) {
        this.awayTeamRun = awayTeamRun;
    }

    public void setBaseOneStatus(int baseOneStatus) {
        this.baseOneStatus = baseOneStatus;
    }

    public void setBaseThreeStatus(int baseThreeStatus) {
        this.baseThreeStatus = baseThreeStatus;
    }

    public void setBaseTwoStatus(int baseTwoStatus) {
        this.baseTwoStatus = baseTwoStatus;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHomeTeamError(int homeTeamError) {
        this.homeTeamError = homeTeamError;
    }

    public void setHomeTeamHit(int homeTeamHit) {
        this.homeTeamHit = homeTeamHit;
    }

    public void setHomeTeamRun(int homeTeamRun) {
        this.homeTeamRun = homeTeamRun;
    }

    public void setSection(int section) {
        this.section = section;
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: the Parcel constructor must read the same types in exactly
     * this sequence or later fields shift, e.g. swapping only the two string writes would hand
     * attackTeamId's text to gameId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString later returns null for it, so unset ids survive
        // the round trip.
        dest.writeString(this.gameId);
        dest.writeInt(this.homeTeamRun);
        dest.writeInt(this.homeTeamError);
        dest.writeString(this.attackTeamId);
        dest.writeInt(this.section);
        dest.writeInt(this.baseThreeStatus);
        dest.writeInt(this.baseOneStatus);
        dest.writeInt(this.attackTeamOut);
        dest.writeInt(this.awayTeamRun);
        dest.writeInt(this.baseTwoStatus);
        dest.writeInt(this.awayTeamError);
        dest.writeInt(this.homeTeamHit);
        dest.writeInt(this.awayTeamHit);
    }

    /**
     * Mirrors writeToParcel field for field; it is protected, so instances come from CREATOR or
     * subclasses.
     */
    protected BMBaseball(Parcel in) {
        this.gameId = in.readString();
        this.homeTeamRun = in.readInt();
        this.homeTeamError = in.readInt();
        this.attackTeamId = in.readString();
        this.section = in.readInt();
        this.baseThreeStatus = in.readInt();
        this.baseOneStatus = in.readInt();
        this.attackTeamOut = in.readInt();
        this.awayTeamRun = in.readInt();
        this.baseTwoStatus = in.readInt();
        this.awayTeamError = in.readInt();
        this.homeTeamHit = in.readInt();
        this.awayTeamHit = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, so it must keep
     * that name and stay public static final.
     */
    public static final Parcelable.Creator<BMBaseball> CREATOR = new Parcelable.Creator<BMBaseball>() {
        @Override
        public BMBaseball createFromParcel(Parcel source) {
            return new BMBaseball(source);
        }

        @Override
        public BMBaseball[] newArray(int size) {
            return new BMBaseball[size];
        }
    };
}
