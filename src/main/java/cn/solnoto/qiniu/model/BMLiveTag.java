/*
 * Holds one tag's fields, read through getters; only the event type and the team can be changed
 * afterwards, through their setters.
 */
package cn.solnoto.qiniu.model;

/**
 * One live event tag of a game (goal, highlight, pause, ...) as GetBMGameLiveTags.json lists it.
 */
public class BMLiveTag {
    private String eventId;
    private String eventType;
    private String teamId;
    private String goalScore;
    private long gameClockSeconds;
    /**
     * The getter drops the "is" prefix, so isPenaltyShootout() returns this field.
     */
    private boolean isPenaltyShootout;

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getGoalScore() {
        return goalScore;
    }

    public long getGameClockSeconds() {
        return gameClockSeconds;
    }

    public boolean isPenaltyShootout() {
        return isPenaltyShootout;
    }
}
