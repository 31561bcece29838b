/*
 * Shows the games of one stage round of a match in a list with sticky headers and pull to refresh.
 * loadStage stores the round and stage, clears the list and calls getData, which fetches the
 * round's activities and games. buildGroupedGames then rebuilds games from the response: each
 * model is wrapped with its start time and weekday label, the list is sorted by scheduleOrder, and
 * a group number is set that the adapter uses as the sticky header key. Tapping a row asks the
 * hosting schedule activity for that game's live status.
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
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util.DateUtils;
import app.util2.ViewUtil;
import app.util2.WindowUtil;
import app.pager.PageViewHolder;
import app.pager.StickyLoadMoreLayout;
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

public class GameScheduleView extends RelativeLayout implements
        StickyLoadMoreLayout.LoadingListener, StickyLoadMoreLayout.OnItemClickListener, View.OnClickListener {
    private StickyLoadMoreLayout listView;
    private String matchId;
    private List<BMMatchGame> games = new ArrayList<>();
    private ScheduleAdapter scheduleAdapter;
    public int selectedIndex = -1;
    /**
     * Activities sort before all other types. Within one type, entries with a positive
     * isChampionGame come first in ascending order; values of zero or below count as 1000. Entries
     * with equal isChampionGame are ordered by start time, then by id. Example: 2 against 0 gives
     * 2 - 1000 < 0, so the game marked 2 comes first.
     */
    private static Comparator scheduleOrder = new Comparator<BMMatchGame>() {
        @Override
        public int compare(BMMatchGame lhs, BMMatchGame rhs) {
            int lhsType = "activity".equals(lhs.game.getType()) ? 1 : 0;
            // Flipped so that activities get 0 and every other type gets 1, which puts activities
            // first in the final lhsType - rhsType.
            lhsType = lhsType == 0 ? 1 : 0;
            int rhsType = "activity".equals(rhs.game.getType()) ? 1 : 0;
            rhsType = rhsType == 0 ? 1 : 0;
            if (lhsType == rhsType) {
                if (lhs.game.getIsChampionGame() == rhs.game.getIsChampionGame()) {
                    // type 相等，isChampionGame也相等，时间一样，按ID排序
                    return lhs.millSec == rhs.millSec ?
                            lhs.game.getId().compareTo(rhs.game.getId()) :
                            // type 相等，isChampionGame也相等,按时间排序
                            lhs.millSec > rhs.millSec ? 1 : -1;
                }
                // type 相等，按isChampionGame排序
                int lhsIsChampionGame = lhs.game.getIsChampionGame() > 0 ?
                        lhs.game.getIsChampionGame() : 1000;
                int rhsIsChampionGame = rhs.game.getIsChampionGame() > 0 ?
                        rhs.game.getIsChampionGame() : 1000;
                // Both sides map to 1000 only when both values are zero or below but differ, for
                // example -1 and 0; then the side with -1 is placed first.
                return lhsIsChampionGame == rhsIsChampionGame ?
                        (lhs.game.getIsChampionGame() == -1 ? -1 : 1) :
                        lhsIsChampionGame - rhsIsChampionGame;
            }
            // type 不相等按 type排序
            return lhsType - rhsType;
        }
    };
    private MatchItem match;
    private String stageId;
    private BMRoundInfo roundInfo;

    public GameScheduleView(Context context, String matchId) {
        super(context);
        this.matchId = matchId;
        initViews();
        bindListeners();
    }

    /**
     * Appends to the field this.games, which the parameter of the same name shadows, so callers
     * clear the field first. Each beginDate is parsed as yyyy-MM-dd HH:mm:ss. The quoted '%s'
     * survives date formatting as literal text, and String.format then puts the weekday name in
     * its place. getDay returns 0 for Sunday, so weekdayName receives 1 to 7.
     */
    private void buildGroupedGames(List<BMGameInfoModel> activities, List<BMGameInfoModel> games) {
        if (activities != null) {
            for (BMGameInfoModel model : activities) {
                BMMatchGame matchGame = new BMMatchGame();
                matchGame.game = model;
                Date date = DateUtils.parseDate(model.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
                matchGame.dateTime = DateUtils.formatDate(date, "yyyy/MM/dd '%s' HH:mm");
                matchGame.millSec = date.getTime();
                matchGame.week = DateUtils.weekdayName(date.getDay() + 1);
                matchGame.dateTime = String.format(matchGame.dateTime, matchGame.week);
                this.games.add(matchGame);
            }
        }
        if (games != null) {
            for (BMGameInfoModel model : games) {
                BMMatchGame matchGame = new BMMatchGame();
                matchGame.game = model;
                Date date = DateUtils.parseDate(model.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
                matchGame.dateTime = DateUtils.formatDate(date, "yyyy/MM/dd '%s' HH:mm");
                matchGame.millSec = date.getTime();
                matchGame.week = DateUtils.weekdayName(date.getDay() + 1);
                matchGame.dateTime = String.format(matchGame.dateTime, matchGame.week);
                this.games.add(matchGame);
            }
        }
        Collections.sort(this.games, scheduleOrder);
        int groupIndex = 0;
        int size = this.games.size();
        // groupIndex rises whenever an item's time differs from the previous item's, so only
        // neighbours with the same time share a group. Example: times t, t, t+60000 give groups
        // t/10000, t/10000 and t/10000+6+1.
        for (int i = 0; i < size; i++) {
            BMMatchGame game = this.games.get(i);
            if (i > 0) {
                if (game.millSec != this.games.get(i - 1).millSec) {
                    groupIndex++;
                }
            }
            game.group = (int) (game.millSec / 10000 + groupIndex);
        }
    }

    private void bindListeners() {
        listView.setRefreshLoadListener(this);
        listView.setItemClickListener(this);
    }

    /**
     * Needs roundInfo, which only loadStage sets. A refresh before the first loadStage only
     * ends the refresh indicator.
     */
    private void getData() {
        // Until loadStage sets roundInfo there is no round to query.
        if (roundInfo == null) {
            listView.stopReflash();
            return;
        }
        // The round number, the stage id and the round type as isGroupRound all come from the last
        // loadStage call.
        HttpUtil.getAsync(AppConfig.getInstance().getContentUrl()
                + "GetBMStageGamesByBMMatchId.json?matchId=" + matchId
                + "&round=" + roundInfo.round + "&stageId=" + stageId
                + "&isGroupRound=" + roundInfo.roundType
                , null, BMMatchGameListModel.class, new HttpUtil.SkyCallback<BMMatchGameListModel>() {
            @Override
            public void onFailure(Call call, BMError bmError, BMMatchGameListModel bmMatchGameListModel) {
                ToastUtil.showToast(bmError.getMessage());
                listView.stopReflash();
                listView.stopLoading();
            }

            @Override
            public void onResponse(Call call, BMMatchGameListModel response) {
                // The response replaces the list; the clear is needed because buildGroupedGames
                // only appends.
                match = response.getMatch();
                games.clear();
                buildGroupedGames(response.getActivities(), response.getGames());
                listView.getAdapter().notifyDataSetChanged();
                listView.stopReflash();
                listView.stopLoading();
            }
        });
    }

    private void initViews() {
        listView = new StickyLoadMoreLayout(getContext());
        addView(listView, new LayoutParams(-1, -1));

        LoadMoreFooter tip = new LoadMoreFooter(getContext());
        ViewUtil.measureView(tip);
        listView.setRefreshShower(tip, tip.getMeasuredHeight());
        // Paging is turned off; all games of the round arrive in the single response handled by
        // getData.
        listView.setHasMore(false);

        NoMoreView noMoreView = new NoMoreView(getContext());
        listView.setDownShower(noMoreView, WindowUtil.dpToPx(45));

        TextView emptyView = new TextView(getContext());
        emptyView.setText("赛程尚未录入，暂无可直播比赛");
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyView.setTextColor(getResources().getColor(R.color.text_color_gray));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bm_icon_box_empty, 0, 0);
        emptyView.setCompoundDrawablePadding(WindowUtil.dpToPx(10));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        listView.setEmptyView(emptyView);

        scheduleAdapter = new ScheduleAdapter();
        listView.setAdapter(scheduleAdapter);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Returns null before the first loadStage, otherwise a new array of round and round type.
     */
    public final int[] getRoundInfo() {
        if (roundInfo == null) {
            return null;
        }
        return new int[]{roundInfo.round, roundInfo.roundType};
    }

    public final void loadStage(BMRoundInfo roundInfo, String stageId) {
        this.stageId = stageId;
        this.roundInfo = roundInfo;
        // Clears the old stage's rows at once, so they are not shown while the new request is
        // pending.
        games.clear();
        listView.getAdapter().notifyDataSetChanged();
        getData();
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("去完善信息");
    }

    @Override
    public void onItemClick(int position) {
        // List positions index games directly. Nothing happens unless the view lives in the
        // schedule list activity.
        BMGameInfoModel game = games.get(position).game;
        Context context = this.getContext();
        if (context instanceof BMMatchLiveScheduleListActivity) {
            ((BMMatchLiveScheduleListActivity) context).requestLiveStatus(game.getId());
        }
    }

    public final class ScheduleAdapter extends StickyLoadMoreLayout.StickyAdapter<PageViewHolder> {
        private int viewTypeGame = 0;
        private int viewTypeActivity = 1;

        private ScheduleAdapter() {}

        /**
         * Rows with the same group value share one sticky header.
         */
        @Override
        public int getItemStickType(int position) {
            BMMatchGame game = games.get(position);
            return game.group;
        }

        @Override
        public void bindStickyView(View view, int position, int type) {
            BMMatchGame game = games.get(position);
            MatchDateHeaderView headerView = (MatchDateHeaderView) view;
            headerView.bindMatch(game);
        }

        @Override
        public View createItemView(int viewType) {
            // Used only for sticky headers, so every call builds a 30dp date header whatever
            // viewType is.
            MatchDateHeaderView stickyHeaderView = new MatchDateHeaderView(getContext());
            stickyHeaderView.setLayoutParams(new ViewGroup.LayoutParams(-1, WindowUtil.dpToPx(30)));
            return stickyHeaderView;
        }

        @Override
        public void bindItemViewHolder(PageViewHolder holder, int pos, int type) {
            // A row loses its bottom line when the next row starts a new group. The last row
            // always keeps it.
            boolean bottomLine = true;
            if (pos < games.size() - 1) {
                if (getItemStickType(pos) != getItemStickType(pos + 1)) {
                    bottomLine = false;
                }
            }
            if (type == viewTypeGame) {
                ((MatchScheduleItemView) holder.itemView).bind(
                        games.get(pos).game, match, bottomLine);
            } else {
                ((MatchCardView) holder.itemView).bindMatch(match,
                        games.get(pos).game, bottomLine);
            }
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public int getItemViewType(int pos) {
            BMGameInfoModel game = games.get(pos).game;
            // Only type "game" gets the schedule row. Every other type, activities included, is
            // drawn as a card.
            return "game".equals(game.getType()) ? viewTypeGame : viewTypeActivity;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == viewTypeGame) {
                MatchScheduleItemView view = new MatchScheduleItemView(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new PageViewHolder(view);
            }
            MatchCardView itemView = new MatchCardView(getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new PageViewHolder(itemView);
        }

    }
}
