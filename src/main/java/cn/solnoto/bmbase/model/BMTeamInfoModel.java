/*
 * Holds one team's data as a mutable bean that Android can pass between components because it
 * implements Parcelable. The data covers the team's profile, chat group ids, visibility switches,
 * SMS counters, match statistics, shop fields, rank and list-display flags. writeToParcel writes
 * the fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence
 * with the same primitive types, so the two methods must always change together. Android rebuilds
 * instances through CREATOR, which hands the Parcel to that constructor. Every accessor reads or
 * writes one field directly, except isAlbumPublic and setTeamAlbumPush, which convert between a
 * boolean and the stored 0/1 int.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The class does no validation and computes no stored field from another: setters accept null
 * strings and any int, and counters such as winCount, loseCount and penaltyCount are never checked
 * against each other or against any total.
 */
public class BMTeamInfoModel implements Parcelable {
    /**
     * Leaves every field at its Java default (null for strings, lists and smsRule, 0 for ints, 0.0
     * for balance, false for booleans). Callers then fill it through the setters or the public
     * fields.
     */
    public BMTeamInfoModel() {
    }

    /**
     * Reads values in exactly the order, and with exactly the types, that writeToParcel wrote
     * them. Reading one slot with the wrong type, or in the wrong position, shifts every later
     * field; for example, reading establishedDate with readString would misalign everything after
     * it. Six fields have no slot in this layout: applyChannel, inviteChannel, likeCount, liked,
     * playerCount and recentActivityCount. A copy built here therefore holds 0 in each of them.
     */
    public BMTeamInfoModel(Parcel in) {
        this.id = in.readString();
        this.teamLeaderId = in.readString();
        this.summary = in.readString();
        this.contactNumber = in.readString();
        this.teamLeaderName = in.readString();
        this.location = in.readString();
        this.areaId = in.readString();
        this.createUserName = in.readString();
        this.createUser = in.readString();
        this.name = in.readString();
        this.badge = in.readString();
        this.catalog = in.readString();
        this.createDate = in.readString();
        this.contactPerson = in.readString();
        this.signature = in.readString();
        // establishedDate is an int slot, while establishedDateTime further down is a string slot;
        // each read must keep the primitive type used on the write side.
        this.establishedDate = in.readInt();
        this.needStrengthenPosition = in.readString();
        this.favorArea = in.readString();
        this.relationTeam = in.readInt();
        this.status = in.readInt();
        this.huanxinGroupId = in.readString();
        this.teamLeaderPhone = in.readString();
        this.syncedHuanxin = in.readInt();
        this.userCount = in.readInt();
        this.establishedDateTime = in.readString();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.isAlbumPublic = in.readInt();
        this.isFeedPublic = in.readInt();
        this.isCircleFeedPublic = in.readInt();
        this.isTopicPublic = in.readInt();
        this.teamAlias = in.readString();
        this.teamLeaderAvatar = in.readString();
        this.clothColorPostion = in.readString();
        this.loseCount = in.readInt();
        this.penaltyCount = in.readInt();
        this.winCount = in.readInt();
        // Booleans travel as a single byte: writeToParcel writes 1 for true and 0 for false, and
        // this comparison turns any nonzero byte back into true.
        this.showStatus = in.readByte() != 0;
        this.smsLeft = in.readInt();
        this.smsFreeLeft = in.readInt();
        this.smsTotal = in.readInt();
        this.smsSend = in.readInt();
        this.smsChargedLeft = in.readInt();
        this.currentVirtualRank = in.readInt();
        this.count = in.readInt();
        this.tempFakeAwayTeamTag = in.readString();
        this.flag = in.readInt();
        this.leaderCount = in.readInt();
        this.tourCount = in.readInt();
        // balance is the only double slot in the layout, so it must stay paired with writeDouble;
        // an int read here would misplace every later field.
        this.balance = in.readDouble();
        this.oweCount = in.readInt();
        this.cityRank = in.readInt();
        this.teamShopUrl = in.readString();
        this.teamShopDiscount = in.readString();
        // readParcelable resolves the class name that writeParcelable stored, using SMSRuleModel's
        // class loader. If a null smsRule was written, this returns null, so smsRule may be null
        // after a round trip.
        this.smsRule = in.readParcelable(SMSRuleModel.class.getClassLoader());
        this.inviteStatus = in.readString();
        this.change = in.readInt();
        // createTypedArrayList rebuilds each element through BMGameEventModel.CREATOR and returns
        // a new ArrayList. If writeTypedList was given a null list, this returns null instead of
        // an empty list.
        this.players = in.createTypedArrayList(BMGameEventModel.CREATOR);
        // The statistics block mixes two kinds of slot. Counts and rates such as threePointCount
        // and freeThrowRate are string slots. twoPointTotal, reboundCount, freeThrowTotal, score
        // and threePointTotal are int slots. Each read mirrors the field's declared type.
        this.threePointCount = in.readString();
        this.blockCount = in.readString();
        this.twoPointTotal = in.readInt();
        this.freeThrowRate = in.readString();
        this.freeThrowCount = in.readString();
        this.twoPointRate = in.readString();
        this.reboundCount = in.readInt();
        this.freeThrowTotal = in.readInt();
        this.score = in.readInt();
        this.turnoverCount = in.readString();
        this.threePointAttemptCount = in.readString();
        this.assistCount = in.readString();
        this.freeThrowAttemptCount = in.readString();
        this.foulCount = in.readString();
        this.twoPointAttemptCount = in.readString();
        this.stealCount = in.readString();
        this.twoPointCount = in.readString();
        this.backReboundCount = in.readString();
        this.frontReboundCount = in.readString();
        this.threePointTotal = in.readInt();
        this.threePointRate = in.readString();
        // The three public display flags are read as bytes in the same order writeToParcel emits
        // them: team member, chat, then more.
        this.showTeamMemberDot = in.readByte() != 0;
        this.showChatDot = in.readByte() != 0;
        this.showMoreDot = in.readByte() != 0;
        this.message = in.readString();
        this.matchId = in.readString();
        this.auditStatus = in.readInt();
        this.searchType = in.readInt();
        this.viewType = in.readInt();
        this.teamName = in.readString();
        this.teamBadge = in.readString();
        this.teamId = in.readString();
        this.memberCount = in.readInt();
        this.teamMatchRelation = in.readString();
        this.checkBoxClick = in.readByte() != 0;
        this.color = in.readString();
        // type is the last slot. A new field must be read after it here and written after type at
        // the end of writeToParcel, or older field positions shift.
        this.type = in.readString();
    }

    /**
     * 队标
     */
    private String badge;
    /**
     * 团队名称
     */
    private String name;
    /**
     * 邀请码
     */
    private String catalog;
    /**
     * 区域
     */
    private String areaId;
    /**
     * 队长姓名
     */
    private String teamLeaderName;
    /**
     * 队员人数
     */
    private int userCount;
    /**
     * 队长ID
     */
    private String teamLeaderId;
    /**
     * 胜场
     */
    private int winCount;
    /**
     * 建队年份
     */
    private int establishedDate;
    /**
     * 败场
     */
    private int loseCount;
    /**
     * 建队时间
     */
    private String createDate;
    /**
     * 需要加强的位置
     */
    private String needStrengthenPosition;
    /**
     * 的geo location
     */
    private String location;
    /**
     * 球队的唯一ID
     */
    private String id;

    private int relationTeam;
    /**
     * 球队简介
     */
    private String summary;
    /**
     * 队长手机号
     */
    private String teamLeaderPhone;
    /**
     * 个性签名
     */
    private String signature;
    /**
     * 联系电话
     */
    private String contactNumber;
    /**
     * 创建者名称
     */
    private String createUserName;

    private String contactPerson;
    /**
     * 创建者成员Id
     */
    private String createUser;
    /**
     * 队长头像
     */
    private String teamLeaderAvatar;
    /**
     * 喜好活动地区
     */
    private String favorArea;
    /**
     *是否需要同步离线消息
     */
    private int syncedHuanxin;
    /**
     * 球队群组的 id
     */
    private String huanxinGroupId;
    /**
     * 球队成立时间
     */
    private String establishedDateTime;
    /**
     * 球队群聊群组的 id
     */
    private String groupId;
    /**
     * 球队群聊群组的 name
     */
    private String groupName;
    /**
     * 相册是否公开
     */
    private int isAlbumPublic;

    /**
     * This field and the two after it store visibility as ints, like isAlbumPublic. Unlike that
     * field, they have no boolean helper, so callers compare the raw value themselves.
     */
    private int isFeedPublic;

    private int isCircleFeedPublic;

    private int isTopicPublic;

    /**
     * 队伍昵称
     */
    private String teamAlias;

    /**
     * 队服颜色部位
     */
    private String clothColorPostion;

    /**
     * 是否赛中
     */
    private boolean showStatus;

    /**
     * The five SMS counters are independent ints set from outside. Nothing here keeps smsLeft
     * equal to smsFreeLeft plus smsChargedLeft, or smsLeft equal to smsTotal minus smsSend.
     */
    private int smsLeft;  //短信剩余总量
    private int smsFreeLeft; //短信免费剩余总量
    private int smsTotal;  //短信总量
    private int smsSend;  //短信已经发送数量
    private int smsChargedLeft; //短信已购买剩余总量

    private int currentVirtualRank;
    private int count;

    private String tempFakeAwayTeamTag;
    private int status;
    private int tourCount;
    /**
     * balance is stored as a double, and neither its getter nor its setter rounds it.
     */
    private double balance;
    private int oweCount;
    private int cityRank;
    private String teamShopUrl; // 球队店铺.
    private String teamShopDiscount;

    public String getTeamAlias() {
        return teamAlias;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public String getTeamShopUrl() {
        return teamShopUrl;
    }

    public void setTeamShopUrl(String teamShopUrl) {
        this.teamShopUrl = teamShopUrl;
    }

    public String getTeamShopDiscount() {
        return teamShopDiscount;
    }

    public void setTeamShopDiscount(String teamShopDiscount) {
        this.teamShopDiscount = teamShopDiscount;
    }

    public int getCityRank() {
        return cityRank;
    }

    public void setCityRank(int cityRank) {
        this.cityRank = cityRank;
    }

    public SMSRuleModel getSmsRule() {
        return smsRule;
    }

    public void setSmsRule(SMSRuleModel smsRule) {
        this.smsRule = smsRule;
    }

    /**
     * smsRule is a nested Parcelable. It is written with its class name, so it may be null and
     * needs a class loader when read back.
     */
    private SMSRuleModel smsRule;

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    /**
     * "none": 既不是球队成员，也未申请单加入
     * "have": 是球队成员
     * "waiting": 已申请加入，等待审核中
     */
    private String inviteStatus;
    /**
     * change is a plain int slot carried through the parcel between inviteStatus and players.
     */
    private int change;

    /**
     * The players list travels through the parcel as a typed list. getPlayers returns this same
     * reference, so a caller editing the returned list changes this model.
     */
    private List<BMGameEventModel> players;


    public String getThreePointCount() {
        return threePointCount;
    }

    public void setThreePointCount(String threePointCount) {
        this.threePointCount = threePointCount;
    }

    public String getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(String blockCount) {
        this.blockCount = blockCount;
    }

    public int getTwoPointTotal() {
        return twoPointTotal;
    }

    public void setTwoPointTotal(int twoPointTotal) {
        this.twoPointTotal = twoPointTotal;
    }

    public String getFreeThrowRate() {
        return freeThrowRate;
    }

    public void setFreeThrowRate(String freeThrowRate) {
        this.freeThrowRate = freeThrowRate;
    }

    public String getFreeThrowCount() {
        return freeThrowCount;
    }

    public void setFreeThrowCount(String freeThrowCount) {
        this.freeThrowCount = freeThrowCount;
    }

    public String getTwoPointRate() {
        return twoPointRate;
    }

    public void setTwoPointRate(String twoPointRate) {
        this.twoPointRate = twoPointRate;
    }

    public int getTourCount() {
        return tourCount;
    }

    public void setTourCount(int tourCount) {
        this.tourCount = tourCount;
    }

    public int getReboundCount() {
        return reboundCount;
    }

    public void setReboundCount(int reboundCount) {
        this.reboundCount = reboundCount;
    }

    public int getFreeThrowTotal() {
        return freeThrowTotal;
    }

    public void setFreeThrowTotal(int freeThrowTotal) {
        this.freeThrowTotal = freeThrowTotal;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTurnoverCount() {
        return turnoverCount;
    }

    public void setTurnoverCount(String turnoverCount) {
        this.turnoverCount = turnoverCount;
    }

    public String getThreePointAttemptCount() {
        return threePointAttemptCount;
    }

    public void setThreePointAttemptCount(String threePointAttemptCount) {
        this.threePointAttemptCount = threePointAttemptCount;
    }

    public String getAssistCount() {
        return assistCount;
    }

    public void setAssistCount(String assistCount) {
        this.assistCount = assistCount;
    }

    public String getFreeThrowAttemptCount() {
        return freeThrowAttemptCount;
    }

    public void setFreeThrowAttemptCount(String freeThrowAttemptCount) {
        this.freeThrowAttemptCount = freeThrowAttemptCount;
    }

    public String getFoulCount() {
        return foulCount;
    }

    public void setFoulCount(String foulCount) {
        this.foulCount = foulCount;
    }

    public String getTwoPointAttemptCount() {
        return twoPointAttemptCount;
    }

    public void setTwoPointAttemptCount(String twoPointAttemptCount) {
        this.twoPointAttemptCount = twoPointAttemptCount;
    }

    public String getStealCount() {
        return stealCount;
    }

    public void setStealCount(String stealCount) {
        this.stealCount = stealCount;
    }

    public String getTwoPointCount() {
        return twoPointCount;
    }

    public void setTwoPointCount(String twoPointCount) {
        this.twoPointCount = twoPointCount;
    }

    public String getBackReboundCount() {
        return backReboundCount;
    }

    public void setBackReboundCount(String backReboundCount) {
        this.backReboundCount = backReboundCount;
    }

    public String getFrontReboundCount() {
        return frontReboundCount;
    }

    public void setFrontReboundCount(String frontReboundCount) {
        this.frontReboundCount = frontReboundCount;
    }

    public int getThreePointTotal() {
        return threePointTotal;
    }

    public void setThreePointTotal(int threePointTotal) {
        this.threePointTotal = threePointTotal;
    }

    public String getThreePointRate() {
        return threePointRate;
    }

    public void setThreePointRate(String threePointRate) {
        this.threePointRate = threePointRate;
    }

    /**
     * String statistics hold whatever text was supplied for a count or rate, are never parsed
     * here, and default to null. The int statistics default to 0 when unset.
     */
    private String threePointCount;
    private String blockCount;
    private int twoPointTotal;
    private String freeThrowRate;
    private String freeThrowCount;
    private String twoPointRate;
    private int reboundCount;
    private int freeThrowTotal;
    private int score;
    private String turnoverCount;
    private String threePointAttemptCount;
    private String assistCount;
    private String freeThrowAttemptCount;
    private String foulCount;
    private String twoPointAttemptCount;
    private String stealCount;
    private String twoPointCount;
    private String backReboundCount;
    private String frontReboundCount;
    private int threePointTotal;
    private String threePointRate;

    /**
     * 申请加入球队渠道 1 "二维码" 2 "规则" 3 "邀请"
     */
    private int applyChannel;

    /**
     * 邀请加入球队渠道 2 "二维码" 1 "本人" 3 "模板"
     */
    private int inviteChannel;

    /**
     * applyChannel and inviteChannel are outside the parcel layout, so a copy rebuilt from a
     * Parcel reports 0 for both, whatever the sender had set.
     */
    public int getApplyChannel() {
        return applyChannel;
    }

    public void setApplyChannel(int applyChannel) {
        this.applyChannel = applyChannel;
    }

    public int getInviteChannel() {
        return inviteChannel;
    }

    public void setInviteChannel(int inviteChannel) {
        this.inviteChannel = inviteChannel;
    }

    /**
     * Returns showStatus, which the parcel carries as a 1/0 byte.
     */
    public boolean isShowStatus() {

        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public List<BMGameEventModel> getPlayers() {
        return players;
    }

    public void setPlayers(List<BMGameEventModel> players) {
        this.players = players;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Android looks up this static field by the name CREATOR when it unmarshals the class, so its
     * name and its public static final modifiers must stay.
     */
    public static final Creator<BMTeamInfoModel> CREATOR = new Creator<BMTeamInfoModel>() {
        @Override
        public BMTeamInfoModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the slots in writeToParcel's
            // order.
            return new BMTeamInfoModel(source);
        }

        @Override
        public BMTeamInfoModel[] newArray(int size) {
            // Returns an array of the requested length with every element null. Parcel fills it
            // when a typed array of these models is read.
            return new BMTeamInfoModel[size];
        }
    };

    //点球大战的状态 系 客1 中 主0
    private int flag;
    /**
     * leaderCount is an int slot written right after flag.
     */
    private int leaderCount;

    public String getTeamLeaderAvatar() {
        return teamLeaderAvatar;
    }

    public void setTeamLeaderAvatar(String teamLeaderAvatar) {
        this.teamLeaderAvatar = teamLeaderAvatar;
    }

    public int getLeaderCount() {
        return leaderCount;
    }

    public void setLeaderCount(int leaderCount) {
        this.leaderCount = leaderCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /**
     * likeCount, liked and playerCount are set only through their setters and are not written to
     * the parcel, so they reset to 0 in a rebuilt copy.
     */
    private int likeCount;
    private int liked;
    private int playerCount;

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    /**
     * penaltyCount sits between loseCount and winCount in the parcel layout, not next to its
     * declaration here.
     */
    private int penaltyCount;

    public int getPenaltyCount() {
        return penaltyCount;
    }

    public void setPenaltyCount(int penaltyCount) {
        this.penaltyCount = penaltyCount;
    }

    public String getClothColorPostion() {
        return clothColorPostion;
    }

    public void setClothColorPostion(String clothColorPostion) {
        this.clothColorPostion = clothColorPostion;
    }

    /**
     * recentActivityCount is not part of the parcel layout either, so it reads as 0 after a round
     * trip.
     */
    private int recentActivityCount;

    public int getRecentActivityCount() {
        return recentActivityCount;
    }

    public void setRecentActivityCount(int recentActivityCount) {
        this.recentActivityCount = recentActivityCount;
    }

    /**
     * 联赛ID
     */
    private String matchId;
    /**
     * 用来判断是否通过验证
     */
    private int auditStatus;

    public int getOweCount() {
        return oweCount;
    }

    public void setOweCount(int oweCount) {
        this.oweCount = oweCount;
    }

    /**
     * Returns the stored double as is; no rounding is applied anywhere in this class.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * flag is parcelled as an int right after tempFakeAwayTeamTag.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTempFakeAwayTeamTag() {
        return tempFakeAwayTeamTag;
    }

    public void setTempFakeAwayTeamTag(String tempFakeAwayTeamTag) {
        this.tempFakeAwayTeamTag = tempFakeAwayTeamTag;
    }

    public int getCurrentVirtualRank() {
        return currentVirtualRank;
    }

    public void setCurrentVirtualRank(int currentVirtualRank) {
        this.currentVirtualRank = currentVirtualRank;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSmsChargedLeft() {
        return smsChargedLeft;
    }

    public void setSmsChargedLeft(int smsChargedLeft) {
        this.smsChargedLeft = smsChargedLeft;
    }

    public int getSmsLeft() {
        return smsLeft;
    }

    public void setSmsLeft(int smsLeft) {
        this.smsLeft = smsLeft;
    }

    public int getSmsTotal() {
        return smsTotal;
    }

    public void setSmsTotal(int smsTotal) {
        this.smsTotal = smsTotal;
    }

    public int getSmsSend() {
        return smsSend;
    }

    public void setSmsSend(int smsSend) {
        this.smsSend = smsSend;
    }

    public int getSmsFreeLeft() {
        return smsFreeLeft;
    }

    public void setSmsFreeLeft(int smsFreeLeft) {
        this.smsFreeLeft = smsFreeLeft;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSyncedHuanxin() {
        return syncedHuanxin;
    }

    public void setSyncedHuanxin(int syncedHuanxin) {
        this.syncedHuanxin = syncedHuanxin;
    }

    private String color;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    /**
     * The relation code is held as a String, so callers compare it with equals rather than ==.
     */
    public String getTeamMatchRelation() {
        return teamMatchRelation;
    }

    public void setTeamMatchRelation(String teamMatchRelation) {
        this.teamMatchRelation = teamMatchRelation;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * teamId, teamName and teamBadge are separate from id, name and badge. Setting one group of
     * fields never updates the other, and both groups are parcelled independently.
     */
    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamBadge() {
        return teamBadge;
    }

    public void setTeamBadge(String teamBadge) {
        this.teamBadge = teamBadge;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    // 1我们自己,2好友
    private String teamMatchRelation;

    // 当前球队成员数.
    private int memberCount;

    // 球队Id
    private String teamId;

    // 球队LOGO
    private String teamBadge;

    // 球队名称
    private String teamName;


    /**
     * 请求方式
     */
    public int searchType;
    /**
     * 页面展示类型
     */
    public int viewType;

    /**
     * 用于页面显示
     */
    public String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamLeaderId() {
        return teamLeaderId;
    }

    public void setTeamLeaderId(String teamLeaderId) {
        this.teamLeaderId = teamLeaderId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getTeamLeaderName() {
        return teamLeaderName;
    }

    public void setTeamLeaderName(String teamLeaderName) {
        this.teamLeaderName = teamLeaderName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * establishedDate is an int and establishedDateTime is a String. They are stored separately
     * and never reconciled here.
     */
    public int getEstablishedDate() {
        return establishedDate;
    }

    public void setEstablishedDate(int establishedDate) {
        this.establishedDate = establishedDate;
    }

    public int getRelationTeam() {
        return relationTeam;
    }

    public void setRelationTeam(int relationTeam) {
        this.relationTeam = relationTeam;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * huanxinGroupId and groupId are distinct fields with their own accessors; nothing here copies
     * one into the other.
     */
    public String getHuanxinGroupId() {
        return huanxinGroupId;
    }

    public void setHuanxinGroupId(String huanxinGroupId) {
        this.huanxinGroupId = huanxinGroupId;
    }

    public String getEstablishedDateTime() {
        return establishedDateTime;
    }

    public void setEstablishedDateTime(String establishedDateTime) {
        this.establishedDateTime = establishedDateTime;
    }

    /**
     * 获取相册是否公开
     *
     * @return 1 默认公开   0 不公开
     */
    public int getTeamAlbumPush() {
        // Returns the raw stored int. A value such as 2, set through setIsAlbumPublic or received
        // from a parcel, comes back here unchanged, while isAlbumPublic() reports false for it.
        return isAlbumPublic;
    }

    /**
     * 获取相册是否公开
     *
     * @return true 默认公开   false 不公开
     */
    public boolean isAlbumPublic() {
        // Only exactly 1 counts as public. A stored 0, 2 or -1 all give false, so the default 0
        // from the no-arg constructor reads as not public.
        return isAlbumPublic == 1;
    }

    /**
     * 设置相册是否公开
     *
     * @param isChecked true 默认公开   false 不公开
     */
    public void setTeamAlbumPush(boolean isChecked) {
        // Normalises the flag: false stores 0 and true stores 1. After this call, isAlbumPublic()
        // and getTeamAlbumPush() agree.
        if (!isChecked)
            isAlbumPublic = 0;
        else isAlbumPublic = 1;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the same field as getTeamAlbumPush.
     */
    public int getIsAlbumPublic() {
        return isAlbumPublic;
    }

    /**
     * Writes the int as given, without the 0/1 normalisation that setTeamAlbumPush applies. A
     * value other than 1 makes isAlbumPublic() return false.
     */
    public void setIsAlbumPublic(int isAlbumPublic) {
        this.isAlbumPublic = isAlbumPublic;
    }

    public int getIsFeedPublic() {
        return isFeedPublic;
    }

    public void setIsFeedPublic(int isFeedPublic) {
        this.isFeedPublic = isFeedPublic;
    }

    public int getIsCircleFeedPublic() {
        return isCircleFeedPublic;
    }

    public void setIsCircleFeedPublic(int isCircleFeedPublic) {
        this.isCircleFeedPublic = isCircleFeedPublic;
    }

    public int getIsTopicPublic() {
        return isTopicPublic;
    }

    public void setIsTopicPublic(int isTopicPublic) {
        this.isTopicPublic = isTopicPublic;
    }

    public String getNeedStrengthenPosition() {
        return needStrengthenPosition;
    }

    public void setNeedStrengthenPosition(String needStrengthenPosition) {
        this.needStrengthenPosition = needStrengthenPosition;
    }

    public String getFavorArea() {
        return favorArea;
    }

    public void setFavorArea(String favorArea) {
        this.favorArea = favorArea;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getTeamLeaderPhone() {
        return teamLeaderPhone;
    }

    public void setTeamLeaderPhone(String teamLeaderPhone) {
        this.teamLeaderPhone = teamLeaderPhone;
    }

    /**
     * These three flags are public, so they can change without setters. They are still parcelled,
     * together with checkBoxClick, so a rebuilt copy keeps their values.
     */
    public boolean showTeamMemberDot = false;
    public boolean showChatDot = false;
    public boolean showMoreDot = false;
    private boolean checkBoxClick = false; // 是否被选中.

    /**
     * This boolean getter is named with a get prefix rather than is; it returns the selection flag
     * that the parcel carries as a byte.
     */
    public boolean getCheckBoxClick() {
        return checkBoxClick;
    }

    public void setCheckBoxClick(boolean checkBoxClick) {
        this.checkBoxClick = checkBoxClick;
    }

    @Override
    public int describeContents() {
        // Returns 0, which marks the flattened form as containing no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the fixed order the Parcel constructor reads them. Reordering,
        // removing or retyping any write without the matching read change corrupts every field
        // after it, and new fields belong at the end of both methods.
        dest.writeString(this.id);
        dest.writeString(this.teamLeaderId);
        dest.writeString(this.summary);
        dest.writeString(this.contactNumber);
        dest.writeString(this.teamLeaderName);
        dest.writeString(this.location);
        dest.writeString(this.areaId);
        dest.writeString(this.createUserName);
        dest.writeString(this.createUser);
        dest.writeString(this.name);
        dest.writeString(this.badge);
        dest.writeString(this.catalog);
        dest.writeString(this.createDate);
        dest.writeString(this.contactPerson);
        dest.writeString(this.signature);
        dest.writeInt(this.establishedDate);
        dest.writeString(this.needStrengthenPosition);
        dest.writeString(this.favorArea);
        dest.writeInt(this.relationTeam);
        dest.writeInt(this.status);
        dest.writeString(this.huanxinGroupId);
        dest.writeString(this.teamLeaderPhone);
        dest.writeInt(this.syncedHuanxin);
        dest.writeInt(this.userCount);
        dest.writeString(this.establishedDateTime);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeInt(this.isAlbumPublic);
        dest.writeInt(this.isFeedPublic);
        dest.writeInt(this.isCircleFeedPublic);
        dest.writeInt(this.isTopicPublic);
        dest.writeString(this.teamAlias);
        dest.writeString(this.teamLeaderAvatar);
        dest.writeString(this.clothColorPostion);
        dest.writeInt(this.loseCount);
        dest.writeInt(this.penaltyCount);
        dest.writeInt(this.winCount);
        // showStatus becomes byte 1 or 0 because this layout stores booleans as bytes; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.showStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.smsLeft);
        dest.writeInt(this.smsFreeLeft);
        dest.writeInt(this.smsTotal);
        dest.writeInt(this.smsSend);
        dest.writeInt(this.smsChargedLeft);
        dest.writeInt(this.currentVirtualRank);
        dest.writeInt(this.count);
        dest.writeString(this.tempFakeAwayTeamTag);
        dest.writeInt(this.flag);
        dest.writeInt(this.leaderCount);
        dest.writeInt(this.tourCount);
        // The double write for balance matches the readDouble in the constructor; changing either
        // side alone misaligns the slots that follow.
        dest.writeDouble(this.balance);
        dest.writeInt(this.oweCount);
        dest.writeInt(this.cityRank);
        dest.writeString(this.teamShopUrl);
        dest.writeString(this.teamShopDiscount);
        // writeParcelable stores smsRule's class name before its contents and accepts null, which
        // is why the reader needs a class loader for this slot.
        dest.writeParcelable(this.smsRule, flags);
        dest.writeString(this.inviteStatus);
        dest.writeInt(this.change);
        // writeTypedList writes the element count, then each element without a class name, so the
        // reader must supply BMGameEventModel.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.players);
        dest.writeString(this.threePointCount);
        dest.writeString(this.blockCount);
        dest.writeInt(this.twoPointTotal);
        dest.writeString(this.freeThrowRate);
        dest.writeString(this.freeThrowCount);
        dest.writeString(this.twoPointRate);
        dest.writeInt(this.reboundCount);
        dest.writeInt(this.freeThrowTotal);
        dest.writeInt(this.score);
        dest.writeString(this.turnoverCount);
        dest.writeString(this.threePointAttemptCount);
        dest.writeString(this.assistCount);
        dest.writeString(this.freeThrowAttemptCount);
        dest.writeString(this.foulCount);
        dest.writeString(this.twoPointAttemptCount);
        dest.writeString(this.stealCount);
        dest.writeString(this.twoPointCount);
        dest.writeString(this.backReboundCount);
        dest.writeString(this.frontReboundCount);
        dest.writeInt(this.threePointTotal);
        dest.writeString(this.threePointRate);
        // The display flags are written as bytes in the same team member, chat, more order that
        // the constructor reads.
        dest.writeByte(this.showTeamMemberDot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showChatDot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMoreDot ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeString(this.matchId);
        dest.writeInt(this.auditStatus);
        // searchType and viewType are public fields, but they occupy fixed int slots in the parcel
        // like the private ones.
        dest.writeInt(this.searchType);
        dest.writeInt(this.viewType);
        dest.writeString(this.teamName);
        dest.writeString(this.teamBadge);
        dest.writeString(this.teamId);
        dest.writeInt(this.memberCount);
        dest.writeString(this.teamMatchRelation);
        // checkBoxClick is written as a byte, right before the final two string slots, color and
        // type.
        dest.writeByte(this.checkBoxClick ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.type);
    }


}
