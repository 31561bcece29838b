/*
 * Holds the full detail record of a match as flat String and int fields plus one Gson JsonArray,
 * and lets it be passed between Android components as a Parcelable. Callers fill and read it
 * through plain getters and setters that store and return values unchanged. writeToParcel flattens
 * all 93 fields into a Parcel in one fixed sequence. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. Parcel records no field names, so the
 * two methods form a positional contract: a field added, removed or reordered in one must be
 * changed the same way in the other.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * A mutable data holder with no synchronization. Every field is reachable through a getter and a
 * setter, and every field takes part in parceling.
 */
public class MatchDetailBean implements Parcelable {

    /**
     * Fields are declared in the same order that writeToParcel writes them and the Parcel
     * constructor reads them, so the three lists can be compared side by side. Only the order
     * inside the two methods is binding for the parcel format. Int fields start at 0 and String
     * fields at null until set, so a 0 here cannot be told apart from a value that was never
     * assigned.
     */
    private String contactor;
    private String contactNumber;
    private int deposit;
    private String location;
    /**
     * Stored as an int rather than a boolean. The class gives its values no meaning of its own and
     * parcels it as a plain int like the other counters.
     */
    private int hasThirdPlaceContest;
    private String unionMatchId;
    private int riseCount;
    private String remarkDisplayName;
    private String endDate;
    private int gameFinishedScored;
    private String beginDate;
    private String type;
    private int autoCalcShooter;
    private String stateDesc;
    private String englishFullName;
    private String coorganizer;
    private String description;
    private int roundRobinTeamCount;
    private int sortParam;
    private int teamLimitCount;
    private int reduceCount;
    private String partner;
    private String year;
    private int roundCount;
    private String backgroundImage2;
    private String fieldName;
    private int roundsWithGameScheduled;
    private String regEndDate;
    private int teamMemberLimitCount;
    private int teamSettledCount;
    private String endorser;
    private int status;
    private String organizer;
    private String bmMatchOperator;
    private String backgroundImage;
    private String bmContactPerson;
    private int teamScoreOrderRule;
    private int knockoutRounds;
    private String englishName;
    private String ruleType;
    private int allowTeamSignup;
    private String createUser;
    private String supervisor;
    private String awards;
    private int gameCount;
    private String contactPerson;
    private String updateUser;
    private int knockoutRoundCount;
    private int autoCalcRank;
    private String scope;
    private String gameType;
    private String chineseFullName;
    private int state;
    private String championTeam;
    private String areaId;
    /**
     * Held and parceled as a String, not a number, and no format is checked anywhere in the class.
     */
    private String id;
    private String locations;
    private int bracketStatus;
    private int gameFinishedUnscored;
    private String createDate;
    private int fieldCount;
    private int published;
    private String venueId;
    private int knockoutTeamCount;
    private int roundRobinGroupCount;
    private String icon;
    private String verifyCode;
    private String chineseName;
    private int entryFee;
    private String sponsor;
    private String updateDate;
    private int autoCalcTeamScore;
    private int duration;
    private String signupFields;
    private String applyId;
    private int term;
    private int seq;
    /**
     * The only field that is neither a primitive nor a String. Parcel has no writer for a Gson
     * JsonArray, so this field travels as JSON text and is rebuilt on read. It may be null, and
     * null survives parceling as null, which is distinct from an empty array.
     */
    private JsonArray groupNames;
    private int totalCount;
    private int redCardSuspend;
    private int suspend;
    private int yellowCardSuspend;
    private int suspendSpread;
    private int usedAmount;
    private String userId;
    private int totalAmount;
    private String liveCode;
    private int matchRelation;
    private int liveable;
    private String trueName;
    private String inviteLiveUser;
    private String inviteCodeShareUrl;
    /**
     * Last slot in the parcel sequence. Appending any new field after it in both writeToParcel and
     * the Parcel constructor leaves every existing position unchanged.
     */
    private String serviceRedirectUrl;

    /**
     * Leaves every field at its Java default, so a fresh instance parcels as a run of nulls and
     * zeros and unparcels back to the same state.
     */
    public MatchDetailBean() {
    }

    /**
     * Getters are in alphabetical order, not parcel order. Each returns its field directly with no
     * defaulting, so String getters can return null and int getters return 0 for unset values.
     */
    public int getAllowTeamSignup() {
        return allowTeamSignup;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAutoCalcRank() {
        return autoCalcRank;
    }

    public int getAutoCalcShooter() {
        return autoCalcShooter;
    }

    public int getAutoCalcTeamScore() {
        return autoCalcTeamScore;
    }

    public String getAwards() {
        return awards;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundImage2() {
        return backgroundImage2;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getBmContactPerson() {
        return bmContactPerson;
    }

    public String getBmMatchOperator() {
        return bmMatchOperator;
    }

    public int getBracketStatus() {
        return bracketStatus;
    }

    public String getChampionTeam() {
        return championTeam;
    }

    public String getChineseFullName() {
        return chineseFullName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactor() {
        return contactor;
    }

    public String getCoorganizer() {
        return coorganizer;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getDeposit() {
        return deposit;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndorser() {
        return endorser;
    }

    public String getEnglishFullName() {
        return englishFullName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getEntryFee() {
        return entryFee;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getGameCount() {
        return gameCount;
    }

    public int getGameFinishedScored() {
        return gameFinishedScored;
    }

    public int getGameFinishedUnscored() {
        return gameFinishedUnscored;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Returns the stored JsonArray itself rather than a copy. Changes a caller makes to the
     * returned array alter this bean's state and what a later writeToParcel emits.
     */
    public JsonArray getGroupNames() {
        return groupNames;
    }

    public int getHasThirdPlaceContest() {
        return hasThirdPlaceContest;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInviteCodeShareUrl() {
        return inviteCodeShareUrl;
    }

    public String getInviteLiveUser() {
        return inviteLiveUser;
    }

    /**
     * Stored separately from knockoutRounds. The two ints are set, read and parceled
     * independently, and nothing here keeps them consistent.
     */
    public int getKnockoutRoundCount() {
        return knockoutRoundCount;
    }

    public int getKnockoutRounds() {
        return knockoutRounds;
    }

    public int getKnockoutTeamCount() {
        return knockoutTeamCount;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public int getLiveable() {
        return liveable;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Plain String, separate from location. The class does not split or join it, and it is
     * parceled as a single String slot.
     */
    public String getLocations() {
        return locations;
    }

    public int getMatchRelation() {
        return matchRelation;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getPartner() {
        return partner;
    }

    public int getPublished() {
        return published;
    }

    public int getRedCardSuspend() {
        return redCardSuspend;
    }

    public int getReduceCount() {
        return reduceCount;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public String getRemarkDisplayName() {
        return remarkDisplayName;
    }

    public int getRiseCount() {
        return riseCount;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public int getRoundRobinGroupCount() {
        return roundRobinGroupCount;
    }

    public int getRoundRobinTeamCount() {
        return roundRobinTeamCount;
    }

    public int getRoundsWithGameScheduled() {
        return roundsWithGameScheduled;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getScope() {
        return scope;
    }

    public int getSeq() {
        return seq;
    }

    public String getServiceRedirectUrl() {
        return serviceRedirectUrl;
    }

    public String getSignupFields() {
        return signupFields;
    }

    public int getSortParam() {
        return sortParam;
    }

    public String getSponsor() {
        return sponsor;
    }

    /**
     * Separate from status. Both ints are carried independently, and neither is derived from the
     * other in this class.
     */
    public int getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public int getSuspend() {
        return suspend;
    }

    public int getSuspendSpread() {
        return suspendSpread;
    }

    public int getTeamLimitCount() {
        return teamLimitCount;
    }

    public int getTeamMemberLimitCount() {
        return teamMemberLimitCount;
    }

    public int getTeamScoreOrderRule() {
        return teamScoreOrderRule;
    }

    public int getTeamSettledCount() {
        return teamSettledCount;
    }

    public int getTerm() {
        return term;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getType() {
        return type;
    }

    public String getUnionMatchId() {
        return unionMatchId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getYear() {
        return year;
    }

    public int getYellowCardSuspend() {
        return yellowCardSuspend;
    }

    /**
     * Setters store the argument as given, with no null checks, range checks or trimming. Any rule
     * on allowed values is left to callers.
     */
    public void setAllowTeamSignup(int allowTeamSignup) {
        this.allowTeamSignup = allowTeamSignup;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAutoCalcRank(int autoCalcRank) {
        this.autoCalcRank = autoCalcRank;
    }

    public void setAutoCalcShooter(int autoCalcShooter) {
        this.autoCalcShooter = autoCalcShooter;
    }

    public void setAutoCalcTeamScore(int autoCalcTeamScore) {
        this.autoCalcTeamScore = autoCalcTeamScore;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundImage2(String backgroundImage2) {
        this.backgroundImage2 = backgroundImage2;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBmContactPerson(String bmContactPerson) {
        this.bmContactPerson = bmContactPerson;
    }

    public void setBmMatchOperator(String bmMatchOperator) {
        this.bmMatchOperator = bmMatchOperator;
    }

    public void setBracketStatus(int bracketStatus) {
        this.bracketStatus = bracketStatus;
    }

    public void setChampionTeam(String championTeam) {
        this.championTeam = championTeam;
    }

    public void setChineseFullName(String chineseFullName) {
        this.chineseFullName = chineseFullName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public void setCoorganizer(String coorganizer) {
        this.coorganizer = coorganizer;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndorser(String endorser) {
        this.endorser = endorser;
    }

    public void setEnglishFullName(String englishFullName) {
        this.englishFullName = englishFullName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEntryFee(int entryFee) {
        this.entryFee = entryFee;
    }

    public void setFieldCount(int fieldCount) {
        this.fieldCount = fieldCount;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public void setGameFinishedScored(int gameFinishedScored) {
        this.gameFinishedScored = gameFinishedScored;
    }

    public void setGameFinishedUnscored(int gameFinishedUnscored) {
        this.gameFinishedUnscored = gameFinishedUnscored;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Keeps the caller's JsonArray reference, so the caller and this bean share one mutable array.
     * A later writeToParcel captures the array's text as it stands at that moment.
     */
    public void setGroupNames(JsonArray groupNames) {
        this.groupNames = groupNames;
    }

    public void setHasThirdPlaceContest(int hasThirdPlaceContest) {
        this.hasThirdPlaceContest = hasThirdPlaceContest;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteCodeShareUrl(String inviteCodeShareUrl) {
        this.inviteCodeShareUrl = inviteCodeShareUrl;
    }

    public void setInviteLiveUser(String inviteLiveUser) {
        this.inviteLiveUser = inviteLiveUser;
    }

    public void setKnockoutRoundCount(int knockoutRoundCount) {
        this.knockoutRoundCount = knockoutRoundCount;
    }

    public void setKnockoutRounds(int knockoutRounds) {
        this.knockoutRounds = knockoutRounds;
    }

    public void setKnockoutTeamCount(int knockoutTeamCount) {
        this.knockoutTeamCount = knockoutTeamCount;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public void setLiveable(int liveable) {
        this.liveable = liveable;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public void setMatchRelation(int matchRelation) {
        this.matchRelation = matchRelation;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public void setRedCardSuspend(int redCardSuspend) {
        this.redCardSuspend = redCardSuspend;
    }

    public void setReduceCount(int reduceCount) {
        this.reduceCount = reduceCount;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public void setRemarkDisplayName(String remarkDisplayName) {
        this.remarkDisplayName = remarkDisplayName;
    }

    public void setRiseCount(int riseCount) {
        this.riseCount = riseCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setRoundRobinGroupCount(int roundRobinGroupCount) {
        this.roundRobinGroupCount = roundRobinGroupCount;
    }

    public void setRoundRobinTeamCount(int roundRobinTeamCount) {
        this.roundRobinTeamCount = roundRobinTeamCount;
    }

    public void setRoundsWithGameScheduled(int roundsWithGameScheduled) {
        this.roundsWithGameScheduled = roundsWithGameScheduled;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setServiceRedirectUrl(String serviceRedirectUrl) {
        this.serviceRedirectUrl = serviceRedirectUrl;
    }

    public void setSignupFields(String signupFields) {
        this.signupFields = signupFields;
    }

    public void setSortParam(int sortParam) {
        this.sortParam = sortParam;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    public void setSuspendSpread(int suspendSpread) {
        this.suspendSpread = suspendSpread;
    }

    public void setTeamLimitCount(int teamLimitCount) {
        this.teamLimitCount = teamLimitCount;
    }

    public void setTeamMemberLimitCount(int teamMemberLimitCount) {
        this.teamMemberLimitCount = teamMemberLimitCount;
    }

    public void setTeamScoreOrderRule(int teamScoreOrderRule) {
        this.teamScoreOrderRule = teamScoreOrderRule;
    }

    public void setTeamSettledCount(int teamSettledCount) {
        this.teamSettledCount = teamSettledCount;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionMatchId(String unionMatchId) {
        this.unionMatchId = unionMatchId;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUsedAmount(int usedAmount) {
        this.usedAmount = usedAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYellowCardSuspend(int yellowCardSuspend) {
        this.yellowCardSuspend = yellowCardSuspend;
    }


    /**
     * Writes each field at a fixed position. Parcel stores no names or types, so reading a String
     * where an int was written, or skipping a slot, misaligns every later field on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so null Strings need no
        // special handling here, unlike groupNames further down.
        dest.writeString(this.contactor);
        dest.writeString(this.contactNumber);
        // An int takes a fixed four-byte slot, while a String slot has a variable length. If the
        // read order drifts from this write order, the reader therefore cannot realign.
        dest.writeInt(this.deposit);
        dest.writeString(this.location);
        dest.writeInt(this.hasThirdPlaceContest);
        dest.writeString(this.unionMatchId);
        dest.writeInt(this.riseCount);
        dest.writeString(this.remarkDisplayName);
        dest.writeString(this.endDate);
        dest.writeInt(this.gameFinishedScored);
        dest.writeString(this.beginDate);
        dest.writeString(this.type);
        dest.writeInt(this.autoCalcShooter);
        dest.writeString(this.stateDesc);
        dest.writeString(this.englishFullName);
        dest.writeString(this.coorganizer);
        dest.writeString(this.description);
        dest.writeInt(this.roundRobinTeamCount);
        dest.writeInt(this.sortParam);
        dest.writeInt(this.teamLimitCount);
        dest.writeInt(this.reduceCount);
        dest.writeString(this.partner);
        dest.writeString(this.year);
        dest.writeInt(this.roundCount);
        dest.writeString(this.backgroundImage2);
        dest.writeString(this.fieldName);
        dest.writeInt(this.roundsWithGameScheduled);
        dest.writeString(this.regEndDate);
        dest.writeInt(this.teamMemberLimitCount);
        dest.writeInt(this.teamSettledCount);
        dest.writeString(this.endorser);
        dest.writeInt(this.status);
        dest.writeString(this.organizer);
        dest.writeString(this.bmMatchOperator);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.bmContactPerson);
        dest.writeInt(this.teamScoreOrderRule);
        dest.writeInt(this.knockoutRounds);
        dest.writeString(this.englishName);
        dest.writeString(this.ruleType);
        dest.writeInt(this.allowTeamSignup);
        dest.writeString(this.createUser);
        dest.writeString(this.supervisor);
        dest.writeString(this.awards);
        dest.writeInt(this.gameCount);
        dest.writeString(this.contactPerson);
        dest.writeString(this.updateUser);
        dest.writeInt(this.knockoutRoundCount);
        dest.writeInt(this.autoCalcRank);
        dest.writeString(this.scope);
        dest.writeString(this.gameType);
        dest.writeString(this.chineseFullName);
        dest.writeInt(this.state);
        dest.writeString(this.championTeam);
        dest.writeString(this.areaId);
        dest.writeString(this.id);
        dest.writeString(this.locations);
        dest.writeInt(this.bracketStatus);
        dest.writeInt(this.gameFinishedUnscored);
        dest.writeString(this.createDate);
        dest.writeInt(this.fieldCount);
        dest.writeInt(this.published);
        dest.writeString(this.venueId);
        dest.writeInt(this.knockoutTeamCount);
        dest.writeInt(this.roundRobinGroupCount);
        dest.writeString(this.icon);
        dest.writeString(this.verifyCode);
        dest.writeString(this.chineseName);
        dest.writeInt(this.entryFee);
        dest.writeString(this.sponsor);
        dest.writeString(this.updateDate);
        dest.writeInt(this.autoCalcTeamScore);
        dest.writeInt(this.duration);
        dest.writeString(this.signupFields);
        dest.writeString(this.applyId);
        dest.writeInt(this.term);
        // seq is the last value before groupNames. The next slot holds the groupNames text, so the
        // reader must turn it back into an array at exactly that position.
        dest.writeInt(this.seq);
        // JsonArray is not Parcelable, so it travels as its JSON text
        dest.writeString(this.groupNames == null ? null : this.groupNames.toString());
        // Later fields depend on groupNames taking exactly one String slot, including when it is
        // null. Their order here must match the reads that follow the groupNames parse.
        dest.writeInt(this.totalCount);
        dest.writeInt(this.redCardSuspend);
        dest.writeInt(this.suspend);
        dest.writeInt(this.yellowCardSuspend);
        dest.writeInt(this.suspendSpread);
        dest.writeInt(this.usedAmount);
        dest.writeString(this.userId);
        dest.writeInt(this.totalAmount);
        dest.writeString(this.liveCode);
        dest.writeInt(this.matchRelation);
        dest.writeInt(this.liveable);
        dest.writeString(this.trueName);
        dest.writeString(this.inviteLiveUser);
        dest.writeString(this.inviteCodeShareUrl);
        // Final write. The Parcel constructor ends with the matching read, so neither method
        // leaves trailing data unconsumed.
        dest.writeString(this.serviceRedirectUrl);
    }

    /**
     * Rebuilds an instance by reading the Parcel in exactly the order writeToParcel wrote it. The
     * constructor is protected and is reached through CREATOR, and it assumes the Parcel is
     * positioned at the start of values written by this class.
     */
    protected MatchDetailBean(Parcel in) {
        // Each read pairs with the write at the same position. String reads return null wherever
        // null was written.
        this.contactor = in.readString();
        this.contactNumber = in.readString();
        this.deposit = in.readInt();
        this.location = in.readString();
        this.hasThirdPlaceContest = in.readInt();
        this.unionMatchId = in.readString();
        this.riseCount = in.readInt();
        this.remarkDisplayName = in.readString();
        this.endDate = in.readString();
        this.gameFinishedScored = in.readInt();
        this.beginDate = in.readString();
        this.type = in.readString();
        this.autoCalcShooter = in.readInt();
        this.stateDesc = in.readString();
        this.englishFullName = in.readString();
        this.coorganizer = in.readString();
        this.description = in.readString();
        this.roundRobinTeamCount = in.readInt();
        this.sortParam = in.readInt();
        this.teamLimitCount = in.readInt();
        this.reduceCount = in.readInt();
        this.partner = in.readString();
        this.year = in.readString();
        this.roundCount = in.readInt();
        this.backgroundImage2 = in.readString();
        this.fieldName = in.readString();
        this.roundsWithGameScheduled = in.readInt();
        this.regEndDate = in.readString();
        this.teamMemberLimitCount = in.readInt();
        this.teamSettledCount = in.readInt();
        this.endorser = in.readString();
        this.status = in.readInt();
        this.organizer = in.readString();
        this.bmMatchOperator = in.readString();
        this.backgroundImage = in.readString();
        this.bmContactPerson = in.readString();
        this.teamScoreOrderRule = in.readInt();
        this.knockoutRounds = in.readInt();
        this.englishName = in.readString();
        this.ruleType = in.readString();
        this.allowTeamSignup = in.readInt();
        this.createUser = in.readString();
        this.supervisor = in.readString();
        this.awards = in.readString();
        this.gameCount = in.readInt();
        this.contactPerson = in.readString();
        this.updateUser = in.readString();
        this.knockoutRoundCount = in.readInt();
        this.autoCalcRank = in.readInt();
        this.scope = in.readString();
        this.gameType = in.readString();
        this.chineseFullName = in.readString();
        this.state = in.readInt();
        this.championTeam = in.readString();
        this.areaId = in.readString();
        this.id = in.readString();
        this.locations = in.readString();
        this.bracketStatus = in.readInt();
        this.gameFinishedUnscored = in.readInt();
        this.createDate = in.readString();
        this.fieldCount = in.readInt();
        this.published = in.readInt();
        this.venueId = in.readString();
        this.knockoutTeamCount = in.readInt();
        this.roundRobinGroupCount = in.readInt();
        this.icon = in.readString();
        this.verifyCode = in.readString();
        this.chineseName = in.readString();
        this.entryFee = in.readInt();
        this.sponsor = in.readString();
        this.updateDate = in.readString();
        this.autoCalcTeamScore = in.readInt();
        this.duration = in.readInt();
        this.signupFields = in.readString();
        this.applyId = in.readString();
        this.term = in.readInt();
        this.seq = in.readInt();
        // Reads the JSON text into a local first, so the null written for a missing array is
        // detected before any parsing.
        String groupNamesJson = in.readString();
        // Parses the text into a new JsonArray. For example, ["A","B"] yields a two-element array,
        // [] yields an empty array, and null stays null. getAsJsonArray throws
        // IllegalStateException for JSON that is not an array, which text from JsonArray.toString
        // does not produce. The result is a different object from the original, so equal contents
        // survive the round trip but identity does not.
        this.groupNames = groupNamesJson == null ? null : new JsonParser().parse(groupNamesJson).getAsJsonArray();
        // Resumes directly after the groupNames slot. The remaining reads must keep the same order
        // as the writes that follow it in writeToParcel.
        this.totalCount = in.readInt();
        this.redCardSuspend = in.readInt();
        this.suspend = in.readInt();
        this.yellowCardSuspend = in.readInt();
        this.suspendSpread = in.readInt();
        this.usedAmount = in.readInt();
        this.userId = in.readString();
        this.totalAmount = in.readInt();
        this.liveCode = in.readString();
        this.matchRelation = in.readInt();
        this.liveable = in.readInt();
        this.trueName = in.readString();
        this.inviteLiveUser = in.readString();
        this.inviteCodeShareUrl = in.readString();
        // Last read, matching the last write, so the Parcel is left positioned just past this
        // bean's data.
        this.serviceRedirectUrl = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates the public static final field with exactly this name to recreate instances
     * from a Parcel, so renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<MatchDetailBean> CREATOR = new Parcelable.Creator<MatchDetailBean>() {
        @Override
        public MatchDetailBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this bean's values from the
            // Parcel's current position.
            return new MatchDetailBean(source);
        }

        @Override
        public MatchDetailBean[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. The framework fills
            // the slots when it unparcels arrays of this type.
            return new MatchDetailBean[size];
        }
    };
}
