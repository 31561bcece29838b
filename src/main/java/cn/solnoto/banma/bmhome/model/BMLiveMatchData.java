/*
 * Carries a list of match items together with the user's live quota figures in one payload.
 */
package cn.solnoto.banma.bmhome.model;

import cn.solnoto.bmbase.model.MatchItem;

import java.util.List;

public class BMLiveMatchData {
    public List<MatchItem> matches;
    public BMUserLiveInfo liveInfo;
}
