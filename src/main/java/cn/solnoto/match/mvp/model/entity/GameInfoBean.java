/*
 * Holds one game's data as a mutable bean: teams, scores and penalties, venue and location,
 * sign-up counts and limits, group and knockout rounds, live-stream state and several client-side
 * marks, each stored and returned as given by a plain getter and setter. A few checks derive
 * answers from stored fields: isCanceled reads status, isHomeTeam reads homeTeamId and isMatchGame
 * reads matchId. The class implements Android's Parcelable, so writeToParcel flattens each field
 * in one fixed order and the protected Parcel constructor reads them back in that same order.
 * CREATOR is the hook the framework calls to rebuild an instance. Nested BMUser, TeamInfoBean,
 * LiveStatusBean and GameInfoBean values travel inside the same parcel.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.solnoto.bmbase.model.BMUser;

/**
 * 赛事实体类
 */
public class GameInfoBean implements Parcelable {


  /**
   * Primitive fields start at Java's defaults (0, 0.0f, 0.0 or false) in a bean built with the
   * no-arg constructor and keep them until a setter runs. A bean rebuilt from a Parcel gets
   * whatever the sender wrote instead.
   */
  private int attendCount;
  private String areaId;
  private String endDate;
  private String sportType;
  private String gameType;
  private String location;
  private String locationId;
  private String id;
  private int duration;
  private int relationGame;
  private int knockoutRound;
  private String catalog;
  private int awayScore;
  private String awayClothesColor;
  private String homeClothesColor;
  private String type;
  private String roundDescription;
  private String beginDate;
  private int isGroupGame;
  private int awayPenalty;
  private String activityType;
  private int homeScore;
  private int unReadPlayerCount;
  private String createUser;
  private int homePenalty;
  private String matchIcon;
  private String serviceRedirectUrl;
  /**
   * Besides its getter, status drives isCanceled, where any negative value counts as canceled and
   * zero or any positive value does not.
   */
  private int status;
  private int absentCount;//缺席人数
  private int limitAttendCount;//报名限制人数，0为报名不限制
  private float avgPrice;//平均费用
  private int applyRecord;//当前用户的报名记录：0报名，1拒绝，3取消，6已参加,7缺席
  private double latitude;
  private double longitude;
  private String contactNumber;
  private String name;
  private String venueId;
  private String venueName;
  private String awayTeamName;
  private String homeTeamName;
  private String awayTeamId;
  /**
   * isHomeTeam calls equals on this field, so it must be set to a non-null value before that
   * method is used.
   */
  private String homeTeamId;
  private String teamId;
  private String remark;
  /**
   * isMatchGame treats this field being null or empty as "not part of a match", and anything else
   * as belonging to one.
   */
  private String matchId;
  private String matchName;
  private int roundCount; //分组赛轮询数
  private int knockoutRoundCount; //淘汰赛轮询数
  private String currentGame;    //分组赛当前playId
  private int round;		//轮次
  /**
   * Unlike the other fields this one is public, so callers may write it directly as well as
   * through setTempIndex. It is still parcelled like the rest, so a value set on a copy survives
   * being passed through a Parcel.
   */
  public int tempIndex;
  private String regEndDate;
  private String homeTeamAlias;//主队别名
  private String awayTeamAlias;//客队别名
  private String result;//比赛结果
  private BMUser bestAttacker; //最佳攻击球员
  private BMUser bestDefender;  //最佳防守球员
  private int homeTeamLimitAttendCount;//主队报名限制人数
  private int awayTeamLimitAttendCount;//客队报名限制人数
  private int homeTeamAttendCount;//主队报名人数
  private int awayTeamAttendCount;//客队报名人数
  private String homeTeamRemark;//主队报名说明
  private String awayTeamRemark;//客队报名说明
  private String homeTeamRegEndDate;//主队报名截止时间
  private String awayTeamRegEndDate;//客队报名截止时间
  private String costDesc;//费用说明
  private int isPK;//isPK 是否是pk赛
  private int PKStatus;//pk赛状态 初始化0， 邀请1，发起者待确认3, 已确认4 , 拒绝5, 取消6
  private String personalGoal;//近期进球
  private String personalAssist;//近期助攻
  /**
   * Both team objects are parcelled as nested Parcelables and come back through TeamInfoBean's
   * class loader. A null team round-trips as null.
   */
  private TeamInfoBean homeTeam;// 主队信息
  private TeamInfoBean awayTeam;// 客队信息
  private String awayTeamBadge;// 客队隊標
  private String homeTeamBadge;// 主队隊標
  private String venueContact;//场地联系人
  private String chineseName;
  /**
   * A nested bean of this same type, parcelled recursively through writeParcelable and rebuilt
   * through CREATOR. Each nested level adds a full copy of every field to the parcel, and the
   * chain of match references has to end in null for writing to finish.
   */
  private GameInfoBean match;
  private int amount;
  private String createDate;
  private String icon;
  private BMUser broadcasterUser; //直播人
  private LiveStatusBean liveStatus; //直播状态
  /**
   * Although these marks are set only on the client, writeToParcel still includes them as one byte
   * each. A bean handed through a Parcel keeps its isGameOver and isGameStart values.
   */
  private boolean isGameOver; //安卓标记用，更新缓存操作用，服务器不返回
  private boolean isGameStart;  //安卓标记用，更新缓存操作用，服务器不返回
  /**
   * Stored and parcelled as a plain int. Nothing in this class checks that it holds one of the
   * listed values.
   */
  private int eventMode; //安卓标记用，更新缓存操作用，服务器不返回  0 : 首页展示 ，1：筛选登录用户
  private int record; //赛事记录结束：1，赛事记录进行中：11，赛事记录未结束但是赛事已经结束：22
  private String recordMatchId; //赛事记录关联id
  private int usedAmount;
  private String userId;
  private int totalAmount;
  private String fieldName;
  /**
   * Kept separate from the liveStatus object below. The two are written next to each other at the
   * very end of the parcel, liveActionStatus as an int and then liveStatus as a nested Parcelable.
   */
  private int liveActionStatus;//直播状态 0：未开始 1：应援倒数5分钟 2：正在直播 3：直播结束


  /**
   * amount, usedAmount and totalAmount are independent ints here. No setter checks any relation
   * between them, such as usedAmount staying within totalAmount.
   */
  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  /**
   * Returns the nested bean itself, not a copy, so changes made through it show up in this object
   * too.
   */
  public GameInfoBean getMatch() {
    return match;
  }

  public void setMatch(GameInfoBean match) {
    this.match = match;
  }

  public int getTotalAmount() {
    return totalAmount;
  }

  public void setTotalAmount(int totalAmount) {
    this.totalAmount = totalAmount;
  }

  public int getUsedAmount() {
    return usedAmount;
  }

  public void setUsedAmount(int usedAmount) {
    this.usedAmount = usedAmount;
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

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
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

  public String getActivityType() {
    return activityType;
  }

  public void setActivityType(String activityType) {
    this.activityType = activityType;
  }

  public String getServiceRedirectUrl() {
    return serviceRedirectUrl;
  }

  public void setServiceRedirectUrl(String serviceRedirectUrl) {
    this.serviceRedirectUrl = serviceRedirectUrl;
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

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Derived on each call from status rather than stored. For example, status -1 gives true, while
   * 0 or 2 gives false. Setting status to any negative number is therefore enough to make the game
   * read as canceled.
   */
  public boolean isCanceled() {
    return status < 0;
  }


  public String getMatchIcon() {
    return matchIcon;
  }

  public void setMatchIcon(String matchIcon) {
    this.matchIcon = matchIcon;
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

  public String getCostDesc() {
    return costDesc;
  }

  public void setCostDesc(String costDesc) {
    this.costDesc = costDesc;
  }

  public TeamInfoBean getHomeTeam() {
    return homeTeam;
  }

  public void setHomeTeam(TeamInfoBean homeTeam) {
    this.homeTeam = homeTeam;
  }

  public TeamInfoBean getAwayTeam() {
    return awayTeam;
  }

  public void setAwayTeam(TeamInfoBean awayTeam) {
    this.awayTeam = awayTeam;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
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

  public int getTempIndex() {
    return tempIndex;
  }

  public void setTempIndex(int tempIndex) {
    this.tempIndex = tempIndex;
  }

  public String getRegEndDate() {
    return regEndDate;
  }

  public void setRegEndDate(String regEndDate) {
    this.regEndDate = regEndDate;
  }

  public int getHomeTeamLimitAttendCount() {
    return homeTeamLimitAttendCount;
  }

  public void setHomeTeamLimitAttendCount(int homeTeamLimitAttendCount) {
    this.homeTeamLimitAttendCount = homeTeamLimitAttendCount;
  }

  public int getAwayTeamLimitAttendCount() {
    return awayTeamLimitAttendCount;
  }

  public void setAwayTeamLimitAttendCount(int awayTeamLimitAttendCount) {
    this.awayTeamLimitAttendCount = awayTeamLimitAttendCount;
  }

  public int getHomeTeamAttendCount() {
    return homeTeamAttendCount;
  }

  public void setHomeTeamAttendCount(int homeTeamAttendCount) {
    this.homeTeamAttendCount = homeTeamAttendCount;
  }

  public int getAwayTeamAttendCount() {
    return awayTeamAttendCount;
  }

  public void setAwayTeamAttendCount(int awayTeamAttendCount) {
    this.awayTeamAttendCount = awayTeamAttendCount;
  }

  public String getHomeTeamRemark() {
    return homeTeamRemark;
  }

  public void setHomeTeamRemark(String homeTeamRemark) {
    this.homeTeamRemark = homeTeamRemark;
  }

  public String getAwayTeamRemark() {
    return awayTeamRemark;
  }

  public void setAwayTeamRemark(String awayTeamRemark) {
    this.awayTeamRemark = awayTeamRemark;
  }

  public String getHomeTeamRegEndDate() {
    return homeTeamRegEndDate;
  }

  public void setHomeTeamRegEndDate(String homeTeamRegEndDate) {
    this.homeTeamRegEndDate = homeTeamRegEndDate;
  }

  public String getAwayTeamRegEndDate() {
    return awayTeamRegEndDate;
  }

  public void setAwayTeamRegEndDate(String awayTeamRegEndDate) {
    this.awayTeamRegEndDate = awayTeamRegEndDate;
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

  /**
   * Compares the given id against homeTeamId with String.equals, so the match is exact and
   * case-sensitive. If homeTeamId is "t1", passing "t1" gives true and "T1" or null gives false.
   * If homeTeamId itself is null, the call throws a NullPointerException.
   */
  public boolean isHomeTeam(String teamId) {
    return homeTeamId.equals(teamId);
  }

  /**
   * Uses TextUtils.isEmpty, which is true for null and for a zero-length string. A matchId of null
   * or "" gives false, while "m1" gives true. A string made only of spaces is not empty and also
   * gives true.
   */
  public boolean isMatchGame() {
    return !TextUtils.isEmpty(matchId);
  }

  public String getVenueContact() {
    return venueContact;
  }

  public void setVenueContact(String venueContact) {
    this.venueContact = venueContact;
  }

  public String getChineseName() {
    return chineseName;
  }

  public void setChineseName(String chineseName) {
    this.chineseName = chineseName;
  }

  //仅供更新比赛的直播状况使用，不要用于其他后续操作
  public boolean isGameOver() {
    // Returns the client-side flag only. It is not computed from status, scores or dates.
    return isGameOver;
  }

  //仅供更新比赛的直播状况使用，不要用于其他后续操作
  public boolean isGameStart() {
    return isGameStart;
  }

  //仅供更新比赛的直播状况使用，不要用于其他后续操作
  public void setGameStart(boolean gameStart) {
    // Writes the same field as setIsGameStart, so the two setters are interchangeable.
    isGameStart = gameStart;
  }

  /**
   * Writes the same isGameOver field as setIsGameOver below. Whichever of the two setters runs
   * last wins.
   */
  public void setGameOver(boolean gameOver) {
    isGameOver = gameOver;
  }

  public void setIsGameOver(boolean isGameOver) {
    this.isGameOver = isGameOver;
  }

  /**
   * Same effect as setGameStart. Both names assign isGameStart.
   */
  public void setIsGameStart(boolean isGameStart) {
    this.isGameStart = isGameStart;
  }

  public BMUser getBroadcasterUser() {
    return broadcasterUser;
  }

  public void setBroadcasterUser(BMUser broadcasterUser) {
    this.broadcasterUser = broadcasterUser;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  //比赛直播动画展示状态 0：什么都不用做 1：应援倒数5分钟 2：正在直播 3：直播结束
  public int getLiveActionStatus() {
    return liveActionStatus;
  }

  //比赛直播动画展示状态 0：什么都不用做 1：应援倒数5分钟 2：正在直播 3：直播结束
  public void setLiveActionStatus(int liveActionStatus) {
    this.liveActionStatus = liveActionStatus;
  }

  public int getEventMode() {
    return eventMode;
  }

  public void setEventMode(int eventMode) {
    this.eventMode = eventMode;
  }

  /**
   * Returns the nested live-status object as stored, which may be null if it was never set or was
   * parcelled as null.
   */
  public LiveStatusBean getLiveStatus() {
    return liveStatus;
  }

  public void setLiveStatus(LiveStatusBean liveStatus) {
    this.liveStatus = liveStatus;
  }

  //赛事记录结束：1，赛事记录进行中：11，赛事记录未结束但是赛事已经结束：22
  public int getRecord() {
    return record;
  }

  //赛事记录结束：1，赛事记录进行中：11，赛事记录未结束但是赛事已经结束：22
  public void setRecord(int record) {
    this.record = record;
  }

  //赛事记录关联id
  public String getRecordMatchId() {
    return recordMatchId;
  }

  //赛事记录关联id
  public void setRecordMatchId(String recordMatchId) {
    this.recordMatchId = recordMatchId;
  }
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  /**
   * Returning 0 declares that the flattened form holds no file descriptors, which is the case here
   * because writeToParcel writes only primitives, strings and nested Parcelables.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order of writes here is the wire format. The Parcel constructor must read the same types
   * in the same sequence, because a Parcel carries no field names. Adding, removing or reordering
   * a field on one side only shifts every later read and corrupts the rebuilt bean. The write
   * order follows this method, not the order the fields are declared in.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Strings are written with writeString, which also accepts null and marks it so readString
    // returns null on the other side.
    dest.writeString(this.location);
    dest.writeString(this.locationId);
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
    dest.writeInt(this.homeScore);
    dest.writeInt(this.homePenalty);
    dest.writeInt(this.attendCount);
    dest.writeInt(this.duration);
    dest.writeInt(this.awayScore);
    dest.writeInt(this.awayPenalty);
    dest.writeInt(this.relationGame);
    dest.writeInt(this.isGroupGame);
    dest.writeInt(this.knockoutRound);
    dest.writeString(this.roundDescription);
    dest.writeInt(this.unReadPlayerCount);
    dest.writeString(this.activityType);
    dest.writeString(this.matchIcon);
    dest.writeString(this.serviceRedirectUrl);
    dest.writeInt(this.status);
    dest.writeInt(this.absentCount);
    dest.writeInt(this.limitAttendCount);
    // avgPrice is the only float field and must be paired with readFloat at the same position. The
    // two doubles that follow need readDouble.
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
    // tempIndex is written here, in the middle of the sequence, so the constructor's readInt for
    // it has to sit at the matching spot between round and regEndDate.
    dest.writeInt(this.tempIndex);
    dest.writeString(this.regEndDate);
    dest.writeString(this.homeTeamAlias);
    dest.writeString(this.awayTeamAlias);
    dest.writeString(this.result);
    // writeParcelable stores the object's class name followed by its own data, or a null marker
    // when the value is null. That is why readParcelable needs a class loader able to find BMUser.
    dest.writeParcelable(this.bestAttacker, flags);
    dest.writeParcelable(this.bestDefender, flags);
    dest.writeInt(this.homeTeamLimitAttendCount);
    dest.writeInt(this.awayTeamLimitAttendCount);
    dest.writeInt(this.homeTeamAttendCount);
    dest.writeInt(this.awayTeamAttendCount);
    dest.writeString(this.homeTeamRemark);
    dest.writeString(this.awayTeamRemark);
    dest.writeString(this.homeTeamRegEndDate);
    dest.writeString(this.awayTeamRegEndDate);
    dest.writeString(this.costDesc);
    dest.writeInt(this.isPK);
    dest.writeInt(this.PKStatus);
    dest.writeString(this.personalGoal);
    dest.writeString(this.personalAssist);
    // The home team is written before the away team, and the constructor reads them back in that
    // order.
    dest.writeParcelable(this.homeTeam, flags);
    dest.writeParcelable(this.awayTeam, flags);
    dest.writeString(this.awayTeamBadge);
    dest.writeString(this.homeTeamBadge);
    dest.writeString(this.venueContact);
    dest.writeString(this.chineseName);
    // Recursion point: this call runs writeToParcel on the nested bean, which in turn writes its
    // own match field, and so on until a null is reached.
    dest.writeParcelable(this.match, flags);
    dest.writeInt(this.amount);
    dest.writeString(this.createDate);
    dest.writeString(this.icon);
    dest.writeParcelable(this.broadcasterUser, flags);
    // Booleans go out as a single byte, 1 for true and 0 for false, and the constructor turns them
    // back into booleans with != 0.
    dest.writeByte(this.isGameOver ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isGameStart ? (byte) 1 : (byte) 0);
    dest.writeInt(this.eventMode);
    dest.writeInt(this.record);
    dest.writeString(this.recordMatchId);
    dest.writeInt(this.usedAmount);
    dest.writeString(this.userId);
    dest.writeInt(this.totalAmount);
    dest.writeString(this.fieldName);
    dest.writeInt(this.liveActionStatus);
    // liveStatus is the last item written, so it must also be the last item read. Any new field
    // appended here has to be appended at the end of the constructor as well.
    dest.writeParcelable(this.liveStatus, flags);
  }


  /**
   * Sets tempIndex to 0, the same value Java already gives an int field. Every other field keeps
   * its language default until a setter or direct assignment changes it.
   */
  public GameInfoBean() {
    this.tempIndex=0;
  }

  /**
   * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. Each read
   * consumes the next slot, so a mismatch in type or position misreads every value after it rather
   * than failing at the point of error. It is protected so that, outside the package and
   * subclasses, rebuilding goes through CREATOR.
   */
  protected GameInfoBean(Parcel in) {
    // The readInt for tempIndex further down replaces this value with the one that was written.
    this.tempIndex=0;
    this.location = in.readString();
    this.locationId = in.readString();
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
    this.isGroupGame = in.readInt();
    this.knockoutRound = in.readInt();
    this.roundDescription = in.readString();
    this.unReadPlayerCount = in.readInt();
    this.activityType = in.readString();
    this.matchIcon = in.readString();
    this.serviceRedirectUrl = in.readString();
    this.status = in.readInt();
    this.absentCount = in.readInt();
    this.limitAttendCount = in.readInt();
    // readFloat here pairs with writeFloat(avgPrice). Using readInt would consume the same four
    // bytes but misinterpret them.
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
    // The parcelled tempIndex is restored here, so the earlier assignment of 0 holds only if the
    // reads stop before this point.
    this.tempIndex = in.readInt();
    this.regEndDate = in.readString();
    this.homeTeamAlias = in.readString();
    this.awayTeamAlias = in.readString();
    this.result = in.readString();
    // The class loader lets readParcelable resolve the class name written by writeParcelable and
    // call BMUser's CREATOR. A null written by the sender comes back as null.
    this.bestAttacker = in.readParcelable(BMUser.class.getClassLoader());
    this.bestDefender = in.readParcelable(BMUser.class.getClassLoader());
    this.homeTeamLimitAttendCount = in.readInt();
    this.awayTeamLimitAttendCount = in.readInt();
    this.homeTeamAttendCount = in.readInt();
    this.awayTeamAttendCount = in.readInt();
    this.homeTeamRemark = in.readString();
    this.awayTeamRemark = in.readString();
    this.homeTeamRegEndDate = in.readString();
    this.awayTeamRegEndDate = in.readString();
    this.costDesc = in.readString();
    this.isPK = in.readInt();
    this.PKStatus = in.readInt();
    this.personalGoal = in.readString();
    this.personalAssist = in.readString();
    // Reads the two nested teams in the same home-then-away order used by writeToParcel.
    this.homeTeam = in.readParcelable(TeamInfoBean.class.getClassLoader());
    this.awayTeam = in.readParcelable(TeamInfoBean.class.getClassLoader());
    this.awayTeamBadge = in.readString();
    this.homeTeamBadge = in.readString();
    this.venueContact = in.readString();
    this.chineseName = in.readString();
    // Reading the nested match goes back through this class's CREATOR and therefore through this
    // constructor again, one level per nested bean, until the null at the end of the chain.
    this.match = in.readParcelable(GameInfoBean.class.getClassLoader());
    this.amount = in.readInt();
    this.createDate = in.readString();
    this.icon = in.readString();
    this.broadcasterUser = in.readParcelable(BMUser.class.getClassLoader());
    // Any non-zero byte maps to true, mirroring the 1 or 0 written for isGameOver and isGameStart.
    this.isGameOver = in.readByte() != 0;
    this.isGameStart = in.readByte() != 0;
    this.eventMode = in.readInt();
    this.record = in.readInt();
    this.recordMatchId = in.readString();
    this.usedAmount = in.readInt();
    this.userId = in.readString();
    this.totalAmount = in.readInt();
    this.fieldName = in.readString();
    this.liveActionStatus = in.readInt();
    // Last read, matching the final writeParcelable. After this the Parcel's position sits just
    // past this bean's data, which matters when this bean is itself nested inside another parcel.
    this.liveStatus = in.readParcelable(LiveStatusBean.class.getClassLoader());
  }

  /**
   * The framework looks up a public static field named exactly CREATOR through reflection when it
   * unparcels this type. Renaming it or making it non-static breaks unparcelling, including for
   * the nested match field.
   */
  public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
    @Override
    public GameInfoBean createFromParcel(Parcel source) {
      // Delegates straight to the protected Parcel constructor, so all field-order rules live in
      // that constructor and writeToParcel.
      return new GameInfoBean(source);
    }

    @Override
    public GameInfoBean[] newArray(int size) {
      // Allocates an array of the requested size whose slots are all null. The framework fills
      // them in when it reads arrays of this type.
      return new GameInfoBean[size];
    }
  };
}
