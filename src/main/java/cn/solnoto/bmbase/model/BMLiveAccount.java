package cn.solnoto.bmbase.model;

import cn.solnoto.match.mvp.model.entity.LiveInfo;

/**
 * A match's live-session quota ("liveInfo" of GetBMGamesByBMMatchId.json): the same record as the
 * older app's LiveInfo.
 */
public class BMLiveAccount extends LiveInfo {
}
