/*
 * Carries a game's live-room state between screens. It is written as two status ints, then twenty
 * strings packed into one string array, then seven ints (the boolean as 1 or 0) packed into one
 * int array, then the nested clock, stage and baseball objects. The Parcel constructor unpacks by
 * fixed index, so it and writeToParcel must change together.
 */
package cn.solnoto.qiniu.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.solnoto.match.mvp.model.entity.Clock;

/**
 * A game's live room as GetBMGameLiveStatus.json and the other live-room calls send it:
 * liveRoomStatus 1 not started (more than an hour before the start), 2 may go live, 3 ended;
 * liveRoomChargeStatus -1 while no room is paid for. It travels to the live screen as a Parcelable.
 */
public class BMGameLiveInfo implements Parcelable {
    public int liveRoomStatus;
    public int liveRoomChargeStatus;
    /**
     * Strings 0 to 9 of the packed array, in declaration order.
     */
    public String id, type, sportType, name, catalog, matchId, matchName, matchIcon, matchIcon2, matchIcon4;
    /**
     * Strings 10 to 15; the two colours below are 16 and 17.
     */
    public String homeTeamId, awayTeamId, homeTeamName, awayTeamName, homeTeamBadge, awayTeamBadge;
    public int homeScore, awayScore, homePenalty, awayPenalty;
    /** Jersey colour keys ("1".."27", see app.common.AppConfig); null while not chosen. */
    public String homeLiveClothesColor, awayLiveClothesColor;
    /**
     * Strings 18 and 19, the last of the packed array.
     */
    public String streamKey, emergencyStreamKey;
    /** Above 0 while the game is recorded in emergency mode, pushed under emergencyStreamKey. */
    public int emergencyStatus;
    public boolean liveBrandingEnabled;
    /**
     * Packed as int index 5, after emergencyStatus at 4; liveBrandingEnabled follows at index 6.
     */
    public int liveOverlayBmbWatermark;
    /**
     * The nested objects may be null: writeParcelable writes a null marker and readParcelable
     * returns null for it.
     */
    public Clock clock;
    public BMGameStage gameStage;
    public BMBaseball baseBall;

    public BMGameLiveInfo() {
    }

    protected BMGameLiveInfo(Parcel in) {
        liveRoomStatus = in.readInt();
        liveRoomChargeStatus = in.readInt();
        // Index i of s matches position i in writeToParcel's array; inserting a field in the
        // middle shifts every later one.
        String[] s = in.createStringArray();
        id = s[0]; type = s[1]; sportType = s[2]; name = s[3]; catalog = s[4]; matchId = s[5]; matchName = s[6];
        matchIcon = s[7]; matchIcon2 = s[8]; matchIcon4 = s[9]; homeTeamId = s[10]; awayTeamId = s[11];
        homeTeamName = s[12]; awayTeamName = s[13]; homeTeamBadge = s[14]; awayTeamBadge = s[15];
        homeLiveClothesColor = s[16]; awayLiveClothesColor = s[17]; streamKey = s[18]; emergencyStreamKey = s[19];
        int[] n = in.createIntArray();
        homeScore = n[0]; awayScore = n[1]; homePenalty = n[2]; awayPenalty = n[3]; emergencyStatus = n[4];
        // Any positive value reads as true; writeToParcel only ever writes 1 or 0.
        liveOverlayBmbWatermark = n[5]; liveBrandingEnabled = n[6] > 0;
        // Each nested object is read with its own class's loader, in the order writeToParcel
        // writes them.
        clock = in.readParcelable(Clock.class.getClassLoader());
        gameStage = in.readParcelable(BMGameStage.class.getClassLoader());
        baseBall = in.readParcelable(BMBaseball.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(liveRoomStatus);
        dest.writeInt(liveRoomChargeStatus);
        dest.writeStringArray(new String[]{id, type, sportType, name, catalog, matchId, matchName, matchIcon, matchIcon2,
                matchIcon4, homeTeamId, awayTeamId, homeTeamName, awayTeamName, homeTeamBadge, awayTeamBadge,
                homeLiveClothesColor, awayLiveClothesColor, streamKey, emergencyStreamKey});
        dest.writeIntArray(new int[]{homeScore, awayScore, homePenalty, awayPenalty, emergencyStatus,
                liveOverlayBmbWatermark, liveBrandingEnabled ? 1 : 0});
        // The flags are passed through unchanged to the nested writes.
        dest.writeParcelable(clock, flags);
        dest.writeParcelable(gameStage, flags);
        dest.writeParcelable(baseBall, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BMGameLiveInfo> CREATOR = new Creator<BMGameLiveInfo>() {
        @Override
        public BMGameLiveInfo createFromParcel(Parcel in) {
            return new BMGameLiveInfo(in);
        }

        @Override
        public BMGameLiveInfo[] newArray(int size) {
            return new BMGameLiveInfo[size];
        }
    };
}
