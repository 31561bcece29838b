/*
 * Carries one live game's data (team ids and names, scores, badges, clothes colours, stream keys,
 * status codes, icons, dates and venue) along with nested Clock, BMGameStage, MatchIcon3Model and
 * BMBaseball objects, and moves it between Android components as a Parcelable. writeToParcel
 * flattens the fields into a Parcel in one fixed sequence. The Parcel constructor, reached through
 * CREATOR or the static createFromParcel helper, reads them back in that same sequence. A Parcel
 * stores no field names, so the two methods must stay aligned field for field. The getters and
 * setters only read or replace single fields and do no checking.
 */
package cn.solnoto.match.mvp.model.entity;

import cn.solnoto.qiniu.model.BMGameStage;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android looks up the public static CREATOR field by name when unmarshalling, so the class must
 * keep it alongside writeToParcel and describeContents.
 */
public class GameLiveInfo implements Parcelable {

    private String id;
    private int liveStatus;
    private String awayTeamId;
    /**
     * homeScore and awayScore accept any int through their setters, negatives included, and are
     * written to the Parcel unchanged.
     */
    private int homeScore;
    private String homeTeamId;
    private int liveRoomStatus;
    private String matchId;
    private int liveRoomChargeStatus;
    private String awayTeamName;
    private String streamKey;
    private String homeTeamName;
    private int liveStreamStatus;
    private int awayScore;
    /**
     * This is a nested Parcelable that may be null. In that case writeParcelable writes a null
     * marker and readParcelable gives null back.
     */
    private Clock clock;
    private String awayLiveClothesColor;
    private String homeLiveClothesColor;
    /**
     * gameFinish is held as an int code rather than a boolean, and this class gives no meaning to
     * particular values.
     */
    private int gameFinish;
    private String matchIcon;
    private String matchName;
    private String type;
    private String catalog;
    private String sportType;
    private BMGameStage gameStage;
    private String matchIcon2;
    private MatchIcon3Model matchIcon3;
    /**
     * The flag is stored in the Parcel as a single byte, 1 for true and 0 for false, not as a
     * typed boolean slot.
     */
    private boolean liveBrandingEnabled;
    private String matchIcon3Type;
    private String homeTeamBadge;
    private String awayTeamBadge;
    private String name;
    private String beginDate;
    private String endDate;
    private String location;
    private String venueName;
    /**
     * emergencyStreamKey is kept apart from streamKey, and this class never chooses between the
     * two; both are written as independent strings.
     */
    private String emergencyStreamKey;
    private String matchIcon4;
    private String officalIcon;
    private BMBaseball baseBall;
    private int emergencyStatus;

    /**
     * The no-arg constructor leaves every int at 0, every reference at null and
     * liveBrandingEnabled false until the setters fill them.
     */
    public GameLiveInfo() {
    }

    /**
     * Fields are read strictly in the order writeToParcel wrote them, because each readString or
     * readInt consumes the next slot. Reading one out of turn shifts every later value. For
     * example, swapping the reads of homeScore and homeTeamId would read a string where an int was
     * written.
     */
    protected GameLiveInfo(Parcel in) {
        id = in.readString();
        liveStatus = in.readInt();
        awayTeamId = in.readString();
        homeScore = in.readInt();
        homeTeamId = in.readString();
        liveRoomStatus = in.readInt();
        matchId = in.readString();
        liveRoomChargeStatus = in.readInt();
        awayTeamName = in.readString();
        streamKey = in.readString();
        homeTeamName = in.readString();
        liveStreamStatus = in.readInt();
        awayScore = in.readInt();
        // The class loader lets the Parcel resolve the concrete class name recorded for the nested
        // object. Without it, the framework's default loader may not find the app's classes.
        clock = in.readParcelable(Clock.class.getClassLoader());
        awayLiveClothesColor = in.readString();
        homeLiveClothesColor = in.readString();
        gameFinish = in.readInt();
        matchIcon = in.readString();
        matchName = in.readString();
        type = in.readString();
        catalog = in.readString();
        sportType = in.readString();
        // BMGameStage comes from another package but is read the same way, with its own class
        // loader.
        gameStage = in.readParcelable(BMGameStage.class.getClassLoader());
        matchIcon2 = in.readString();
        matchIcon3 = in.readParcelable(MatchIcon3Model.class.getClassLoader());
        // Any non-zero byte counts as true. writeToParcel only writes 1 or 0, so true goes out as
        // 1 and comes back as true.
        liveBrandingEnabled = in.readByte() != 0;
        matchIcon3Type = in.readString();
        homeTeamBadge = in.readString();
        awayTeamBadge = in.readString();
        name = in.readString();
        beginDate = in.readString();
        endDate = in.readString();
        location = in.readString();
        venueName = in.readString();
        emergencyStreamKey = in.readString();
        matchIcon4 = in.readString();
        officalIcon = in.readString();
        baseBall = in.readParcelable(BMBaseball.class.getClassLoader());
        // emergencyStatus is the final slot. A field appended after it must also be written last
        // in writeToParcel.
        emergencyStatus = in.readInt();
    }

    /**
     * CREATOR is required by the Parcelable contract. createFromParcel just runs the Parcel
     * constructor, and newArray lets the framework allocate typed arrays; for example, size 3
     * yields an array of three nulls.
     */
    public static final Creator<GameLiveInfo> CREATOR = new Creator<GameLiveInfo>() {
        @Override
        public GameLiveInfo createFromParcel(Parcel in) {
            return new GameLiveInfo(in);
        }

        @Override
        public GameLiveInfo[] newArray(int size) {
            return new GameLiveInfo[size];
        }
    };

    /**
     * This convenience entry point delegates to CREATOR, so it reads with exactly the same field
     * order as framework unmarshalling.
     */
    public static GameLiveInfo createFromParcel(Parcel parcel) {
        return CREATOR.createFromParcel(parcel);
    }

    /**
     * Returns the single shared CREATOR instance rather than a new one.
     */
    public static Parcelable.Creator<GameLiveInfo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Delegates to CREATOR.newArray, so every element of the returned array starts as null.
     */
    public static GameLiveInfo[] newArray(int size) {
        return CREATOR.newArray(size);
    }

    public String getAwayLiveClothesColor() {
        return awayLiveClothesColor;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public String getAwayTeamBadge() {
        return awayTeamBadge;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect this object and
     * whatever is parcelled next.
     */
    public BMBaseball getBaseBall() {
        return baseBall;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCatalog() {
        return catalog;
    }

    public Clock getClock() {
        return clock;
    }

    public int getEmergencyStatus() {
        return emergencyStatus;
    }

    public String getEmergencyStreamKey() {
        return emergencyStreamKey;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getGameFinish() {
        return gameFinish;
    }

    public BMGameStage getGameStage() {
        return gameStage;
    }

    public String getHomeLiveClothesColor() {
        return homeLiveClothesColor;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public String getHomeTeamBadge() {
        return homeTeamBadge;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getId() {
        return id;
    }

    public int getLiveRoomChargeStatus() {
        return liveRoomChargeStatus;
    }

    public int getLiveRoomStatus() {
        return liveRoomStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLiveStreamStatus() {
        return liveStreamStatus;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public String getMatchIcon2() {
        return matchIcon2;
    }

    public MatchIcon3Model getMatchIcon3() {
        return matchIcon3;
    }

    public String getMatchIcon3Type() {
        return matchIcon3Type;
    }

    public String getMatchIcon4() {
        return matchIcon4;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getName() {
        return name;
    }

    public String getOfficalIcon() {
        return officalIcon;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public String getType() {
        return type;
    }

    public String getVenueName() {
        return venueName;
    }

    public boolean isLiveBrandingEnabled() {
        return liveBrandingEnabled;
    }

    public void setAwayLiveClothesColor(String awayLiveClothesColor) {
        this.awayLiveClothesColor = awayLiveClothesColor;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTeamBadge(String awayTeamBadge) {
        this.awayTeamBadge = awayTeamBadge;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setBaseBall(BMBaseball baseBall) {
        this.baseBall = baseBall;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public void setEmergencyStatus(int emergencyStatus) {
        this.emergencyStatus = emergencyStatus;
    }

    public void setEmergencyStreamKey(String emergencyStreamKey) {
        this.emergencyStreamKey = emergencyStreamKey;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGameFinish(int gameFinish) {
        this.gameFinish = gameFinish;
    }

    /**
     * A null stage is allowed here; writeToParcel then writes a null marker, and the constructor
     * reads it back as null.
     */
    public void setGameStage(BMGameStage gameStage) {
        this.gameStage = gameStage;
    }

    public void setHomeLiveClothesColor(String homeLiveClothesColor) {
        this.homeLiveClothesColor = homeLiveClothesColor;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTeamBadge(String homeTeamBadge) {
        this.homeTeamBadge = homeTeamBadge;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveBrandingEnabled(boolean liveBrandingEnabled) {
        this.liveBrandingEnabled = liveBrandingEnabled;
    }

    public void setLiveRoomChargeStatus(int liveRoomChargeStatus) {
        this.liveRoomChargeStatus = liveRoomChargeStatus;
    }

    public void setLiveRoomStatus(int liveRoomStatus) {
        this.liveRoomStatus = liveRoomStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveStreamStatus(int liveStreamStatus) {
        this.liveStreamStatus = liveStreamStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public void setMatchIcon2(String matchIcon2) {
        this.matchIcon2 = matchIcon2;
    }

    public void setMatchIcon3(MatchIcon3Model matchIcon3) {
        this.matchIcon3 = matchIcon3;
    }

    public void setMatchIcon3Type(String matchIcon3Type) {
        this.matchIcon3Type = matchIcon3Type;
    }

    public void setMatchIcon4(String matchIcon4) {
        this.matchIcon4 = matchIcon4;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficalIcon(String officalIcon) {
        this.officalIcon = officalIcon;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors. The nested Parcelables'
     * own describeContents values are not combined in.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(liveStatus);
        dest.writeString(awayTeamId);
        dest.writeInt(homeScore);
        dest.writeString(homeTeamId);
        dest.writeInt(liveRoomStatus);
        dest.writeString(matchId);
        dest.writeInt(liveRoomChargeStatus);
        dest.writeString(awayTeamName);
        dest.writeString(streamKey);
        dest.writeString(homeTeamName);
        dest.writeInt(liveStreamStatus);
        dest.writeInt(awayScore);
        // flags is passed down so that nested objects see the same write context as this object,
        // such as PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(clock, flags);
        dest.writeString(awayLiveClothesColor);
        dest.writeString(homeLiveClothesColor);
        dest.writeInt(gameFinish);
        dest.writeString(matchIcon);
        dest.writeString(matchName);
        dest.writeString(type);
        dest.writeString(catalog);
        dest.writeString(sportType);
        dest.writeParcelable(gameStage, flags);
        dest.writeString(matchIcon2);
        dest.writeParcelable(matchIcon3, flags);
        // true becomes byte 1 and false becomes byte 0, matching the != 0 test in the constructor.
        dest.writeByte((byte) (liveBrandingEnabled ? 1 : 0));
        dest.writeString(matchIcon3Type);
        dest.writeString(homeTeamBadge);
        dest.writeString(awayTeamBadge);
        dest.writeString(name);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        dest.writeString(location);
        dest.writeString(venueName);
        dest.writeString(emergencyStreamKey);
        dest.writeString(matchIcon4);
        dest.writeString(officalIcon);
        dest.writeParcelable(baseBall, flags);
        // This last write mirrors the last read. Appending a field means adding it after this line
        // and after the matching read.
        dest.writeInt(emergencyStatus);
    }

}
