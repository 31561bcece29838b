/*
 * A mutable data holder for one team record. It has plain getters and setters, a few public
 * fields, and an Android Parcelable implementation so an instance can be flattened into a Parcel
 * and rebuilt. writeToParcel emits every field in one fixed sequence. CREATOR hands the Parcel to
 * the protected constructor, which reads the fields back in that same sequence, so the two methods
 * together define the binary layout. Apart from the album-visibility flag, which has both an int
 * view and a boolean view, no accessor derives, validates or links one field to another.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamInfoBean implements Parcelable {
    private String id;
    private String teamLeaderId;
    private String summary;
    private String contactNumber;
    private String teamLeaderName;
    private String location;
    private String areaId;
    private String createUserName;
    private String createUser;
    private String name;
    private String badge;
    private String catalog;
    private String createDate;
    private String contactPerson;
    private String signature;
    private int establishedDate;
    private String needStrengthenPosition;
    private String favorArea;
    private int relationTeam;
    private int status;
    private String huanxinGroupId;
    private String teamLeaderPhone;
    private int syncedHuanxin;
    private int userCount;
    private String establishedDateTime;
    private String groupName;
    private String groupId;
    /**
     * Stored as an int but read two ways: isAlbumPublic() treats only 1 as true, while
     * getIsAlbumPublic() and getTeamAlbumPush() return the raw number.
     */
    private int isAlbumPublic;
    /**
     * The feed, circle-feed and topic flags only have raw int accessors, so callers compare the
     * numbers themselves; no boolean helper exists for them as it does for the album flag.
     */
    private int isFeedPublic;
    private int isCircleFeedPublic;
    private int isTopicPublic;
    private String teamAlias;

    private String teamLeaderAvatar;

    /**
     * A method may read a field declared further down the class, so balance declared later is
     * fine; balance is the only double field and is parceled with writeDouble.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    private String clothColorPostion;
    /**
     * Win, lose and penalty counts are set independently; nothing in the class totals them or
     * keeps them consistent with one another.
     */
    private int loseCount;
    private int penaltyCount;
    private int winCount;
    /**
     * Parceled as a single byte, 1 for true and 0 for false, since the writer uses writeByte for
     * every boolean field.
     */
    private boolean showStatus;
    /**
     * The five SMS counters are independent ints with no arithmetic between them, so for example
     * smsLeft is not recomputed from smsTotal and smsSend; whoever sets one must set the others.
     */
    private int smsLeft;
    private int smsFreeLeft;
    private int smsTotal;
    private int smsSend;
    private int smsChargedLeft;

    public int getCurrentVirtualRank() {
        return currentVirtualRank;
    }

    public void setCurrentVirtualRank(int currentVirtualRank) {
        this.currentVirtualRank = currentVirtualRank;
    }

    private int currentVirtualRank;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /**
     * Returns true only when the stored int equals 1; a value of 0, 2 or -1 all yield false.
     * Example: after setIsAlbumPublic(2) this returns false while getIsAlbumPublic() returns 2.
     */
    public boolean isAlbumPublic() {
        return isAlbumPublic == 1;
    }


    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     * Here String fields start null, numeric fields 0 and boolean fields false.
     */
    public TeamInfoBean() {
    }

    public String getTempFakeAwayTeamTag() {
        return tempFakeAwayTeamTag;
    }

    public void setTempFakeAwayTeamTag(String tempFakeAwayTeamTag) {
        this.tempFakeAwayTeamTag = tempFakeAwayTeamTag;
    }

    private String tempFakeAwayTeamTag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private int flag;
    private int leaderCount;

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getEstablishedDate() {
        return establishedDate;
    }

    public void setEstablishedDate(int establishedDate) {
        this.establishedDate = establishedDate;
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

    public String getHuanxinGroupId() {
        return huanxinGroupId;
    }

    public void setHuanxinGroupId(String huanxinGroupId) {
        this.huanxinGroupId = huanxinGroupId;
    }

    public String getTeamLeaderPhone() {
        return teamLeaderPhone;
    }

    public void setTeamLeaderPhone(String teamLeaderPhone) {
        this.teamLeaderPhone = teamLeaderPhone;
    }

    public int getSyncedHuanxin() {
        return syncedHuanxin;
    }

    public void setSyncedHuanxin(int syncedHuanxin) {
        this.syncedHuanxin = syncedHuanxin;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getEstablishedDateTime() {
        return establishedDateTime;
    }

    public void setEstablishedDateTime(String establishedDateTime) {
        this.establishedDateTime = establishedDateTime;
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

    public int getIsAlbumPublic() {
        return isAlbumPublic;
    }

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

    public String getTeamAlias() {
        return teamAlias;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public String getClothColorPostion() {
        return clothColorPostion;
    }

    public void setClothColorPostion(String clothColorPostion) {
        this.clothColorPostion = clothColorPostion;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public int getPenaltyCount() {
        return penaltyCount;
    }

    public void setPenaltyCount(int penaltyCount) {
        this.penaltyCount = penaltyCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getSmsLeft() {
        return smsLeft;
    }

    public void setSmsLeft(int smsLeft) {
        this.smsLeft = smsLeft;
    }

    public int getSmsFreeLeft() {
        return smsFreeLeft;
    }

    public void setSmsFreeLeft(int smsFreeLeft) {
        this.smsFreeLeft = smsFreeLeft;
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

    public int getSmsChargedLeft() {
        return smsChargedLeft;
    }

    public void setSmsChargedLeft(int smsChargedLeft) {
        this.smsChargedLeft = smsChargedLeft;
    }

    public String getTeamLeaderAvatar() {
        return teamLeaderAvatar;
    }

    public void setTeamLeaderAvatar(String teamLeaderAvatar) {
        this.teamLeaderAvatar = teamLeaderAvatar;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    /**
     * These flags are public and mutated directly rather than through setters, yet they are still
     * written and read by the Parcel code, so their values survive a round trip.
     */
    public boolean showTeamMemberDot = false;
    public boolean showChatDot = false;
    public boolean showMoreDot = false;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Public field with accessors as well; direct writes and setMessage change the same storage.
     */
    public String message;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    private String matchId;

    private String inviteStatus;

    /**
     * teamName, teamId, teamBadge and memberCount are separate fields from name, id, badge and
     * userCount; setting one never updates its counterpart, so a reader must pick the one its data
     * source fills.
     */
    private String teamName;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    private String teamId;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    private int memberCount;


    public String getTeamBadge() {
        return teamBadge;
    }

    public void setTeamBadge(String teamBadge) {
        this.teamBadge = teamBadge;
    }

    private String teamBadge;


    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    private int auditStatus;

    /**
     * The explicit false matches the Java default for boolean and only documents the starting
     * state.
     */
    private boolean checkBoxClick = false;

    private String type;

    /**
     * Public with no accessors, and both are carried through the Parcel as ints.
     */
    public int searchType;
    public int viewType;
    private String teamMatchRelation;

    public String getTeamMatchRelation() {
        return teamMatchRelation;
    }

    public void setTeamMatchRelation(String teamMatchRelation) {
        this.teamMatchRelation = teamMatchRelation;
    }

    public boolean getCheckBoxClick() {
        return checkBoxClick;
    }

    public void setCheckBoxClick(boolean checkBoxClick) {
        this.checkBoxClick = checkBoxClick;
    }

    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the raw int rather than a boolean, so it can hand back values other than 0 and 1 if
     * setIsAlbumPublic stored one.
     */
    public int getTeamAlbumPush() {
        return this.isAlbumPublic;
    }

    /**
     * Normalises to exactly 0 or 1. After this call isAlbumPublic() and getTeamAlbumPush() always
     * agree, which is not true after setIsAlbumPublic with an arbitrary int.
     */
    public void setTeamAlbumPush(boolean isChecked) {
        if (!isChecked) {
            this.isAlbumPublic = 0;
        } else {
            this.isAlbumPublic = 1;
        }
    }
    
    public int getLeaderCount() {
        return leaderCount;
    }

    public void setLeaderCount(int leaderCount) {
        this.leaderCount = leaderCount;
    }

    public int getTourCount() {
        return tourCount;
    }

    public void setTourCount(int tourCount) {
        this.tourCount = tourCount;
    }

    private int tourCount;

    public int getCityRank() {
        return cityRank;
    }

    public void setCityRank(int cityRank) {
        this.cityRank = cityRank;
    }

    private int cityRank;

    public int getOweCount() {
        return oweCount;
    }

    public void setOweCount(int oweCount) {
        this.oweCount = oweCount;
    }

    private int oweCount;
    private double balance;

    public String getTeamShopDiscount() {
        return teamShopDiscount;
    }

    public void setTeamShopDiscount(String teamShopDiscount) {
        this.teamShopDiscount = teamShopDiscount;
    }

    public String getTeamShopUrl() {
        return teamShopUrl;
    }

    public void setTeamShopUrl(String teamShopUrl) {
        this.teamShopUrl = teamShopUrl;
    }

    private String teamShopUrl;
    private String teamShopDiscount;

    /**
     * Zero means the flattened form carries no special objects such as file descriptors; only
     * strings, ints, bytes and a double are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values without names or tags, so this sequence of writes is the whole format.
     * It must match the Parcel constructor one for one in order and type. Adding, removing or
     * reordering a field here without the same change there shifts every later read. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null; Parcel's writeString and readString carry null through, so
        // unset strings come back as null rather than empty.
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
        // Booleans are written as one byte, and the reader turns any nonzero byte back into true.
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
        // The written order here, with tourCount then balance then oweCount then cityRank, differs
        // from the order the fields are declared in. Only agreement with the reader matters, and
        // the reader uses the same order.
        dest.writeDouble(this.balance);
        dest.writeInt(this.oweCount);
        dest.writeInt(this.cityRank);
        dest.writeString(this.teamShopUrl);
        dest.writeString(this.teamShopDiscount);
        dest.writeString(this.inviteStatus);
        dest.writeByte(this.showTeamMemberDot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showChatDot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMoreDot ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeString(this.matchId);
        dest.writeInt(this.auditStatus);
        dest.writeInt(this.searchType);
        dest.writeInt(this.viewType);
        dest.writeString(this.teamName);
        dest.writeString(this.teamBadge);
        dest.writeString(this.teamId);
        dest.writeInt(this.memberCount);
        dest.writeString(this.teamMatchRelation);
        dest.writeByte(this.checkBoxClick ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.type);
    }



    /**
     * Reads fields in exactly the order writeToParcel wrote them. A slip between two same-typed
     * neighbours, such as swapping the oweCount and cityRank reads, raises no error and silently
     * exchanges the two values. A type slip, such as readInt where a double was written, misaligns
     * every field after it.
     */
    protected TeamInfoBean(Parcel in) {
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
        // Any nonzero byte becomes true, the inverse of the 1/0 encoding used when writing.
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
        // The one readDouble in the sequence; it must sit at the same position as the writer's
        // writeDouble, or balance and every later field are misread.
        this.balance = in.readDouble();
        this.oweCount = in.readInt();
        this.cityRank = in.readInt();
        this.teamShopUrl = in.readString();
        this.teamShopDiscount = in.readString();
        this.inviteStatus = in.readString();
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
        this.type = in.readString();
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR, which Android's Parcel
     * reading code locates to rebuild the object; createFromParcel simply delegates to the
     * protected constructor.
     */
    public static final Creator<TeamInfoBean> CREATOR = new Creator<TeamInfoBean>() {
        @Override
        public TeamInfoBean createFromParcel(Parcel source) {
            return new TeamInfoBean(source);
        }

        @Override
        public TeamInfoBean[] newArray(int size) {
            return new TeamInfoBean[size];
        }
    };
}
