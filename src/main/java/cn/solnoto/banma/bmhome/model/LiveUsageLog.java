package cn.solnoto.banma.bmhome.model;

import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.bmbase.model.Match;
import cn.solnoto.bmbase.model.Team;

/**
 * One live usage entry: the broadcaster, the two teams with their scores, and the match times.
 */
public class LiveUsageLog {
    public BMUser broadcasterUser;
    /**
     * Scores are held as strings, not numbers.
     */
    public String awayScore;
    public String homeScore;
    public Team awayTeam;
    public Team homeTeam;
    public Match match;
    public String beginDate;
    public String endDate;
    public String type;
    public String catalog;
}
