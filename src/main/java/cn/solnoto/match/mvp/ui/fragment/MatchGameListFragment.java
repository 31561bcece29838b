/*
 * Shows the games of one match round and drives the live-broadcast flow for whichever game is
 * tapped. initData reads the match id, round and group-round flag from the arguments and calls
 * onRefresh, which sends them to the presenter to load the list. The presenter hands back an
 * adapter through setAdapter. Tapping a game with an id asks the presenter for its live status,
 * and onLiveStatus branches on the room status: share a preview, go through the account and
 * balance path (handleAccountInfo, showLiveConfirm), open the live screen, or report the game as
 * over. gameInfo is set on tap and liveInfo on each status reply, and later steps read both, so
 * sharing and the account handlers rely on a status reply having arrived first.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerMatchGameListComponent;
import cn.solnoto.match.di.module.MatchGameListModule;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveAccountInfo;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.mvp.presenter.MatchGameListPresenter;
import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import cn.solnoto.match.mvp.ui.activity.MatchListActivity;
import cn.solnoto.match.mvp.ui.activity.VideoLiveActivity;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.DateUtils;
import cn.solnoto.match.mvp.contract.MatchGameListContract;
import cn.solnoto.match.mvp.ui.adapter.GameListAdapter;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import app.util2.AppUtil;
import app.util.NetworkHelper;
import cn.solnoto.match.util.ShareUtil;

public class MatchGameListFragment extends BaseFragment<MatchGameListPresenter>
        implements MatchGameListContract.GameListView, XRecyclerView.LoadingListener, OnItemClickListener<GameInfoBean> {
    /**
     * Request code for the live screen; onActivityResult matches it and reloads the list only for
     * this request.
     */
    private static final int REQUEST_CODE_LIVE = 0;
    /**
     * Set only in onAttach, and only when the host is a MatchListActivity; every dialog and intent
     * here uses it as its context.
     */
    private Activity activity;
    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    private LoadingDialog loadingDialog;
    /**
     * matchId, round and groupRound come from the arguments in initData and are resent on every
     * refresh.
     */
    private String matchId;
    private String round;
    private int groupRound;
    /**
     * The host, told in handleAccountInfo when the account lookup succeeds.
     */
    private MatchListCallback activityCallback;
    /**
     * Latest status reply stored by onLiveStatus; shareMatchLive, handleAccountInfo and
     * showLiveConfirm read its id, type, names and match id.
     */
    private GameLiveInfo liveInfo;
    /**
     * Game from the most recent tap; it goes to the live screen and supplies the venue or location
     * when sharing.
     */
    private GameInfoBean gameInfo;

    /**
     * Sends the status reply and the tapped game under the keys "gameLiveInfo" and "gameInfo"; it
     * is started for a result so that a successful return triggers a reload.
     */
    private void startLiveActivity(GameLiveInfo gameLiveInfo) {
        Intent intent = new Intent(activity, VideoLiveActivity.class);
        intent.putExtra("gameLiveInfo", gameLiveInfo);
        intent.putExtra("gameInfo", gameInfo);
        startActivityForResult(intent, REQUEST_CODE_LIVE);
    }

    @Override
    public void setListVisible(boolean visible) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface MatchListCallback {
        void onAccountBound();
    }

    /**
     * Pull-to-refresh calls onRefresh through this listener, and load-more is turned off, so
     * onLoadMore is not reached from the list.
     */
    private void initRecyclerView() {
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    public static MatchGameListFragment newInstance() {
        MatchGameListFragment fragment = new MatchGameListFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        loadingDialog = new LoadingDialog(activity);
        // Dagger fills mPresenter, and the module receives this fragment as the view the presenter
        // calls back.
        DaggerMatchGameListComponent.builder().appComponent(appComponent)
                .matchGameListModule(new MatchGameListModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_game_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // An arguments bundle is required, because getString on a null bundle throws. A missing
        // isGroupRound reads as 0.
        Bundle bundle = getArguments();
        matchId = bundle.getString("matchId");
        round = bundle.getString("round");
        groupRound = bundle.getInt("isGroupRound");
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }


    @Override
    public void setAdapter(GameListAdapter mAdapter) {
        mRecyclerView.setAdapter(mAdapter);
        // Row taps on the adapter come back to onClick below.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefreshComplete(MatchItemBean matchItemBean) {
        // Stops the pull-to-refresh indicator once the presenter reports the load is done.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadError() {

    }

    /**
     * Runs only after a game has been tapped, but reads liveInfo, so it needs a status reply to
     * have arrived. It reloads the list, then builds the title (team names for type "game",
     * otherwise the catalog). The link carries the game id and the current user as sharer. The
     * body is the start date and time, a dash, the end time, then the venue name or, if that is
     * empty, the location.
     */
    @Override
    public void shareMatchLive() {
        if (gameInfo != null) {
            onRefresh();
            String imagePath;
            String title;
            if ("game".equals(liveInfo.getType())) {
                imagePath = liveInfo.getMatchIcon();
                title = String.format("【直播】%s VS %s",
                        liveInfo.getHomeTeamName(), liveInfo.getAwayTeamName());
            } else {
                imagePath = liveInfo.getMatchIcon();
                title = String.format("【直播】%s", liveInfo.getCatalog());
            }
            String url = ApiConfig.getInstance().getWebBaseUrl() + "#/game/" +
                    liveInfo.getId() + "/summary?sharer="
                    + UserSession.getUserId();
            String startDate = DateUtils.format(liveInfo.getBeginDate(), "MM月dd日 HH:mm");
            String endDate = DateUtils.format(liveInfo.getEndDate(), "HH:mm");
            String venueName = gameInfo.getVenueName();
            String content = String.format("%s-%s, %s", startDate, endDate,
                    ValidateUtil.isEmpty(venueName) ? gameInfo.getLocation() : venueName);
            ShareUtil.getInstance().share(activity, ShareUtil.sharePlatforms,
                    title, content, url, imagePath, null);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onClick(GameInfoBean gameInfoBean, int position) {
        // Stored before branching so that sharing and the live screen see the tapped game.
        gameInfo = gameInfoBean;
        // A game with an empty id opens a fixed web page in the in-app browser instead of checking
        // live status.
        if (ValidateUtil.isEmpty(gameInfoBean.getId())) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("param_url", "http://www.livegames.example/webapp/index.html?redirect=match-service?v=2&type=video");
            startActivity(intent);
        } else {
            // asMatchGame is always "1" on this path. The presenter receives the parameter map and
            // the full endpoint URL separately.
            Map map = new HashMap<>();
            map.put("passport", UserSession.getPassport());
            map.put("gameId", gameInfoBean.getId());
            map.put("appVersion", AppUtil.getVersionName());
            map.put("asMatchGame", "1");
            mPresenter.checkPermissionsAndLoadStatus(map, ApiConfig.getInstance().getApiBaseUrl() +
                    "GetBMGameLiveStatus.json?");
        }
    }

    @Override
    public void handleAccountInfo(LiveAccountInfo liveAccountInfo) {
        // On success the host is told, and the live status of the game in liveInfo is requested
        // again so that the flow restarts from onLiveStatus. On failure a one-button dialog says
        // the sessions are used up.
        if (liveAccountInfo.isSuccess()) {
            activityCallback.onAccountBound();
            Map map = new HashMap<>();
            map.put("passport", UserSession.getPassport());
            map.put("gameId", liveInfo.getId());
            map.put("appVersion", AppUtil.getVersionName());
            map.put("asMatchGame", "1");
            mPresenter.checkPermissionsAndLoadStatus(map, ApiConfig.getInstance().getApiBaseUrl() +
                    "GetBMGameLiveStatus.json?");
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("场次已用完")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(null, null)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from the live screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LIVE) {
                onRefresh();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, activity and activityCallback stay null. The cast to
        // MatchListCallback throws ClassCastException if the host does not implement it.
        if (context instanceof MatchListActivity) {
            activity = (MatchListActivity) context;
            activityCallback = (MatchListCallback) context;
        }
    }

    @Override
    public void onRefresh() {
        Map map = new HashMap<>();
        map.put("passport", UserSession.getPassport());
        map.put("matchId", matchId);
        map.put("round", round);
        // The flag goes as a string, for example groupRound 1 becomes "1".
        map.put("isGroupRound", "" + groupRound);
        mPresenter.loadLiveList(map);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLiveStatus(final GameLiveInfo gameLiveInfo) {
        // Kept for the follow-up steps before branching; status values other than 1, 2 and 3 show
        // nothing.
        liveInfo = gameLiveInfo;
        // 1: not started yet, 2: live room open, 3: game finished
        int liveRoomStatus = gameLiveInfo.getLiveRoomStatus();
        // Not started: the positive button asks the presenter to start the broadcast for this game
        // id, and the negative button only closes the dialog.
        if (liveRoomStatus == 1) {
            new AlertDialog.Builder(activity)
                    .setTitle("比赛尚未开始")
                    .setMessage("直播需在比赛开始前1小时内\n是否提前分享页面预热直播")
                    .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.startGameLiveBroadcast(gameLiveInfo.getId());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (liveRoomStatus == 2) {
            // A charge status of -1 fetches the match's account info first, with the game id
            // passed along for the next step. Any other charge status goes straight to the live
            // screen.
            if (gameLiveInfo.getLiveRoomChargeStatus() == -1) {
                Map map = new HashMap<>();
                map.put("passport", UserSession.getPassport());
                map.put("matchId", matchId);
                mPresenter.loadLiveAccountInfo(map, ApiConfig.getInstance().getApiBaseUrl() +
                        "GetBMGameLiveAccountInfo.json?", gameLiveInfo.getId());
            } else if (NetworkHelper.isWifi(activity)) {
                startLiveActivity(gameLiveInfo);
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage("确认用流量直播？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startLiveActivity(gameLiveInfo);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        } else if (liveRoomStatus == 3) {
            // Finished game: an information dialog only.
            new AlertDialog.Builder(activity)
                    .setMessage("比赛已结束")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(null, null)
                    .show();
        }
    }

    @Override
    public void showLiveConfirm(LiveAccountInfo accountInfo, final String gameId) {
        // A positive balance shows the number left and that one will be deducted; for example,
        // balance 3 reads as 3 remaining with 1 charged. Confirming asks the presenter to create a
        // live room. A zero or negative balance shows a dialog asking for sessions to be assigned
        // to the match.
        if (accountInfo.getBalance() > 0) {
            Spanned message = Html.fromHtml("本赛事剩余 " + accountInfo.getBalance() +
                    " 场直播可用，开始直播将扣除<font color=#2fa477> 1 </font>场");
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("直播", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map map = new HashMap<>();
                            map.put("passport", UserSession.getPassport());
                            map.put("gameId", gameId);
                            map.put("appVersion", AppUtil.getVersionName());
                            // asMatchGame is "0" when the stored status reply has no match id and
                            // "1" otherwise; it reads liveInfo, not gameInfo.
                            if(ValidateUtil.isEmpty(liveInfo.getMatchId())){
                                map.put("asMatchGame","0");
                            }else {
                                map.put("asMatchGame","1");
                            }
                            mPresenter.createLiveRoom(map,
                                    ApiConfig.getInstance().getApiBaseUrl() + "CreateBMGameLiveBroadcastRoom.json?");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("请先为该赛事分配直播场次")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(null, null)
                    .show();
        }

    }
}
