/*
 * Plain data holder for one game event: the team it belongs to, its type, the score at that
 * moment, the clock and UTC times, and display details such as clothes colour. Unlike the
 * neighbouring entities it does not implement Parcelable, so it cannot be placed in a Bundle or
 * Intent as is. It has only getters and setters, and none of them check values.
 */
package cn.solnoto.match.mvp.model.entity;

public class LiveTag {
    /**
     本地时间，以yyyy-MM-dd HH:mm:ss展示
     */
    private String localDatetime;

    /**
     事件（球员）所在队伍ID
     */
    private String teamId;

    private String teamName;

    /**
     精确游戏时钟时间（秒）
     */
    private long gameClockSeconds;

    /**
     当前比分
     */
    private String goalScore;

    /**
     事件类型
     */
    private String eventType;

    /**
     事件UTC时间
     */
    private long utcSeconds;

    /**
     球衣颜色
     */
    private String clothesColor;

    /**
     是否是主队
     */
    private int isHome;

    /**
     事件id
     */
    private String eventId;

    /**
     * No constructor sets this field, so it starts false. setNewSection and isNewSection are its
     * only accessors.
     */
    private boolean isNewSection;

    public String getClothesColor() {
        return clothesColor;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * gameClockSeconds and utcSeconds are both longs. Nothing here converts between them or
     * derives localDatetime, which is held as a separate preformatted string.
     */
    public long getGameClockSeconds() {
        return gameClockSeconds;
    }

    public String getGoalScore() {
        return goalScore;
    }

    public int getIsHome() {
        return isHome;
    }

    public String getLocalDatetime() {
        return localDatetime;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getUtcSeconds() {
        return utcSeconds;
    }

    public boolean isNewSection() {
        return isNewSection;
    }

    public void setClothesColor(String clothesColor) {
        this.clothesColor = clothesColor;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGameClockSeconds(long gameClockSeconds) {
        this.gameClockSeconds = gameClockSeconds;
    }

    public void setGoalScore(String goalScore) {
        this.goalScore = goalScore;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    public void setLocalDatetime(String localDatetime) {
        this.localDatetime = localDatetime;
    }

    /**
     * The parameter name differs from the field name, so a plain assignment without this. reaches
     * the field.
     */
    public void setNewSection(boolean newSection) {
        isNewSection = newSection;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUtcSeconds(long utcSeconds) {
        this.utcSeconds = utcSeconds;
    }
}
