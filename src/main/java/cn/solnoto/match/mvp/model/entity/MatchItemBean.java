/*
 * Holds a list of matches and a single match, game and activity lists, live and location info,
 * round details, a game count and a redirect link. It is a getter/setter holder that also
 * implements Parcelable. It flattens its nested Parcelable objects and lists into a Parcel, and
 * CREATOR rebuilds them from one. writeToParcel and the Parcel constructor must process all eleven
 * fields in the same order, or later values land in the wrong fields.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MatchItemBean implements Parcelable {
    private List<MatchDetailBean> matches;
    private List<GameInfoBean> games;
    private LiveInfo liveInfo;
    private LocationInfoBean location;
    private int isGroupRound;
    private int round;
    private String roundDescription;
    private int gameCount;
    private MatchDetailBean match;
    private List<GameInfoBean> activities;
    private String serviceRedirectUrl;

    /**
     * The activities list has the same element type as games, GameInfoBean, and is parceled and
     * rebuilt the same way.
     */
    public List<GameInfoBean> getActivities() {
        return activities;
    }

    public int getGameCount() {
        return gameCount;
    }

    public List<GameInfoBean> getGames() {
        return games;
    }

    public int getIsGroupRound() {
        return isGroupRound;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public LocationInfoBean getLocation() {
        return location;
    }

    public MatchDetailBean getMatch() {
        return match;
    }

    public List<MatchDetailBean> getMatches() {
        return matches;
    }

    public int getRound() {
        return round;
    }

    public String getRoundDescription() {
        return roundDescription;
    }

    public String getServiceRedirectUrl() {
        return serviceRedirectUrl;
    }

    public void setActivities(List<GameInfoBean> activities) {
        this.activities = activities;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public void setGames(List<GameInfoBean> games) {
        this.games = games;
    }

    public void setIsGroupRound(int isGroupRound) {
        this.isGroupRound = isGroupRound;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setLocation(LocationInfoBean location) {
        this.location = location;
    }

    public void setMatch(MatchDetailBean match) {
        this.match = match;
    }

    public void setMatches(List<MatchDetailBean> matches) {
        this.matches = matches;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setRoundDescription(String roundDescription) {
        this.roundDescription = roundDescription;
    }

    public void setServiceRedirectUrl(String serviceRedirectUrl) {
        this.serviceRedirectUrl = serviceRedirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go through writeList, which writes each element as a typed value. liveInfo,
        // location and match go through writeParcelable, which also records the object's class
        // name so readParcelable can find its CREATOR. This sequence must mirror the constructor
        // read for read. For example, moving gameCount before round here alone would make the
        // constructor store the round value in gameCount.
        dest.writeList(this.matches);
        dest.writeList(this.games);
        dest.writeParcelable(this.liveInfo, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.isGroupRound);
        dest.writeInt(this.round);
        dest.writeString(this.roundDescription);
        dest.writeInt(this.gameCount);
        dest.writeParcelable(this.match, flags);
        dest.writeList(this.activities);
        dest.writeString(this.serviceRedirectUrl);
    }

    public MatchItemBean() {
    }

    protected MatchItemBean(Parcel in) {
        // readList adds into the list it is handed rather than returning one, so each list field
        // gets a fresh ArrayList just before its read. The class loader passed alongside lets the
        // parcel resolve the element classes.
        this.matches = new ArrayList<MatchDetailBean>();
        in.readList(this.matches, MatchDetailBean.class.getClassLoader());
        this.games = new ArrayList<GameInfoBean>();
        in.readList(this.games, GameInfoBean.class.getClassLoader());
        // Each nested object is read with its own class's loader so the parcel can load that class
        // when it looks up the CREATOR.
        this.liveInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.location = in.readParcelable(LocationInfoBean.class.getClassLoader());
        this.isGroupRound = in.readInt();
        this.round = in.readInt();
        this.roundDescription = in.readString();
        this.gameCount = in.readInt();
        this.match = in.readParcelable(MatchDetailBean.class.getClassLoader());
        this.activities = new ArrayList<GameInfoBean>();
        in.readList(this.activities, GameInfoBean.class.getClassLoader());
        this.serviceRedirectUrl = in.readString();
    }

    public static final Parcelable.Creator<MatchItemBean> CREATOR = new Parcelable.Creator<MatchItemBean>() {
        @Override
        public MatchItemBean createFromParcel(Parcel source) {
            return new MatchItemBean(source);
        }

        @Override
        public MatchItemBean[] newArray(int size) {
            return new MatchItemBean[size];
        }
    };
}
