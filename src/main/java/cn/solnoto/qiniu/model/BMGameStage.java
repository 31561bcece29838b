/*
 * Exposes four ints through getters only; within this class the fields are assigned only in
 * CREATOR, which reads them from a Parcel in the order homeScore, awayScore, seq, status.
 */
package cn.solnoto.qiniu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The score of the current set or stage of a game scored in sets.
 */
public class BMGameStage implements Parcelable {
    private int homeScore;
    private int awayScore;
    /** seq: the set's number; status: 0 while the set is played, another value once it has ended. */
    private int seq;
    private int status;

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel.
        dest.writeInt(homeScore);
        dest.writeInt(awayScore);
        dest.writeInt(seq);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BMGameStage> CREATOR = new Creator<BMGameStage>() {
        @Override
        public BMGameStage createFromParcel(Parcel in) {
            // Being nested in the class, CREATOR can assign the private fields directly.
            BMGameStage stage = new BMGameStage();
            stage.homeScore = in.readInt();
            stage.awayScore = in.readInt();
            stage.seq = in.readInt();
            stage.status = in.readInt();
            return stage;
        }

        @Override
        public BMGameStage[] newArray(int size) {
            return new BMGameStage[size];
        }
    };
}
