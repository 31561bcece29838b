/*
 * Holds one match's round listing as a plain bean: the match itself, the current round and its
 * stage, round bounds, live account info, and separate lists of games, stages and activities. All
 * of it is filled and read only through getters and setters. Unlike the Parcelable models beside
 * it, it has no parcel support, so it cannot go into a Bundle as it is. Every field starts as null
 * or zero until it is set.
 */
package cn.solnoto.bmbase.model;

import java.util.List;

public class BMMatchGameListModel {

    private MatchItem match;
    private int round;
    private String stageId;
    /**
     * Group-round flag kept as an int rather than a boolean, so callers compare it with a number;
     * the code here gives no meaning to any particular value.
     */
    private int isGroupRound;
    private String gw;
    private String roundDescription;
    private int maxRound;
    private BMLiveAccount liveInfo;
    private List<BMGameInfoModel> games;
    private List<BMStageModel> stages;
    /**
     * Activities reuse BMGameInfoModel, so they share one item type with games but are stored in
     * their own list.
     */
    private List<BMGameInfoModel> activities;

    public List<BMGameInfoModel> getActivities() {
        return activities;
    }

    public void setActivities(List<BMGameInfoModel> activities) {
        this.activities = activities;
    }

    public List<BMGameInfoModel> getGames() {
        return games;
    }

    public void setGames(List<BMGameInfoModel> games) {
        this.games = games;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public int getIsGroupRound() {
        return isGroupRound;
    }

    public void setIsGroupRound(int isGroupRound) {
        this.isGroupRound = isGroupRound;
    }

    public BMLiveAccount getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(BMLiveAccount liveInfo) {
        this.liveInfo = liveInfo;
    }

    public MatchItem getMatch() {
        return match;
    }

    public void setMatch(MatchItem match) {
        this.match = match;
    }

    public int getMaxRound() {
        return maxRound;
    }

    public void setMaxRound(int maxRound) {
        this.maxRound = maxRound;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getRoundDescription() {
        return roundDescription;
    }

    public void setRoundDescription(String roundDescription) {
        this.roundDescription = roundDescription;
    }

    public List<BMStageModel> getStages() {
        return stages;
    }

    public void setStages(List<BMStageModel> stages) {
        this.stages = stages;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
