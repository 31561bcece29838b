/*
 * Mutable data holder for one match record: a flat set of private fields, each with a getter and
 * setter that only read or assign that field, with no validation, conversion or derived values.
 * Dates, coordinates and many descriptive values are kept as raw strings, and settings and
 * counters as ints, so parsing, range checks and unit handling fall to whatever code reads them.
 * Place data is spread over three City references, and groups over a list of GroupName entries. It
 * does not implement Parcelable, so unlike News, RelateMatch and TabPopup it cannot be passed
 * through an Intent or Bundle as a Parcelable.
 */
package cn.solnoto.bmbase.model;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists; a fresh instance has
 * every int field at 0 and every String, City and List field at null until a setter runs.
 */
public class MatchItem {
    /**
     * Flag-like values such as this one are plain ints; nothing here limits them to 0 and 1, so
     * readers must compare against the exact values the source supplies, and 0 cannot be told
     * apart from a value that was never set.
     */
    private int allowTeamSignup;
    private int alreadyBookmarked;
    private String areaId;
    private String awards;
    private String backgroundImage;
    private String backgroundImage2;
    /**
     * beginDate, endDate and regEndDate are stored as text with no parsing, so comparing or
     * sorting them depends entirely on the string format they arrive in.
     */
    private String beginDate;
    private int bgHeight;
    private int bgWidth;
    private int bmbrecord;
    private String chineseName;
    /**
     * The same City type backs city, district and province; each is an independent reference that
     * may be null on its own, and nothing here checks that they describe a consistent place.
     */
    private City city;
    private String contactor;
    private String coorganizer;
    /**
     * deposit and entryFee are ints with no unit or scale recorded in this class; negative values
     * are accepted exactly as given.
     */
    private int deposit;
    private City district;
    private String endDate;
    private String endorser;
    private int entryFee;
    private String gameType;
    /**
     * Holds whatever list reference setGroupNames received; no copy is made on the way in or out,
     * so changes made through the getter's result alter this item's list.
     */
    private List<GroupName> groupNames;
    private String icon;
    private String id;
    private String inviteCodeShareUrl;
    private String inviteLiveUser;
    private int isBangSaiShi;
    private int knockoutRoundCount;
    /**
     * Coordinates are kept as strings; turning them into numbers, and coping with null or
     * malformed text, is left to callers.
     */
    private String latitude;
    private String liveCode;
    private String location;
    private String longitude;
    private String organizer;
    private String partner;
    private City province;
    private int publicSignUp;
    private String regEndDate;
    private int rollCall;
    private int rollCallSF;
    /**
     * roundCount and knockoutRoundCount are unconstrained ints; nothing relates one to the other
     * or checks that either is positive.
     */
    private int roundCount;
    private String ruleType;
    private String serviceRedirectUrl;
    private String signupFields;
    private String sponsor;
    private String sportType;
    /**
     * state, status and stateDesc are three separate fields; stateDesc is not derived from state
     * here, so changing one leaves the others as they were.
     */
    private int state;
    private String stateDesc;
    private int status;
    private String supervisor;
    private int teamLimitCount;
    private int teamMemberLimitCount;
    private int teamScoreOrderRule;
    private int totalPV;
    private String trueName;
    private String type;

    public int getAllowTeamSignup() {
        return allowTeamSignup;
    }

    public int getAlreadyBookmarked() {
        return alreadyBookmarked;
    }

    public String getAreaId() {
        return areaId;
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

    public int getBgHeight() {
        return bgHeight;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public int getBmbrecord() {
        return bmbrecord;
    }

    public String getChineseName() {
        return chineseName;
    }

    public City getCity() {
        return city;
    }

    public String getContactor() {
        return contactor;
    }

    public String getCoorganizer() {
        return coorganizer;
    }

    public int getDeposit() {
        return deposit;
    }

    public City getDistrict() {
        return district;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndorser() {
        return endorser;
    }

    public int getEntryFee() {
        return entryFee;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Returns the stored list itself, or null if setGroupNames was never called or was given null;
     * callers iterating it need a null check.
     */
    public List<GroupName> getGroupNames() {
        return groupNames;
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

    public int getIsBangSaiShi() {
        return isBangSaiShi;
    }

    /**
     * Returns the stored value unchanged; no bound against roundCount is applied.
     */
    public int getKnockoutRoundCount() {
        return knockoutRoundCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getPartner() {
        return partner;
    }

    /**
     * Returns the province reference as set, which may be null even when city or district is
     * present.
     */
    public City getProvince() {
        return province;
    }

    public int getPublicSignUp() {
        return publicSignUp;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public int getRollCall() {
        return rollCall;
    }

    public int getRollCallSF() {
        return rollCallSF;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getServiceRedirectUrl() {
        return serviceRedirectUrl;
    }

    public String getSignupFields() {
        return signupFields;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSportType() {
        return sportType;
    }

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

    public int getTeamLimitCount() {
        return teamLimitCount;
    }

    public int getTeamMemberLimitCount() {
        return teamMemberLimitCount;
    }

    public int getTeamScoreOrderRule() {
        return teamScoreOrderRule;
    }

    public int getTotalPV() {
        return totalPV;
    }

    public String getTrueName() {
        return trueName;
    }

    /**
     * type, gameType, ruleType and sportType are four independent strings; none is computed from
     * another, so each must be set on its own.
     */
    public String getType() {
        return type;
    }

    public void setAllowTeamSignup(int allowTeamSignup) {
        this.allowTeamSignup = allowTeamSignup;
    }

    public void setAlreadyBookmarked(int alreadyBookmarked) {
        this.alreadyBookmarked = alreadyBookmarked;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public void setBgWidth(int bgWidth) {
        this.bgWidth = bgWidth;
    }

    public void setBmbrecord(int bmbrecord) {
        this.bmbrecord = bmbrecord;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    /**
     * Passing null simply clears the city; district and province are untouched.
     */
    public void setCity(City city) {
        this.city = city;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public void setCoorganizer(String coorganizer) {
        this.coorganizer = coorganizer;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDistrict(City district) {
        this.district = district;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndorser(String endorser) {
        this.endorser = endorser;
    }

    public void setEntryFee(int entryFee) {
        this.entryFee = entryFee;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Assigns the caller's list directly, so later changes the caller makes to that list are
     * visible through this item, and the reverse.
     */
    public void setGroupNames(List<GroupName> groupNames) {
        this.groupNames = groupNames;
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

    public void setIsBangSaiShi(int isBangSaiShi) {
        this.isBangSaiShi = isBangSaiShi;
    }

    public void setKnockoutRoundCount(int knockoutRoundCount) {
        this.knockoutRoundCount = knockoutRoundCount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setProvince(City province) {
        this.province = province;
    }

    public void setPublicSignUp(int publicSignUp) {
        this.publicSignUp = publicSignUp;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public void setRollCall(int rollCall) {
        this.rollCall = rollCall;
    }

    public void setRollCallSF(int rollCallSF) {
        this.rollCallSF = rollCallSF;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setServiceRedirectUrl(String serviceRedirectUrl) {
        this.serviceRedirectUrl = serviceRedirectUrl;
    }

    public void setSignupFields(String signupFields) {
        this.signupFields = signupFields;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Changes only state; stateDesc keeps its previous text until setStateDesc is called.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    /**
     * status is stored independently of state; setting one never updates the other.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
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

    public void setTotalPV(int totalPV) {
        this.totalPV = totalPV;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
