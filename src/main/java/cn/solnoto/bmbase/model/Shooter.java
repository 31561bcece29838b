/*
 * Plain holder for a player entry with a goal count, team id and alias, and name strings, each
 * with a getter and setter that only read or assign.
 */
package cn.solnoto.bmbase.model;

public class Shooter {
    private String badge;
    /**
     * Defaults to 0 and accepts any int as set, negatives included; no ordering by goals happens
     * here.
     */
    private int goalCount;
    private String id;
    private String name;
    private String teamAlias;
    private String teamId;
    private String trueName;

    public String getBadge() {
        return badge;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamAlias() {
        return teamAlias;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
