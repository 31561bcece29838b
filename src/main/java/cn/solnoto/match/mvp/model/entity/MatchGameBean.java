/*
 * Plain mutable holder that groups one match with its game list, live info, share link and user
 * list. These values are read and replaced only through getters and setters. Each setter keeps the
 * exact list it is given, so later changes a caller makes to that list show through the getter.
 */
package cn.solnoto.match.mvp.model.entity;

import java.util.List;

public class MatchGameBean {
    private List<GameInfoBean> games;
    private LiveInfo liveInfo;
    private MatchDetailBean match;
    private String shareUrl;
    private List<LiveMemberBean> users;

    public List<GameInfoBean> getGames() {
        return games;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public MatchDetailBean getMatch() {
        return match;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<LiveMemberBean> getUsers() {
        return users;
    }

    public void setGames(List<GameInfoBean> games) {
        this.games = games;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setMatch(MatchDetailBean match) {
        this.match = match;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUsers(List<LiveMemberBean> users) {
        this.users = users;
    }
}
