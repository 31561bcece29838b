/*
 * Stores one stage of a game with home and away scores, a status, a sequence number, the owning
 * game id, and create and update audit fields, and makes it Parcelable. writeToParcel and the
 * Parcel constructor must visit the ten fields in the same order, because a Parcel has no field
 * names and reads back purely by position. CREATOR routes incoming Parcels to that constructor.
 * Plain getters and setters give read and write access with no checks.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMStagesModel implements Parcelable {

    /**
     * Numeric id, while gameId below is a String, so the two are not interchangeable in
     * comparisons.
     */
    private int id;
    private String createUser;
    private int homeScore;
    private int status;
    private String gameId;
    private int seq;
    private String createDate;
    private String updateDate;
    private int awayScore;
    private String updateUser;

    public int getAwayScore() {
        return awayScore;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getGameId() {
        return gameId;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getId() {
        return id;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, createUser, homeScore, status, gameId, seq, createDate, updateDate,
        // awayScore, updateUser. homeScore and awayScore are far apart, so keep both matched with
        // the constructor when moving either one.
        dest.writeInt(this.id);
        dest.writeString(this.createUser);
        dest.writeInt(this.homeScore);
        dest.writeInt(this.status);
        dest.writeString(this.gameId);
        dest.writeInt(this.seq);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeInt(this.awayScore);
        dest.writeString(this.updateUser);
    }

    public BMStagesModel() {
    }

    /**
     * Each read pulls the next value by position; reading an int where a String was written would
     * shift every later field.
     */
    public BMStagesModel(Parcel in) {
        this.id = in.readInt();
        this.createUser = in.readString();
        this.homeScore = in.readInt();
        this.status = in.readInt();
        this.gameId = in.readString();
        this.seq = in.readInt();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.awayScore = in.readInt();
        this.updateUser = in.readString();
    }

    public static final Parcelable.Creator<BMStagesModel> CREATOR = new Parcelable.Creator<BMStagesModel>() {
        @Override
        public BMStagesModel createFromParcel(Parcel source) {
            return new BMStagesModel(source);
        }

        @Override
        public BMStagesModel[] newArray(int size) {
            return new BMStagesModel[size];
        }
    };
}
