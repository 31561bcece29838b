/*
 * Plain mutable holder that pairs home and away scores and penalty values with a game stage and a
 * list of LiveTag entries. Every int field starts at 0, and the stage and list start null until
 * set.
 */
package cn.solnoto.match.mvp.model.entity;

import cn.solnoto.qiniu.model.BMGameStage;
import java.util.List;

public class Tags {
    private int awayPenalty;
    private int awayScore;
    private BMGameStage gameStage;
    private int homePenalty;
    private int homeScore;
    /**
     * The setter stores the given list itself, not a copy, so a caller that keeps and edits that
     * list also changes what getTags returns.
     */
    private List<LiveTag> tags;

    public int getAwayPenalty() {
        return awayPenalty;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public BMGameStage getGameStage() {
        return gameStage;
    }

    public int getHomePenalty() {
        return homePenalty;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public List<LiveTag> getTags() {
        return tags;
    }

    public void setAwayPenalty(int awayPenalty) {
        this.awayPenalty = awayPenalty;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setGameStage(BMGameStage gameStage) {
        this.gameStage = gameStage;
    }

    public void setHomePenalty(int homePenalty) {
        this.homePenalty = homePenalty;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setTags(List<LiveTag> tags) {
        this.tags = tags;
    }
}
