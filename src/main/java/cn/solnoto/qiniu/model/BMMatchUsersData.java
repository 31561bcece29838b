/*
 * Groups one response's match, its list of operators and the share page URL in public fields.
 */
package cn.solnoto.qiniu.model;

import java.util.List;

import cn.solnoto.bmbase.model.MatchItem;

/**
 * GetBMMatchLiveUserList.json: the match, its live operators and the invite page to share.
 */
public class BMMatchUsersData {
    public MatchItem match;
    public List<BMLiveUser> users;
    public String shareUrl;
}
