/*
 * Holds one live usage record: the broadcasting user, the match with both teams and their scores
 * as text, begin and end dates as strings, and type and catalog labels.
 */
package cn.solnoto.banma.bmhome.model;

import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.bmbase.model.BMTeam;

public class LiveUsageLog {
    public BMUser broadcasterUser;
    public String awayScore;
    public String homeScore;
    public BMTeam awayTeam;
    public BMTeam homeTeam;
    public MatchItem match;
    public String beginDate;
    public String endDate;
    public String type;
    public String catalog;
}
