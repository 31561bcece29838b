/*
 * Holds one game-event record, mixing identity, team and opponent data, personal details and
 * per-player statistics, and lets Android copy it through a Parcel. Values enter either through
 * the setters on an instance made with the no-argument constructor, or through the Parcel
 * constructor, which the CREATOR calls. writeToParcel and the Parcel constructor form a pair: they
 * handle the same values in the same sequence, with the same int or String type at each position.
 * Nothing else links the members; each getter returns its field as stored and each setter
 * overwrites it with no check.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Counters are not typed alike: some, such as assistCount or reboundCount, are ints, while others,
 * such as blockCount, foulCount or stealCount, are Strings. Any arithmetic on the String ones
 * needs parsing by the caller. Changing a field's type also means switching its readInt/readString
 * and writeInt/writeString calls together.
 */
public class BMGameEventModel implements Parcelable {
    private String action;
    private int assistCount;
    private String avatar;

    /**
     * Stored as text, so it goes through readString/writeString, unlike the int counters near it.
     * An unset value parcels as null rather than 0.
     */
    private String blockCount;

    private String bmBirthday;
    private String bmEmail;
    private String clothesSize;
    private String color;
    private String concatNumber;
    private String createDate;
    private String createUser;
    private String eventId;
    private String foulCount;

    private String freeThrowAttemptCount;
    private String freeThrowCount;
    /**
     * An int, while the related freeThrowCount and freeThrowAttemptCount are Strings. Code that
     * compares them must convert one side first.
     */
    private int freeThrowTotal;
    private String frontReboundCount;
    private String gameId;
    private String gender;
    private int goalCount;

    private int group;
    private int high;
    /**
     * Kept as a plain String like the other fields and copied into the parcel as is; nothing here
     * masks or checks it.
     */
    private String IDCardNumber;
    private String IDCardPhotoA;
    private String IDCardPhotoB;
    private String id;
    private int interceptionCount;
    private int isParticipate;
    private int leave10Count;
    private int leave2Count;
    private int leave5Count;
    private String location;
    private String matchId;
    private String mobile;
    private String name;
    private String nickName;
    private String number;
    private String otherName;
    private String otherNumber;
    private String otherPlayerId;
    private String otherUserId;
    private int penaltyCount;

    private String photo;
    private String playerId;
    private String position;
    private String rebound;
    private int reboundCount;
    private int redCardCount;
    private int redCount;

    private String remark;
    private String remark1;
    private String remark2;
    private String score;

    private int shootCount;
    private int status;
    private String steal;
    private String stealCount;
    private String teamId;
    private String teamName;
    private String threePointAttemptCount;
    private String threePointCount;
    private String threePointRate;
    private int threePointTotal;
    private int time;
    private String trueName;
    private String turnoverCount;

    private String twoPointAttemptCount;
    private String twoPointCount;
    private String twoPointRate;
    private int twoPointTotal;
    private String type;
    private String updateDate;
    private String updateUser;

    private String userAvatar;
    private String userId;
    private String userName;
    private String userNumber;

    private int weight;
    private int yellowCardCount;
    private int yellowCount;

    /**
     * Leaves every String field null and every int field 0, so callers read null or 0 for anything
     * they have not set.
     */
    public BMGameEventModel() {
    }

    /**
     * Rebuilds an instance from the values writeToParcel wrote. Parcel reads are positional, so
     * this sequence must match the write sequence item for item. If one read is missing, added or
     * swapped, every later field gets the next field's value, and an int/String mismatch misreads
     * the stream. For example, dropping the read of location would put status's int where
     * location's String belongs.
     */
    public BMGameEventModel(Parcel in) {
        // First value in the stream, matching the first write in writeToParcel.
        otherName = in.readString();
        location = in.readString();
        // readInt here because status is written with writeInt at the same position.
        status = in.readInt();
        gameId = in.readString();
        otherUserId = in.readString();
        type = in.readString();
        time = in.readInt();
        teamId = in.readString();
        updateDate = in.readString();
        id = in.readString();
        eventId = in.readString();
        createUser = in.readString();
        goalCount = in.readInt();
        color = in.readString();
        userId = in.readString();
        userName = in.readString();
        createDate = in.readString();
        updateUser = in.readString();
        userNumber = in.readString();
        otherNumber = in.readString();
        userAvatar = in.readString();
        avatar = in.readString();
        otherPlayerId = in.readString();
        // group is an int in the stream; groupName, the public String field, is not part of the
        // parcel at all.
        group = in.readInt();
        action = in.readString();
        yellowCount = in.readInt();
        redCount = in.readInt();
        playerId = in.readString();
        assistCount = in.readInt();
        interceptionCount = in.readInt();
        number = in.readString();
        trueName = in.readString();
        yellowCardCount = in.readInt();
        redCardCount = in.readInt();
        matchId = in.readString();
        mobile = in.readString();
        isParticipate = in.readInt();
        nickName = in.readString();
        position = in.readString();
        weight = in.readInt();
        IDCardNumber = in.readString();
        concatNumber = in.readString();
        remark = in.readString();
        bmBirthday = in.readString();
        score = in.readString();
        // block is read at this point in the sequence even though it is declared at the bottom of
        // the class. Only the read/write order matters, not where a field is declared.
        block = in.readString();
        remark1 = in.readString();
        remark2 = in.readString();
        IDCardPhotoB = in.readString();
        IDCardPhotoA = in.readString();
        rebound = in.readString();
        gender = in.readString();
        steal = in.readString();
        photo = in.readString();
        clothesSize = in.readString();
        // high and weight are int positions. They return 0 if the sender never set them, because
        // the writer sends the int default.
        high = in.readInt();
        bmEmail = in.readString();
        shootCount = in.readInt();
        leave10Count = in.readInt();
        leave5Count = in.readInt();
        leave2Count = in.readInt();
        penaltyCount = in.readInt();
        teamName = in.readString();
        threePointCount = in.readString();
        // blockCount follows threePointCount in the stream and is a separate value from block,
        // read earlier.
        blockCount = in.readString();
        twoPointTotal = in.readInt();
        twoPointRate = in.readString();
        reboundCount = in.readInt();
        freeThrowAttemptCount = in.readString();
        foulCount = in.readString();
        twoPointAttemptCount = in.readString();
        name = in.readString();
        stealCount = in.readString();
        twoPointCount = in.readString();
        frontReboundCount = in.readString();
        freeThrowCount = in.readString();
        // freeThrowRate is read from the stream as a String like the other rates. It is not
        // derived from freeThrowCount and freeThrowAttemptCount here.
        freeThrowRate = in.readString();
        freeThrowTotal = in.readInt();
        turnoverCount = in.readString();
        threePointAttemptCount = in.readString();
        // backReboundCount is declared after this constructor, which Java allows. It still takes
        // its place in this positional sequence.
        backReboundCount = in.readString();
        threePointTotal = in.readInt();
        // Last value in the stream. A new field is simplest to add after this line and after the
        // matching final write in writeToParcel, so existing positions stay as they are.
        threePointRate = in.readString();
    }

    /**
     * Declared after the constructor; this has no effect on parceling, which follows only the read
     * and write calls.
     */
    private String backReboundCount;

    /**
     * Public, with no getter or setter. It is not among the values written or read through the
     * Parcel, so an instance rebuilt by CREATOR has it null whatever the sender held.
     */
    public String groupName;

    public String getAction() {
        return action;
    }

    public int getAssistCount() {
        return assistCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackReboundCount() {
        return backReboundCount;
    }

    /**
     * Returns block, which is distinct from blockCount; both are carried through the parcel
     * separately.
     */
    public String getBlock() {
        return block;
    }

    public String getBlockCount() {
        return blockCount;
    }

    public String getBmBirthday() {
        return bmBirthday;
    }

    public String getBmEmail() {
        return bmEmail;
    }

    public String getClothesSize() {
        return clothesSize;
    }

    public String getColor() {
        return color;
    }

    public String getConcatNumber() {
        return concatNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFoulCount() {
        return foulCount;
    }

    public String getFreeThrowAttemptCount() {
        return freeThrowAttemptCount;
    }

    public String getFreeThrowCount() {
        return freeThrowCount;
    }

    /**
     * Returns the stored rate text as given. Nothing in the class computes it from the free-throw
     * counts.
     */
    public String getFreeThrowRate() {
        return freeThrowRate;
    }

    /**
     * freeThrowTotal is an int, unlike the String freeThrowCount and freeThrowAttemptCount, so the
     * two must be converted before being compared.
     */
    public int getFreeThrowTotal() {
        return freeThrowTotal;
    }

    public String getFrontReboundCount() {
        return frontReboundCount;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGender() {
        return gender;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public int getGroup() {
        return group;
    }

    public int getHigh() {
        return high;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public String getIDCardPhotoA() {
        return IDCardPhotoA;
    }

    public String getIDCardPhotoB() {
        return IDCardPhotoB;
    }

    public String getId() {
        return id;
    }

    public int getInterceptionCount() {
        return interceptionCount;
    }

    public int getIsParticipate() {
        return isParticipate;
    }

    public int getLeave10Count() {
        return leave10Count;
    }

    public int getLeave2Count() {
        return leave2Count;
    }

    public int getLeave5Count() {
        return leave5Count;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNumber() {
        return number;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public String getOtherPlayerId() {
        return otherPlayerId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public int getPenaltyCount() {
        return penaltyCount;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public String getRebound() {
        return rebound;
    }

    public int getReboundCount() {
        return reboundCount;
    }

    public int getRedCardCount() {
        return redCardCount;
    }

    public int getRedCount() {
        return redCount;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public String getScore() {
        return score;
    }

    public int getShootCount() {
        return shootCount;
    }

    public int getStatus() {
        return status;
    }

    public String getSteal() {
        return steal;
    }

    public String getStealCount() {
        return stealCount;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getThreePointAttemptCount() {
        return threePointAttemptCount;
    }

    public String getThreePointCount() {
        return threePointCount;
    }

    /**
     * Like the other rate getters, this returns the stored String without computing it from
     * threePointCount or threePointAttemptCount.
     */
    public String getThreePointRate() {
        return threePointRate;
    }

    public int getThreePointTotal() {
        return threePointTotal;
    }

    public int getTime() {
        return time;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTurnoverCount() {
        return turnoverCount;
    }

    public String getTwoPointAttemptCount() {
        return twoPointAttemptCount;
    }

    public String getTwoPointCount() {
        return twoPointCount;
    }

    public String getTwoPointRate() {
        return twoPointRate;
    }

    public int getTwoPointTotal() {
        return twoPointTotal;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getWeight() {
        return weight;
    }

    public int getYellowCardCount() {
        return yellowCardCount;
    }

    public int getYellowCount() {
        return yellowCount;
    }

    /**
     * Setters store the argument unchanged, with no range or null checks. A null String is
     * accepted and survives a parcel round trip as null, since writeString and readString carry
     * null.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAssistCount(int assistCount) {
        this.assistCount = assistCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackReboundCount(String backReboundCount) {
        this.backReboundCount = backReboundCount;
    }

    /**
     * Sets block only; blockCount has its own setter, and the two are not kept in step.
     */
    public void setBlock(String block) {
        this.block = block;
    }

    public void setBlockCount(String blockCount) {
        this.blockCount = blockCount;
    }

    public void setBmBirthday(String bmBirthday) {
        this.bmBirthday = bmBirthday;
    }

    public void setBmEmail(String bmEmail) {
        this.bmEmail = bmEmail;
    }

    public void setClothesSize(String clothesSize) {
        this.clothesSize = clothesSize;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setConcatNumber(String concatNumber) {
        this.concatNumber = concatNumber;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFoulCount(String foulCount) {
        this.foulCount = foulCount;
    }

    public void setFreeThrowAttemptCount(String freeThrowAttemptCount) {
        this.freeThrowAttemptCount = freeThrowAttemptCount;
    }

    public void setFreeThrowCount(String freeThrowCount) {
        this.freeThrowCount = freeThrowCount;
    }

    /**
     * Only stores the given rate text; it does not recompute it or touch the free-throw count
     * fields.
     */
    public void setFreeThrowRate(String freeThrowRate) {
        this.freeThrowRate = freeThrowRate;
    }

    public void setFreeThrowTotal(int freeThrowTotal) {
        this.freeThrowTotal = freeThrowTotal;
    }

    public void setFrontReboundCount(String frontReboundCount) {
        this.frontReboundCount = frontReboundCount;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public void setIDCardPhotoA(String IDCardPhotoA) {
        this.IDCardPhotoA = IDCardPhotoA;
    }

    public void setIDCardPhotoB(String IDCardPhotoB) {
        this.IDCardPhotoB = IDCardPhotoB;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterceptionCount(int interceptionCount) {
        this.interceptionCount = interceptionCount;
    }

    public void setIsParticipate(int isParticipate) {
        this.isParticipate = isParticipate;
    }

    public void setLeave10Count(int leave10Count) {
        this.leave10Count = leave10Count;
    }

    public void setLeave2Count(int leave2Count) {
        this.leave2Count = leave2Count;
    }

    public void setLeave5Count(int leave5Count) {
        this.leave5Count = leave5Count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    public void setOtherPlayerId(String otherPlayerId) {
        this.otherPlayerId = otherPlayerId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setPenaltyCount(int penaltyCount) {
        this.penaltyCount = penaltyCount;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRebound(String rebound) {
        this.rebound = rebound;
    }

    public void setReboundCount(int reboundCount) {
        this.reboundCount = reboundCount;
    }

    public void setRedCardCount(int redCardCount) {
        this.redCardCount = redCardCount;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShootCount(int shootCount) {
        this.shootCount = shootCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSteal(String steal) {
        this.steal = steal;
    }

    public void setStealCount(String stealCount) {
        this.stealCount = stealCount;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setThreePointAttemptCount(String threePointAttemptCount) {
        this.threePointAttemptCount = threePointAttemptCount;
    }

    public void setThreePointCount(String threePointCount) {
        this.threePointCount = threePointCount;
    }

    public void setThreePointRate(String threePointRate) {
        this.threePointRate = threePointRate;
    }

    public void setThreePointTotal(int threePointTotal) {
        this.threePointTotal = threePointTotal;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setTurnoverCount(String turnoverCount) {
        this.turnoverCount = turnoverCount;
    }

    public void setTwoPointAttemptCount(String twoPointAttemptCount) {
        this.twoPointAttemptCount = twoPointAttemptCount;
    }

    public void setTwoPointCount(String twoPointCount) {
        this.twoPointCount = twoPointCount;
    }

    public void setTwoPointRate(String twoPointRate) {
        this.twoPointRate = twoPointRate;
    }

    public void setTwoPointTotal(int twoPointTotal) {
        this.twoPointTotal = twoPointTotal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setYellowCardCount(int yellowCardCount) {
        this.yellowCardCount = yellowCardCount;
    }

    public void setYellowCount(int yellowCount) {
        this.yellowCount = yellowCount;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact sequence the Parcel constructor reads them. flags is not used
     * because every value is a String or an int written directly. A field added here must be read
     * at the same position, with the matching type, in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First write, matching the first read in the Parcel constructor.
        dest.writeString(otherName);
        dest.writeString(location);
        // writeInt so the reader's readInt at the same position gets a four-byte int rather than a
        // String.
        dest.writeInt(status);
        dest.writeString(gameId);
        dest.writeString(otherUserId);
        dest.writeString(type);
        dest.writeInt(time);
        dest.writeString(teamId);
        dest.writeString(updateDate);
        dest.writeString(id);
        dest.writeString(eventId);
        dest.writeString(createUser);
        dest.writeInt(goalCount);
        dest.writeString(color);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(createDate);
        dest.writeString(updateUser);
        dest.writeString(userNumber);
        dest.writeString(otherNumber);
        dest.writeString(userAvatar);
        dest.writeString(avatar);
        dest.writeString(otherPlayerId);
        dest.writeInt(group);
        dest.writeString(action);
        dest.writeInt(yellowCount);
        dest.writeInt(redCount);
        dest.writeString(playerId);
        dest.writeInt(assistCount);
        dest.writeInt(interceptionCount);
        dest.writeString(number);
        dest.writeString(trueName);
        dest.writeInt(yellowCardCount);
        dest.writeInt(redCardCount);
        dest.writeString(matchId);
        dest.writeString(mobile);
        dest.writeInt(isParticipate);
        dest.writeString(nickName);
        dest.writeString(position);
        dest.writeInt(weight);
        dest.writeString(IDCardNumber);
        dest.writeString(concatNumber);
        dest.writeString(remark);
        dest.writeString(bmBirthday);
        dest.writeString(score);
        // block is written between score and remark1, mirroring the read sequence, even though the
        // field is declared last in the class.
        dest.writeString(block);
        dest.writeString(remark1);
        dest.writeString(remark2);
        dest.writeString(IDCardPhotoB);
        dest.writeString(IDCardPhotoA);
        dest.writeString(rebound);
        dest.writeString(gender);
        dest.writeString(steal);
        dest.writeString(photo);
        dest.writeString(clothesSize);
        dest.writeInt(high);
        dest.writeString(bmEmail);
        dest.writeInt(shootCount);
        dest.writeInt(leave10Count);
        dest.writeInt(leave5Count);
        dest.writeInt(leave2Count);
        dest.writeInt(penaltyCount);
        dest.writeString(teamName);
        dest.writeString(threePointCount);
        // blockCount goes after threePointCount, as in the reader; moving it would shift every
        // later value.
        dest.writeString(blockCount);
        dest.writeInt(twoPointTotal);
        dest.writeString(twoPointRate);
        dest.writeInt(reboundCount);
        dest.writeString(freeThrowAttemptCount);
        dest.writeString(foulCount);
        dest.writeString(twoPointAttemptCount);
        dest.writeString(name);
        dest.writeString(stealCount);
        dest.writeString(twoPointCount);
        dest.writeString(frontReboundCount);
        dest.writeString(freeThrowCount);
        // freeThrowRate comes between freeThrowCount and freeThrowTotal, as in the reader.
        dest.writeString(freeThrowRate);
        dest.writeInt(freeThrowTotal);
        dest.writeString(turnoverCount);
        dest.writeString(threePointAttemptCount);
        dest.writeString(backReboundCount);
        dest.writeInt(threePointTotal);
        // Final write. It must stay the last read in the constructor, or the reader would run past
        // or stop short of the data.
        dest.writeString(threePointRate);
    }

    /**
     * Android finds this public static final field named CREATOR to rebuild instances from a
     * Parcel. createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<BMGameEventModel> CREATOR = new Creator<BMGameEventModel>() {
        @Override
        public BMGameEventModel createFromParcel(Parcel in) {
            return new BMGameEventModel(in);
        }

        @Override
        public BMGameEventModel[] newArray(int size) {
            return new BMGameEventModel[size];
        }
    };

    /**
     * freeThrowRate and block are declared here but are parceled at their positions in the read
     * and write sequences, not at the end.
     */
    private String freeThrowRate;
    private String block;
}
