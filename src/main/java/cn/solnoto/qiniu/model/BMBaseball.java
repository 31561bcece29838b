/*
 * Keeps its fields public for direct reading and writing, and crosses a Parcel as the team id
 * string followed by one int array holding the eleven counters.
 */
package cn.solnoto.qiniu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A baseball game's state: the attacking team and its outs, the runs, hits and errors of each team,
 * the bases (0 empty, 1 taken) and the half-inning (section).
 */
public class BMBaseball implements Parcelable {
    public String attackTeamId;
    public int attackTeamOut;
    public int homeTeamRun;
    public int awayTeamRun;
    public int homeTeamHit;
    public int awayTeamHit;
    public int homeTeamError;
    public int awayTeamError;
    public int baseOneStatus;
    public int baseTwoStatus;
    public int baseThreeStatus;
    public int section;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attackTeamId);
        // Array order is the contract with createFromParcel, from index 0 attackTeamOut to index
        // 10 section; a new counter must take the same index on both sides.
        dest.writeIntArray(new int[]{attackTeamOut, homeTeamRun, awayTeamRun, homeTeamHit, awayTeamHit, homeTeamError,
                awayTeamError, baseOneStatus, baseTwoStatus, baseThreeStatus, section});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BMBaseball> CREATOR = new Creator<BMBaseball>() {
        @Override
        public BMBaseball createFromParcel(Parcel in) {
            BMBaseball b = new BMBaseball();
            // Read order mirrors writeToParcel: the string first, then the array.
            b.attackTeamId = in.readString();
            // The array must hold eleven values; with fewer, the first missing index throws.
            int[] v = in.createIntArray();
            b.attackTeamOut = v[0];
            b.homeTeamRun = v[1];
            b.awayTeamRun = v[2];
            b.homeTeamHit = v[3];
            b.awayTeamHit = v[4];
            b.homeTeamError = v[5];
            b.awayTeamError = v[6];
            b.baseOneStatus = v[7];
            b.baseTwoStatus = v[8];
            b.baseThreeStatus = v[9];
            b.section = v[10];
            return b;
        }

        @Override
        public BMBaseball[] newArray(int size) {
            return new BMBaseball[size];
        }
    };
}
