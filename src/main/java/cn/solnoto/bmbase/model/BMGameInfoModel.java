/*
 * Holds the data for one game or training session as an Android Parcelable model. It is made of
 * plain fields with getters and setters, a few derived checks, and the parcel write/read pair. The
 * checks isStarted, isFinished, isCanceled, isMatchGame, isHomeTeam, isTrainingPK and
 * canChangeToPK use only this object's fields, their argument and the current clock, and
 * canChangeToPK calls isStarted. writeToParcel and the Parcel constructor share one fixed field
 * order. CREATOR links that constructor to the platform so an instance can be rebuilt from a
 * parcel.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.DateUtils;

import app.util2.ValidateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 比赛model
 */
public class BMGameInfoModel implements Parcelable {

    /**
     * location and the other String fields start as null, and nothing in this class trims or
     * checks them. beginDate and endDate are later passed to DateUtils.parseDateTime by isStarted
     * and isFinished, so they must hold a date-time string that method accepts.
     */
    private String location;
    private String gameType;
    private String beginDate;
    private String endDate;
    private String areaId;
    private String id;
    private String createUser;
    private String catalog;
    private String awayClothesColor;
    private String homeClothesColor;
    /**
     * canChangeToPK compares this with "game" with the literal as receiver, so a null type just
     * gives false there. isTrainingPK calls type.equals, so it needs a non-null type.
     */
    private String type;//game-比赛，training-训练
    /**
     * Matched exactly against the literal in isTrainingPK; any other spelling, or a different
     * string, makes that check false.
     */
    private String sportType;
    /**
     * The scores and penalty counts are plain ints with no range checks here. They default to 0
     * and go through the parcel as separate ints in the order of these declarations.
     */
    private int homeScore;
    private int homePenalty;
    private int attendCount;
    private int duration;
    private int awayScore;
    private int awayPenalty;
    private int relationGame;
    private int signSeq;//统一queue编号
    private int signSeqCount;
    private int isGroupGame;
    private int knockoutRound;//淘汰赛第几轮
    private String roundDescription;
    private int unReadPlayerCount;
    private String matchIcon;
    /**
     * This class reads only the sign of status: isCanceled treats any negative value as canceled,
     * and 0 or any positive code counts as not canceled.
     */
    private int status;
    private int absentCount;//请假
    private int limitAttendCount;
    /**
     * Written with writeFloat and read with readFloat, so it keeps float precision through a
     * parcel; changing its type means changing both calls together.
     */
    private float avgPrice;
    /**
     * Kept as a raw int code; no method in this class interprets it, so readers compare it with
     * the codes listed beside it.
     */
    private int applyRecord;//-1:取消， 1：报名， -2:升场请假， -3:非赛事未报名提交了请假
    /**
     * Kept as doubles and parceled with writeDouble and readDouble in latitude, then longitude
     * order; mlLongitude further down is a separate String field and is parceled on its own.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private String contactNumber;
    private String name;
    private String venueId;
    private String venueName;
    private String awayTeamName;
    private String homeTeamName;
    private String awayTeamId;
    /**
     * isHomeTeam and canChangeToPK both compare a caller's team id with homeTeamId. isHomeTeam
     * calls equals on this field, so it has to be set before that method is used.
     */
    private String homeTeamId;
    private String teamId;
    private String remark;
    /**
     * An empty matchId marks a game that is not part of a match. isMatchGame tests it with
     * TextUtils.isEmpty, which treats null and "" the same, while canChangeToPK requires
     * ValidateUtil.isBlank to hold for it.
     */
    private String matchId;
    private String matchName;
    private int roundCount;
    private int knockoutRoundCount;
    private String currentGame;
    private int round;

    /**
     * Public, and also reachable through getTempIndex and setTempIndex. It is written to the
     * parcel between round and regEndDate, so its value survives a round trip like the private
     * fields.
     */
    public int tempIndex = 0;//传递的参数

    private String regEndDate;
    private String regBeginDate;
    private String homeTeamAlias;
    private String awayTeamAlias;

    private String result; // 比赛结果： 平局、主队胜
    /**
     * Nested Parcelable objects, written with writeParcelable and read back with BMUser's class
     * loader; a null value round-trips as null.
     */
    private BMUser bestAttacker; //最佳进攻
    private BMUser bestDefender; //最佳防守
    private String costDesc;
    /**
     * isPK and PKStatus are int flags. canChangeToPK requires both to equal 0, so any nonzero
     * value, positive or negative, blocks the upgrade.
     */
    private int isPK;
    private int PKStatus;
    private String personalGoal;
    private String personalAssist;
    private BMTeamInfoModel homeTeam;
    private BMTeamInfoModel awayTeam;
    private String awayTeamBadge;
    private String homeTeamBadge;
    private String venueContact;
    /**
     * gameEvent, gamePlayers and players share the element type BMGameEventModel and are parceled
     * in that order with writeTypedList. Swapping two of them on one side only would hand each
     * list the other's contents.
     */
    private List<BMGameEventModel> gameEvent;
    private List<BMGameEventModel> gamePlayers;
    private List<BMGameEventModel> players;
    private List<TechnicalData> technicalData;
    private int homePoints;
    private int awayPoints;
    private int setPointsManually;// 0-未手动设置积分， 1-已手动设置积分
    private RelateMatch match;
    private int publicReg;
    private int pending;
    /**
     * groups, tags and gameTagValid are public fields with no accessors in this class and are read
     * and written directly.
     */
    public List<BMTrainingGroup> groups;
    public List<BMTeamTag> tags;
    public boolean gameTagValid; //比赛是否可以分队
    private List<BMVideoModel> videos;
    private List<BMStagesModel> stages;
    /**
     * count, pageSize and pageNum are plain ints with no checks in this class; each defaults to 0
     * and is copied through the parcel as is.
     */
    private int count;
    private int pageSize;
    private int pageNum;
    private BMLiveStatusModel liveStatus;
    private BMTeamInfoModel team;
    private List<BMSponsor> sponsors;
    /**
     * These are stored flags, set through their setters or from the parcel. They are separate from
     * isFinished and isStarted, which recompute the answer from endDate and beginDate against the
     * clock, so a flag and its matching check can disagree.
     */
    private boolean isGameOver;
    private boolean isGameStart;
    private int eventMode;
    private int record;
    private String recordMatchId;
    private int homeItemType;
    private String mlFieldName;

    /**
     * locationId and the fields below it are parceled after mlFieldName in declaration order, and
     * the sequence ends with sections.
     */
    private String locationId;
    private int inBracketIndex;
    private int streamStatusUpdateSeconds;
    private String mlLongitude;
    private int gameNotBegin;//比赛未开始
    /**
     * Public like groups and tags, with no accessors in this class.
     */
    public List<BMSubGame> groupGames;//小组赛
    private String gameHomeName;
    private String fieldName;
    private int roundReverse;//轮次排序
    private int index;//球队队徽下标
    private int gameEnd;//比赛是否结束
    private String groupId;//分组id
    private String gameAwayName;//客队球队
    private int isChampionGame;
    private String mlAddress;
    private int hotGame; //热门比赛
    private int sections;// 段位 0：普通， 1：体育特长生
    private int officalLive;


    /**
     * Accessors for activityType, whose field is declared just below them; where a member sits in
     * the class has no effect in Java.
     */
    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    private String activityType;//活动比赛类型

    /**
     * 是否可以升级为pk赛
     */
    public final boolean canChangeToPK(String teamId){
        // Every condition must hold, and the && chain stops at the first false one. The teamId
        // argument must not be null, because equals is called on it. Example: the caller's id
        // equals homeTeamId, isPK and PKStatus are 0, type is "game", matchId is blank and
        // beginDate is an hour ahead, so the result is true. Set matchId to any non-blank id and
        // the result becomes false. The isStarted call parses beginDate, so that field must hold a
        // value the parser accepts.
        return teamId.equals(homeTeamId) && isPK==0 && !isStarted() && PKStatus==0 && "game".equals(type) && ValidateUtil.isBlank(matchId);
    }

    public boolean isTrainingPK(){
        // Both equals calls are made on the fields themselves, so type and sportType must be
        // non-null. The result is true only when type is exactly "training" and sportType matches
        // the literal shown.
        return type.equals("training") && sportType.equals("分组对抗");
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public void setGameOver(boolean gameOver) {
        isGameOver = gameOver;
    }

    /**
     * setGameOver and setIsGameOver both write the same isGameOver field, so either name can be
     * used and the last call wins; setGameStart and setIsGameStart below work the same way for
     * isGameStart.
     */
    public void setIsGameOver(boolean isGameOver) {
        this.isGameOver = isGameOver;
    }

    public boolean isHomeTeam(String teamId){
        // Calls equals on homeTeamId, so a null argument gives false, but a null homeTeamId fails
        // before any comparison is made.
        return homeTeamId.equals(teamId);
    }

    public boolean isMatchGame(){
        // True for any matchId with at least one character, even one made only of spaces, because
        // TextUtils.isEmpty checks only for null and zero length.
        return !TextUtils.isEmpty(matchId);
    }

    public boolean isStarted(){
        // Takes the current time in the default time zone and compares it with beginDate.
        // Calendar.after is strict, so a beginDate equal to now down to the millisecond does not
        // yet count as started. Example: a beginDate one minute in the past gives true, one minute
        // ahead gives false.
        Calendar currTime =  Calendar.getInstance();
        Calendar beginTime = Calendar.getInstance();
        // setTime replaces the instant that getInstance gave beginTime, so only the parsed
        // beginDate matters here, not the moment this Calendar was created.
        beginTime.setTime(DateUtils.parseDateTime(beginDate));
        return currTime.after(beginTime);
    }

    /**
     * 是否比赛结束
     */
    public boolean isFinished(){
        // Works the same way as isStarted, but against endDate: it becomes true only once the
        // clock is strictly past the parsed end time, and a game whose endDate is ten minutes
        // ahead reports false.
        Calendar currTime =  Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateUtils.parseDateTime(endDate));
        return currTime.after(endTime);
    }

    /**
     * 是否取消
     */
    public boolean isCanceled(){
        // Example: status -1 gives true, while 0 or 2 give false; no other field is consulted.
        return status<0;
    }


    public int getOfficalLive() {
        return officalLive;
    }

    public void setOfficalLive(int officalLive) {
        this.officalLive = officalLive;
    }

    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int tempIndex) {
        this.tempIndex = tempIndex;
    }

    public int getHotGame() {
        return hotGame;
    }

    public int getSections() {
        return sections;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setHotGame(int hotGame) {
        this.hotGame = hotGame;
    }

    public String getLocation() {
        return location;
    }

    public String getMlAddress() {
        return mlAddress;
    }

    public void setMlAddress(String mlAddress) {
        this.mlAddress = mlAddress;
    }

    public String getGameAwayName() {
        return gameAwayName;
    }

    public int getIsChampionGame() {
        return isChampionGame;
    }

    public void setIsChampionGame(int isChampionGame) {
        this.isChampionGame = isChampionGame;
    }

    public void setGameAwayName(String gameAwayName) {
        this.gameAwayName = gameAwayName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGameEnd() {
        return gameEnd;
    }

    public void setGameEnd(int gameEnd) {
        this.gameEnd = gameEnd;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRoundReverse() {
        return roundReverse;
    }

    public void setRoundReverse(int roundReverse) {
        this.roundReverse = roundReverse;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGameHomeName() {
        return gameHomeName;
    }

    public void setGameHomeName(String gameHomeName) {
        this.gameHomeName = gameHomeName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getGameNotBegin() {
        return gameNotBegin;
    }

    public void setGameNotBegin(int gameNotBegin) {
        this.gameNotBegin = gameNotBegin;
    }

    public String getMlLongitude() {
        return mlLongitude;
    }

    public void setMlLongitude(String mlLongitude) {
        this.mlLongitude = mlLongitude;
    }

    public int getStreamStatusUpdateSeconds() {
        return streamStatusUpdateSeconds;
    }

    public void setStreamStatusUpdateSeconds(int streamStatusUpdateSeconds) {
        this.streamStatusUpdateSeconds = streamStatusUpdateSeconds;
    }

    public int getInBracketIndex() {
        return inBracketIndex;
    }

    public void setInBracketIndex(int inBracketIndex) {
        this.inBracketIndex = inBracketIndex;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getAwayClothesColor() {
        return awayClothesColor;
    }

    public void setAwayClothesColor(String awayClothesColor) {
        this.awayClothesColor = awayClothesColor;
    }

    public String getHomeClothesColor() {
        return homeClothesColor;
    }

    public void setHomeClothesColor(String homeClothesColor) {
        this.homeClothesColor = homeClothesColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getHomePenalty() {
        return homePenalty;
    }

    public void setHomePenalty(int homePenalty) {
        this.homePenalty = homePenalty;
    }

    public int getAttendCount() {
        return attendCount;
    }

    public void setAttendCount(int attendCount) {
        this.attendCount = attendCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getAwayPenalty() {
        return awayPenalty;
    }

    public void setAwayPenalty(int awayPenalty) {
        this.awayPenalty = awayPenalty;
    }

    public int getRelationGame() {
        return relationGame;
    }

    public void setRelationGame(int relationGame) {
        this.relationGame = relationGame;
    }

    public int getSignSeq() {
        return signSeq;
    }

    public void setSignSeq(int signSeq) {
        this.signSeq = signSeq;
    }

    public int getSignSeqCount() {
        return signSeqCount;
    }

    public void setSignSeqCount(int signSeqCount) {
        this.signSeqCount = signSeqCount;
    }

    public int getIsGroupGame() {
        return isGroupGame;
    }

    public void setIsGroupGame(int isGroupGame) {
        this.isGroupGame = isGroupGame;
    }

    public int getKnockoutRound() {
        return knockoutRound;
    }

    public void setKnockoutRound(int knockoutRound) {
        this.knockoutRound = knockoutRound;
    }

    public String getRoundDescription() {
        return roundDescription;
    }

    public void setRoundDescription(String roundDescription) {
        this.roundDescription = roundDescription;
    }

    public int getUnReadPlayerCount() {
        return unReadPlayerCount;
    }

    public void setUnReadPlayerCount(int unReadPlayerCount) {
        this.unReadPlayerCount = unReadPlayerCount;
    }

    public String getMatchIcon() {
        return matchIcon;
    }

    public void setMatchIcon(String matchIcon) {
        this.matchIcon = matchIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAbsentCount() {
        return absentCount;
    }

    public void setAbsentCount(int absentCount) {
        this.absentCount = absentCount;
    }

    public int getLimitAttendCount() {
        return limitAttendCount;
    }

    public void setLimitAttendCount(int limitAttendCount) {
        this.limitAttendCount = limitAttendCount;
    }

    public float getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    public int getApplyRecord() {
        return applyRecord;
    }

    public void setApplyRecord(int applyRecord) {
        this.applyRecord = applyRecord;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public int getKnockoutRoundCount() {
        return knockoutRoundCount;
    }

    public void setKnockoutRoundCount(int knockoutRoundCount) {
        this.knockoutRoundCount = knockoutRoundCount;
    }

    public String getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(String currentGame) {
        this.currentGame = currentGame;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public String getRegBeginDate() {
        return regBeginDate;
    }

    public void setRegBeginDate(String regBeginDate) {
        this.regBeginDate = regBeginDate;
    }

    public String getHomeTeamAlias() {
        return homeTeamAlias;
    }

    public void setHomeTeamAlias(String homeTeamAlias) {
        this.homeTeamAlias = homeTeamAlias;
    }

    public String getAwayTeamAlias() {
        return awayTeamAlias;
    }

    public void setAwayTeamAlias(String awayTeamAlias) {
        this.awayTeamAlias = awayTeamAlias;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BMUser getBestAttacker() {
        return bestAttacker;
    }

    public void setBestAttacker(BMUser bestAttacker) {
        this.bestAttacker = bestAttacker;
    }

    public BMUser getBestDefender() {
        return bestDefender;
    }

    public void setBestDefender(BMUser bestDefender) {
        this.bestDefender = bestDefender;
    }


    public int getIsPK() {
        return isPK;
    }

    public void setIsPK(int isPK) {
        this.isPK = isPK;
    }

    public int getPKStatus() {
        return PKStatus;
    }

    public void setPKStatus(int PKStatus) {
        this.PKStatus = PKStatus;
    }


    public String getCostDesc() {
        return costDesc;
    }

    public void setCostDesc(String costDesc) {
        this.costDesc = costDesc;
    }

    public String getPersonalGoal() {
        return personalGoal;
    }

    public void setPersonalGoal(String personalGoal) {
        this.personalGoal = personalGoal;
    }

    public String getPersonalAssist() {
        return personalAssist;
    }

    public void setPersonalAssist(String personalAssist) {
        this.personalAssist = personalAssist;
    }


    public BMTeamInfoModel getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(BMTeamInfoModel homeTeam) {
        this.homeTeam = homeTeam;
    }

    public BMTeamInfoModel getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(BMTeamInfoModel awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getAwayTeamBadge() {
        return awayTeamBadge;
    }

    public void setAwayTeamBadge(String awayTeamBadge) {
        this.awayTeamBadge = awayTeamBadge;
    }

    public String getHomeTeamBadge() {
        return homeTeamBadge;
    }

    public void setHomeTeamBadge(String homeTeamBadge) {
        this.homeTeamBadge = homeTeamBadge;
    }

    public String getVenueContact() {
        return venueContact;
    }

    public void setVenueContact(String venueContact) {
        this.venueContact = venueContact;
    }

    public List<BMGameEventModel> getGameEvent() {
        return gameEvent;
    }

    public void setGameEvent(List<BMGameEventModel> gameEvent) {
        this.gameEvent = gameEvent;
    }

    public List<BMGameEventModel> getGamePlayers() {
        return gamePlayers;
    }

    public void setGamePlayers(List<BMGameEventModel> gamePlayers) {
        this.gamePlayers = gamePlayers;
    }

    public List<BMGameEventModel> getPlayers() {
        return players;
    }

    public void setPlayers(List<BMGameEventModel> players) {
        this.players = players;
    }

    public List<TechnicalData> getTechnicalData() {
        return technicalData;
    }

    public void setTechnicalData(List<TechnicalData> technicalData) {
        this.technicalData = technicalData;
    }

    public int getHomePoints() {
        return homePoints;
    }

    public void setHomePoints(int homePoints) {
        this.homePoints = homePoints;
    }

    public int getAwayPoints() {
        return awayPoints;
    }

    public void setAwayPoints(int awayPoints) {
        this.awayPoints = awayPoints;
    }

    public int getSetPointsManually() {
        return setPointsManually;
    }

    public void setSetPointsManually(int setPointsManually) {
        this.setPointsManually = setPointsManually;
    }

    public RelateMatch getMatch() {
        return match;
    }

    public void setMatch(RelateMatch match) {
        this.match = match;
    }

    public int getPublicReg() {
        return publicReg;
    }

    public void setPublicReg(int publicReg) {
        this.publicReg = publicReg;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public List<BMVideoModel> getVideos() {
        return videos;
    }

    public void setVideos(List<BMVideoModel> videos) {
        this.videos = videos;
    }

    public List<BMStagesModel> getStages() {
        return stages;
    }

    public void setStages(List<BMStagesModel> stages) {
        this.stages = stages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public BMLiveStatusModel getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(BMLiveStatusModel liveStatus) {
        this.liveStatus = liveStatus;
    }

    public BMTeamInfoModel getTeam() {
        return team;
    }

    public void setTeam(BMTeamInfoModel team) {
        this.team = team;
    }

    public List<BMSponsor> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<BMSponsor> sponsors) {
        this.sponsors = sponsors;
    }

    public boolean isGameStart() {
        return isGameStart;
    }

    public void setGameStart(boolean gameStart) {
        isGameStart = gameStart;
    }

    public void setIsGameStart(boolean isGameStart) {
        this.isGameStart = isGameStart;
    }

    public int getEventMode() {
        return eventMode;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public String getRecordMatchId() {
        return recordMatchId;
    }

    public void setRecordMatchId(String recordMatchId) {
        this.recordMatchId = recordMatchId;
    }

    public int getHomeItemType() {
        return homeItemType;
    }

    public void setHomeItemType(int homeItemType) {
        this.homeItemType = homeItemType;
    }

    public String getMlFieldName() {
        return mlFieldName;
    }

    public void setMlFieldName(String mlFieldName) {
        this.mlFieldName = mlFieldName;
    }




    /**
     * Returns 0 because the parcel carries only strings, numbers, bytes and nested Parcelables,
     * and no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the model for the Parcel constructor below, which must read the same values with
     * the matching read calls in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position and keeps no field names. Adding, removing or
        // reordering a write without the same change to the read shifts every later field.
        // Example: dropping the areaId write would make the constructor put id's string into
        // areaId and everything after it one slot off.
        dest.writeString(this.location);
        dest.writeString(this.gameType);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.areaId);
        dest.writeString(this.id);
        dest.writeString(this.createUser);
        dest.writeString(this.catalog);
        dest.writeString(this.awayClothesColor);
        dest.writeString(this.homeClothesColor);
        dest.writeString(this.type);
        dest.writeString(this.sportType);
        // Each int written here is read back with readInt at the same position; reading a
        // different type at that spot would take the wrong bytes and misalign the rest of the
        // parcel.
        dest.writeInt(this.homeScore);
        dest.writeInt(this.homePenalty);
        dest.writeInt(this.attendCount);
        dest.writeInt(this.duration);
        dest.writeInt(this.awayScore);
        dest.writeInt(this.awayPenalty);
        dest.writeInt(this.relationGame);
        dest.writeInt(this.signSeq);
        dest.writeInt(this.signSeqCount);
        dest.writeInt(this.isGroupGame);
        dest.writeInt(this.knockoutRound);
        dest.writeString(this.roundDescription);
        dest.writeInt(this.unReadPlayerCount);
        dest.writeString(this.matchIcon);
        dest.writeInt(this.status);
        dest.writeInt(this.absentCount);
        dest.writeInt(this.limitAttendCount);
        // The one float value in the parcel; the constructor reads it with readFloat at this same
        // position.
        dest.writeFloat(this.avgPrice);
        dest.writeInt(this.applyRecord);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.contactNumber);
        dest.writeString(this.name);
        dest.writeString(this.venueId);
        dest.writeString(this.venueName);
        dest.writeString(this.awayTeamName);
        dest.writeString(this.homeTeamName);
        dest.writeString(this.awayTeamId);
        dest.writeString(this.homeTeamId);
        dest.writeString(this.teamId);
        dest.writeString(this.remark);
        dest.writeString(this.matchId);
        dest.writeString(this.matchName);
        dest.writeInt(this.roundCount);
        dest.writeInt(this.knockoutRoundCount);
        dest.writeString(this.currentGame);
        dest.writeInt(this.round);
        // The public tempIndex travels in the parcel too, placed between round and regEndDate.
        dest.writeInt(this.tempIndex);
        dest.writeString(this.regEndDate);
        dest.writeString(this.regBeginDate);
        dest.writeString(this.homeTeamAlias);
        dest.writeString(this.awayTeamAlias);
        dest.writeString(this.result);
        // writeParcelable writes the object's class name before its contents, or a null marker for
        // a null object, so bestAttacker and bestDefender may be null. The flags value is passed
        // on to the nested writes.
        dest.writeParcelable(this.bestAttacker, flags);
        dest.writeParcelable(this.bestDefender, flags);
        dest.writeString(this.costDesc);
        dest.writeInt(this.isPK);
        dest.writeInt(this.PKStatus);
        dest.writeString(this.personalGoal);
        dest.writeString(this.personalAssist);
        dest.writeParcelable(this.homeTeam, flags);
        dest.writeParcelable(this.awayTeam, flags);
        dest.writeString(this.awayTeamBadge);
        dest.writeString(this.homeTeamBadge);
        dest.writeString(this.venueContact);
        // writeTypedList writes the list size and then each element without its class name, so the
        // reader has to supply the element CREATOR. A null list is written as a -1 size and read
        // back as null.
        dest.writeTypedList(this.gameEvent);
        dest.writeTypedList(this.gamePlayers);
        dest.writeTypedList(this.players);
        dest.writeTypedList(this.technicalData);
        dest.writeInt(this.homePoints);
        dest.writeInt(this.awayPoints);
        dest.writeInt(this.setPointsManually);
        // The linked RelateMatch object, written by class name like the other nested Parcelables
        // and read back with RelateMatch's class loader.
        dest.writeParcelable(this.match, flags);
        dest.writeInt(this.publicReg);
        dest.writeInt(this.pending);
        dest.writeTypedList(this.videos);
        dest.writeTypedList(this.stages);
        dest.writeInt(this.count);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNum);
        dest.writeParcelable(this.liveStatus, flags);
        dest.writeParcelable(this.team, flags);
        dest.writeTypedList(this.sponsors);
        // Booleans go in as single bytes: true is written as 1 and false as 0, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.isGameOver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGameStart ? (byte) 1 : (byte) 0);
        dest.writeInt(this.eventMode);
        dest.writeInt(this.record);
        dest.writeString(this.recordMatchId);
        dest.writeInt(this.homeItemType);
        dest.writeString(this.mlFieldName);
        dest.writeString(this.locationId);
        dest.writeInt(this.inBracketIndex);
        dest.writeInt(this.streamStatusUpdateSeconds);
        dest.writeString(this.mlLongitude);
        dest.writeInt(this.gameNotBegin);
        dest.writeString(this.gameHomeName);
        dest.writeString(this.fieldName);
        dest.writeInt(this.roundReverse);
        dest.writeInt(this.index);
        dest.writeInt(this.gameEnd);
        dest.writeString(this.groupId);
        dest.writeString(this.gameAwayName);
        dest.writeInt(this.isChampionGame);
        dest.writeString(this.mlAddress);
        dest.writeInt(this.hotGame);
        // sections is the last value written; a new field has to be appended here and read at the
        // end of the Parcel constructor at the same position.
        dest.writeInt(this.sections);
    }

    /**
     * Leaves every field at its Java default: null for objects and lists, 0 for numbers and false
     * for booleans, with tempIndex set to 0 by its initializer.
     */
    public BMGameInfoModel() {
    }

    /**
     * Rebuilds an instance in writeToParcel's order. Because each read takes the next value in the
     * parcel, this constructor is only correct for data written by that method of this same class.
     */
    public BMGameInfoModel(Parcel in) {
        this.location = in.readString();
        this.gameType = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.areaId = in.readString();
        this.id = in.readString();
        this.createUser = in.readString();
        this.catalog = in.readString();
        this.awayClothesColor = in.readString();
        this.homeClothesColor = in.readString();
        this.type = in.readString();
        this.sportType = in.readString();
        this.homeScore = in.readInt();
        this.homePenalty = in.readInt();
        this.attendCount = in.readInt();
        this.duration = in.readInt();
        this.awayScore = in.readInt();
        this.awayPenalty = in.readInt();
        this.relationGame = in.readInt();
        this.signSeq = in.readInt();
        this.signSeqCount = in.readInt();
        this.isGroupGame = in.readInt();
        this.knockoutRound = in.readInt();
        this.roundDescription = in.readString();
        this.unReadPlayerCount = in.readInt();
        this.matchIcon = in.readString();
        this.status = in.readInt();
        this.absentCount = in.readInt();
        this.limitAttendCount = in.readInt();
        this.avgPrice = in.readFloat();
        this.applyRecord = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.contactNumber = in.readString();
        this.name = in.readString();
        this.venueId = in.readString();
        this.venueName = in.readString();
        this.awayTeamName = in.readString();
        this.homeTeamName = in.readString();
        this.awayTeamId = in.readString();
        this.homeTeamId = in.readString();
        this.teamId = in.readString();
        this.remark = in.readString();
        this.matchId = in.readString();
        this.matchName = in.readString();
        this.roundCount = in.readInt();
        this.knockoutRoundCount = in.readInt();
        this.currentGame = in.readString();
        this.round = in.readInt();
        this.tempIndex = in.readInt();
        this.regEndDate = in.readString();
        this.regBeginDate = in.readString();
        this.homeTeamAlias = in.readString();
        this.awayTeamAlias = in.readString();
        this.result = in.readString();
        // readParcelable needs a class loader that can find the concrete class named in the
        // parcel; BMUser's own loader is used for it, and a null marker written for a null field
        // comes back as null.
        this.bestAttacker = in.readParcelable(BMUser.class.getClassLoader());
        this.bestDefender = in.readParcelable(BMUser.class.getClassLoader());
        this.costDesc = in.readString();
        this.isPK = in.readInt();
        this.PKStatus = in.readInt();
        this.personalGoal = in.readString();
        this.personalAssist = in.readString();
        this.homeTeam = in.readParcelable(BMTeamInfoModel.class.getClassLoader());
        this.awayTeam = in.readParcelable(BMTeamInfoModel.class.getClassLoader());
        this.awayTeamBadge = in.readString();
        this.homeTeamBadge = in.readString();
        this.venueContact = in.readString();
        // createTypedArrayList rebuilds each element with the given CREATOR and returns a new
        // ArrayList, or null when the size marker is -1. The CREATOR must match the type used when
        // the list was written, as it does for all four lists here.
        this.gameEvent = in.createTypedArrayList(BMGameEventModel.CREATOR);
        this.gamePlayers = in.createTypedArrayList(BMGameEventModel.CREATOR);
        this.players = in.createTypedArrayList(BMGameEventModel.CREATOR);
        this.technicalData = in.createTypedArrayList(TechnicalData.CREATOR);
        this.homePoints = in.readInt();
        this.awayPoints = in.readInt();
        this.setPointsManually = in.readInt();
        this.match = in.readParcelable(RelateMatch.class.getClassLoader());
        this.publicReg = in.readInt();
        this.pending = in.readInt();
        this.videos = in.createTypedArrayList(BMVideoModel.CREATOR);
        this.stages = in.createTypedArrayList(BMStagesModel.CREATOR);
        this.count = in.readInt();
        this.pageSize = in.readInt();
        this.pageNum = in.readInt();
        // liveStatus and team are read with their own class loaders, in the same order they were
        // written, right after pageNum.
        this.liveStatus = in.readParcelable(BMLiveStatusModel.class.getClassLoader());
        this.team = in.readParcelable(BMTeamInfoModel.class.getClassLoader());
        this.sponsors = in.createTypedArrayList(BMSponsor.CREATOR);
        // Any nonzero byte turns the flag back into true, mirroring the 1 or 0 written by
        // writeToParcel.
        this.isGameOver = in.readByte() != 0;
        this.isGameStart = in.readByte() != 0;
        this.eventMode = in.readInt();
        this.record = in.readInt();
        this.recordMatchId = in.readString();
        this.homeItemType = in.readInt();
        this.mlFieldName = in.readString();
        this.locationId = in.readString();
        this.inBracketIndex = in.readInt();
        this.streamStatusUpdateSeconds = in.readInt();
        this.mlLongitude = in.readString();
        this.gameNotBegin = in.readInt();
        this.gameHomeName = in.readString();
        this.fieldName = in.readString();
        this.roundReverse = in.readInt();
        this.index = in.readInt();
        this.gameEnd = in.readInt();
        this.groupId = in.readString();
        this.gameAwayName = in.readString();
        this.isChampionGame = in.readInt();
        this.mlAddress = in.readString();
        this.hotGame = in.readInt();
        // sections is the last read, matching the last write; at this point the parcel position
        // sits just past this object's data.
        this.sections = in.readInt();
    }

    /**
     * The platform finds this public static field by the name CREATOR when it unparcels the class,
     * so the name and its static and final modifiers must stay as they are.
     */
    public static final Parcelable.Creator<BMGameInfoModel> CREATOR = new Parcelable.Creator<BMGameInfoModel>() {
        @Override
        public BMGameInfoModel createFromParcel(Parcel source) {
            // Passes the parcel to the Parcel constructor, which reads the fields in
            // writeToParcel's order starting at the parcel's current position.
            return new BMGameInfoModel(source);
        }

        @Override
        public BMGameInfoModel[] newArray(int size) {
            // Allocates an array of the requested size with every slot null; the platform fills
            // the slots when it reads an array of this type.
            return new BMGameInfoModel[size];
        }
    };
}
