/*
 * Shows one round's match schedule as a sticky-header list inside a pull-to-refresh layout. Data
 * arrives in one of two ways. setRoundData either reuses a game list already in hand or, for a new
 * round without games, fetches it through getData. Both paths rebuild the shared games list with
 * buildGameList, which sorts the entries and gives each one a date group id. ScheduleAdapter reads
 * that same list for item counts, view types and sticky headers, so any change to games must be
 * followed by listView.refreshData. roundInfo must be set before getData runs, because the request
 * URL reads it.
 */
package app.live.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.pager.PageViewHolder;
import app.pager.StickyLoadMoreLayout;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util.DateUtils;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import app.widget.LoadMoreFooter;
import app.widget.NoMoreView;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMGameInfoModel;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.bmbase.model.BMRoundInfo;
import cn.solnoto.bmbase.model.MatchItem;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.ui.BMMatchLiveScheduleListActivity;
import cn.solnoto.qiniu.widget.BMMatchGame;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MatchScheduleView extends RelativeLayout implements StickyLoadMoreLayout.LoadingListener, StickyLoadMoreLayout.OnItemClickListener, View.OnClickListener {
    private StickyLoadMoreLayout listView;
    private String matchId;
    /**
     * Round currently shown. It stays null until setRoundData first runs, and onRefresh uses that
     * null to skip the request.
     */
    public BMRoundInfo roundInfo;

    /**
     * These static accessors expose private state to the anonymous callback in getData and to the
     * adapter. They add no checks, and this one returns the live list itself.
     */
    public static List getGames(MatchScheduleView matchScheduleView) {
        return matchScheduleView.games;
    }

    public static BMMatchGameListModel getGameListModel(MatchScheduleView matchScheduleView) {
        return matchScheduleView.gameListModel;
    }

    public static BMMatchGameListModel setGameListModel(MatchScheduleView matchScheduleView, BMMatchGameListModel gameListModel) {
        matchScheduleView.gameListModel = gameListModel;
        return gameListModel;
    }

    public static MatchItem setMatchItem(MatchScheduleView matchScheduleView, MatchItem matchItem) {
        matchScheduleView.matchItem = matchItem;
        return matchItem;
    }

    public static MatchItem getMatchItem(MatchScheduleView matchScheduleView) {
        return matchScheduleView.matchItem;
    }

    /**
     * Requests the current round's games, passing matchId, round number, round type and the
     * session id as query parameters. On success the callback replaces the model and match item.
     * It clears games before rebuilding because buildGameList only appends, then refreshes the
     * list and stops both indicators. On failure it shows the error message and stops the
     * indicators, so the previous rows stay in place; the cached data it receives is not used.
     */
    private void getData() {
        StringBuilder apiUrl = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl())
                .append("GetBMGamesByBMMatchId2.json?matchId=")
                .append(this.matchId)
                .append("&round=")
                .append(this.roundInfo.round)
                .append("&isGroupRound=")
                .append(this.roundInfo.roundType)
                .append("&passport=")
                .append(AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(apiUrl.toString(), null, BMMatchGameListModel.class, new HttpUtil.SkyCallback<BMMatchGameListModel>() {

            @Override
            public void onResponse(Call call, BMMatchGameListModel mode) {
                MatchScheduleView.setGameListModel(MatchScheduleView.this, mode);
                MatchScheduleView.setMatchItem(MatchScheduleView.this, MatchScheduleView.getGameListModel(MatchScheduleView.this).getMatch());
                MatchScheduleView.getGames(MatchScheduleView.this).clear();
                MatchScheduleView.populateGames(MatchScheduleView.this, mode.getActivities(), mode.getGames());
                MatchScheduleView.getListView(MatchScheduleView.this).refreshData();
                MatchScheduleView.getListView(MatchScheduleView.this).stopReflash();
                MatchScheduleView.getListView(MatchScheduleView.this).stopLoading();
            }

            @Override
            public void onFailure(Call call, BMError error, BMMatchGameListModel cacheData) {
                ToastUtil.show(error.getMessage());
                MatchScheduleView.getListView(MatchScheduleView.this).stopReflash();
                MatchScheduleView.getListView(MatchScheduleView.this).stopLoading();
            }
        });
    }

    /**
     * Rows backing the adapter, kept in comparator order. Positions given to the adapter and to
     * onItemClick index into this list.
     */
    private List<BMMatchGame> games = new ArrayList<>();
    private MatchItem matchItem;
    private BMMatchGameListModel gameListModel;

    /**
     * initViews must run before setListeners, because the listeners are registered on the listView
     * that initViews creates.
     */
    public MatchScheduleView(Context context, String matchId) {
        super(context);
        this.matchId = matchId;
        initViews();
        setListeners();
    }

    public static StickyLoadMoreLayout getListView(MatchScheduleView view) {
        return view.listView;
    }

    /**
     * Orders entries by type first: "activity" comes before everything else. Next comes
     * isChampionGame, where positive values sort ascending, zero or negative values count as 1000,
     * and -1 goes ahead of another non-positive value. Then entries sort by start time, then by
     * id. Example: champion values 2 and 0 compare as 2 against 1000, so the 2 comes first; values
     * 0 and -1 both map to 1000, so the -1 comes first.
     */
    private static Comparator gameComparator = new Comparator<BMMatchGame>() {
        @Override
        public int compare(BMMatchGame lhs, BMMatchGame rhs) {
            int lt = 0;
            int rt = 0;

            if (!"activity".equals(lhs.game.getType())) {
                lt = 1;
            }
            if (!"activity".equals(rhs.game.getType())) {
                rt = 1;
            }
            if (lt != rt) {
                return lt - rt;
            }
            if (lhs.game.getIsChampionGame() != rhs.game.getIsChampionGame()) {
                lt = lhs.game.getIsChampionGame() > 0 ? lhs.game.getIsChampionGame() : 1000;
                rt = rhs.game.getIsChampionGame() > 0 ? rhs.game.getIsChampionGame() : 1000;
                if (lt == rt) {
                    return lhs.game.getIsChampionGame() == -1 ? -1 : 1;
                }
                return lt - rt;
            }
            if (lhs.millSec == rhs.millSec) {
                return lhs.game.getId().compareTo(rhs.game.getId());
            }
            return lhs.millSec > rhs.millSec ? 1 : -1;
        }
    };

    /**
     * Appends one BMMatchGame per activity and per game, building both kinds the same way, then
     * sorts the whole list and assigns sticky group ids. Callers must clear games first if they
     * want a fresh list. A null argument is skipped.
     */
    private void buildGameList(List<BMGameInfoModel> activities, List<BMGameInfoModel> gameList) {
        if (activities != null) {
            for (BMGameInfoModel info : activities) {
                BMMatchGame game = new BMMatchGame();
                game.game = info;
                // beginDate is parsed as yyyy-MM-dd HH:mm:ss, and millSec drives the time ordering
                // in the comparator.
                Date date = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
                game.millSec = date.getTime();
                // Date.getDay returns 0 for Sunday through 6 for Saturday, so weekdayName receives
                // 1 to 7.
                game.week = DateUtils.weekdayName(date.getDay() + 1);
                game.week2 = DateUtils.dayLabelOf(date);
                // A dayLabelOf label starting with 今 or 明 becomes 今日 or 明日 with a short dotted
                // date. Any other day gets the full date followed by the weekday name, which
                // String.format puts in place of the quoted %s.
                if (game.week2.startsWith("今")) {
                    game.week2 = "今日";
                    game.dateTime = DateUtils.formatDate(date, "yyyy.MM.dd");
                } else if (game.week2.startsWith("明")) {
                    game.week2 = "明日";
                    game.dateTime = DateUtils.formatDate(date, "yyyy.MM.dd");
                } else {
                    game.dateTime = String.format(DateUtils.formatDate(date, "yyyy年MM月dd日 '%s'"), game.week);
                }
                games.add(game);
            }
        }
        if (gameList != null) {
            for (BMGameInfoModel info : gameList) {
                BMMatchGame game = new BMMatchGame();
                game.game = info;
                Date date = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
                game.millSec = date.getTime();
                game.week = DateUtils.weekdayName(date.getDay() + 1);
                game.week2 = DateUtils.dayLabelOf(date);
                if (game.week2.startsWith("今")) {
                    game.week2 = "今日";
                    game.dateTime = DateUtils.formatDate(date, "yyyy.MM.dd");
                } else if (game.week2.startsWith("明")) {
                    game.week2 = "明日";
                    game.dateTime = DateUtils.formatDate(date, "yyyy.MM.dd");
                } else {
                    game.dateTime = String.format(DateUtils.formatDate(date, "yyyy年MM月dd日 '%s'"), game.week);
                }
                games.add(game);
            }
        }
        // Sorting must happen before grouping, because groups are formed by comparing adjacent
        // entries.
        Collections.sort(games, gameComparator);
        int group = 0;

        // a new sticky group starts whenever the date changes
        for (int i = 0, size = games.size(); i < size; i++) {
            BMMatchGame game = games.get(i);
            // Only neighbouring rows are compared. Two rows with the same dateTime that are
            // separated by a row of another date therefore get different groups.
            if (i <= 0 || game.dateTime.equals(games.get(i - 1).dateTime)) {
            } else {
                group += 1;
            }
            // The counter is offset by round times 1000 and round type times 10000, so headers of
            // different rounds get different ids. Example: round 3, round type 1 and the third
            // date (group 2) give 2 + 3000 + 10000 = 13002.
            game.group = group + roundInfo.round * 1000 + roundInfo.roundType * 1000 * 10;
        }
    }

    private void setListeners() {
        listView.setRefreshLoadListener(this);
        listView.setItemClickListener(this);
    }

    /**
     * Stops both the load-more and the pull-to-refresh indicators. onRefresh calls it when there
     * is no round to fetch.
     */
    private void stopRefreshing() {
        listView.stopLoading();
        listView.stopReflash();
    }

    /**
     * Creates the list that fills this view and gives it a refresh header, a no-more footer 45dp
     * high, an empty-state text with an icon above it, and the adapter.
     */
    private void initViews() {
        listView = new StickyLoadMoreLayout(getContext());
        addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        {
            LoadMoreFooter header = new LoadMoreFooter(getContext());
            // The header is measured first because setRefreshShower takes its measured height.
            ViewUtil.measureView(header);
            listView.setRefreshShower(header, header.getMeasuredHeight());
        }

        // Paging is turned off, and onLoading below does nothing.
        listView.setHasMore(false);
        {
            NoMoreView noMoreView = new NoMoreView(getContext());
            listView.setDownShower(noMoreView, WindowUtil.dpToPx(45));
        }

        {
            TextView emptyView = new TextView(getContext());
            emptyView.setText("赛程尚未录入，暂无可直播比赛");
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            emptyView.setTextColor(getResources().getColor(R.color.text_color_gray));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bm_icon_box_empty, 0, 0);
            emptyView.setCompoundDrawablePadding(WindowUtil.dpToPx(10));
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            listView.setEmptyView(emptyView);
        }

        adapter = new ScheduleAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports whether the inner list can scroll, so a parent that checks this view sees the
        // list's position rather than this container's.
        return listView.myCanScrollVertically(direction);
    }

    public static void populateGames(MatchScheduleView view, List activities, List games) {
        // Used by getData's callback. It only appends, so the caller clears games first.
        view.buildGameList(activities, games);
    }

    /**
     * Takes a round and an optional preloaded model; matchItem is copied from the model only if
     * none is set yet. If the model has no games list and the round differs from the current one
     * (or none is set), the list is cleared, redrawn empty and fetched from the server. Otherwise
     * the round is stored and, if the model has games or activities, the list is rebuilt locally.
     * With neither list, the current rows stay.
     */
    public final void setRoundData(BMRoundInfo roundInfo, BMMatchGameListModel gameListModel) {
        this.gameListModel = gameListModel;
        if (gameListModel != null && this.matchItem == null) {
            this.matchItem = gameListModel.getMatch();
        }
        List<BMGameInfoModel> games = null;
        List<BMGameInfoModel> activities = null;

        if (this.gameListModel != null) {
            games = this.gameListModel.getGames();
            activities = this.gameListModel.getActivities();
        }
        if (games == null && (this.roundInfo == null || this.roundInfo.roundType != roundInfo.roundType || this.roundInfo.round != roundInfo.round)) {
            this.roundInfo = roundInfo;
            this.games.clear();
            // Redraws with no rows before the request returns, so the old round's rows do not
            // linger.
            this.listView.refreshData();
            getData();
            return;
        }
        this.roundInfo = roundInfo;
        if (!(games == null && activities == null)) {
            this.games.clear();
            buildGameList(activities, games);
            this.listView.refreshData();
        }
    }

    private ScheduleAdapter adapter;
    public int currentPosition = -1;

    @Override
    public void onLoading() {
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show("去完善信息");
    }

    @Override
    public void onItemClick(int position) {
        BMGameInfoModel showGameInfo = games.get(position).game;
        Context context = getContext();
        if (context instanceof BMMatchLiveScheduleListActivity) {
            ((BMMatchLiveScheduleListActivity) context).requestLiveStatus(showGameInfo.getId());
        }
    }

    @Override
    public void onRefresh() {
        // Without a round there is nothing to request, so the indicators are simply stopped after
        // one second. Otherwise the round is fetched again.
        if (roundInfo == null) {
            postDelayed(() -> stopRefreshing(), 1000);
        } else {
            getData();
        }
    }

    /**
     * Adapter over the outer games list, where each row's sticky type is its group id. Rows of
     * type "game" use MatchScheduleItemView and all other rows use MatchCardView. Each group gets
     * a 30dp MatchDateHeaderView bound to a row of that group.
     */
    public final class ScheduleAdapter extends StickyLoadMoreLayout.StickyAdapter<PageViewHolder> {
        private int gameViewType = 0;
        private int activityViewType = 1;

        private ScheduleAdapter() {
        }

        @Override
        public int getItemStickType(int position) {
            return games.get(position).group;
        }

        @Override
        public void bindStickyView(View view, int position, int type) {
            // The header shows the date of the row at this position, and that row belongs to the
            // group being headed.
            BMMatchGame game = (BMMatchGame) getGames(MatchScheduleView.this).get(position);
            ((MatchDateHeaderView) view).bindMatch(game);
        }

        @Override
        public View createItemView(int viewType) {
            MatchDateHeaderView headerView = new MatchDateHeaderView(getContext());
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(30)));
            return headerView;
        }

        @Override
        public void bindItemViewHolder(PageViewHolder holder, int position, int itemType) {
            // A row hides its divider when the next row starts a new group, so a header follows it
            // directly. The last row keeps its divider because there is no next row to compare.
            int size = getGames(MatchScheduleView.this).size();
            boolean showDivider = true;
            // no divider before the next sticky group
            if (position < size - 1 && getItemStickType(position) != getItemStickType(position + 1)) {
                showDivider = false;
            }
            if (itemType == this.gameViewType) {
                ((MatchScheduleItemView) holder.itemView).bind(games.get(position).game, matchItem, showDivider);
            } else {
                ((MatchCardView) holder.itemView).bindMatch(matchItem, games.get(position).game, showDivider);
            }
        }

        @Override
        public int getItemCount() {
            return getGames(MatchScheduleView.this).size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only type "game" maps to gameViewType; "activity" and every other type map to
            // activityViewType.
            if ("game".equals(games.get(position).game.getType())) {
                return this.gameViewType;
            }
            return this.activityViewType;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == this.gameViewType) {
                MatchScheduleItemView itemView = new MatchScheduleItemView(getContext());
                itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new PageViewHolder(itemView);
            }
            MatchCardView activityView = new MatchCardView(getContext());
            activityView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new PageViewHolder(activityView);
        }
    }
}
