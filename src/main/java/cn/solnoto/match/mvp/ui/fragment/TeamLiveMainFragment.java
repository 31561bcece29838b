/*
 * Shows the team's game list and walks a tapped game through the steps needed to go live or share
 * it. The presenter loads pages into the list and calls back through the view contract. A tap with
 * a game id asks the server for the live status, and showLiveStatus then branches on that status.
 * It can show a dialog, check the account balance, or open the live screen. The fields gameInfo
 * and gameLiveInfo carry the last tapped game and its live info between these callbacks, so
 * sharing and account handling must come after a tap and a status reply.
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

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveAccountInfo;
import cn.solnoto.match.mvp.presenter.TeamLivePresenter;
import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import cn.solnoto.match.mvp.ui.activity.MainActivity;
import cn.solnoto.match.mvp.ui.activity.VideoLiveActivity;
import cn.solnoto.match.di.component.DaggerTeamLiveComponent;
import cn.solnoto.match.di.module.TeamLiveModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.TeamLiveContract;
import cn.solnoto.match.mvp.ui.adapter.LiveGameAdapter;
import cn.solnoto.match.util.DateUtils;
import cn.solnoto.match.data.user.UserSession;

import com.example.xrecyclerview.XRecyclerView;
import com.example.xrecyclerview.listener.OnItemClickListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;
import app.util2.ValidateUtil;
import app.util2.AppUtil;
import app.util.NetworkHelper;
import cn.solnoto.match.util.ShareUtil;

/**
 * The recycler list, the presenter callbacks, list loading events and item taps all meet here.
 * Later steps read the state that earlier callbacks leave in the fields.
 */
public class TeamLiveMainFragment extends BaseFragment<TeamLivePresenter> implements TeamLiveContract.TeamLiveView, XRecyclerView.LoadingListener, OnItemClickListener<GameInfoBean> {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * Set in onAttach only when the host is a MainActivity, and used for dialogs, intents and the
     * loading dialog.
     */
    private MainActivity activity;
    private LoadingDialog loadingDialog;

    /**
     * The host activity cast in onAttach. finishRefresh and handleAccountInfo call it without a
     * null check, so the fragment relies on being attached to a MainActivity.
     */
    private AccountCallback accountCallback;
    /**
     * Live info from the latest showLiveStatus call. shareGame, handleAccountInfo and the
     * create-room dialog read its id and match id.
     */
    private GameLiveInfo gameLiveInfo;
    /**
     * The game last tapped in onClick. shareGame needs it for the times, venue and badge.
     */
    private GameInfoBean gameInfo;
    /**
     * onActivityResult matches this code to tell when the live screen has returned.
     */
    private static final int LIVE_REQUEST_CODE = 0;


    /**
     * Implemented by the host activity, which hears about account checks and list reloads.
     */
    public interface AccountCallback {

        void onAccountVerified();

        void onLiveDataChanged();
    }

    /**
     * Opens the live screen with the live info as an extra and waits for its result. On RESULT_OK
     * the list is refreshed.
     */
    private void startLiveActivity(GameLiveInfo gameLiveInfo) {
        Intent intent = new Intent(activity, VideoLiveActivity.class);
        intent.putExtra("gameLiveInfo", gameLiveInfo);
        startActivityForResult(intent, LIVE_REQUEST_CODE);
    }

    /**
     * Pull-to-refresh is turned off, so reloads come from initData, onRefresh and the live
     * screen's result. Load-more stays on until disableLoadMore is called.
     */
    private void initRecyclerView() {
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.clearHeader();
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public static TeamLiveMainFragment newInstance() {
        return new TeamLiveMainFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Built from the activity field, which must already be set by onAttach for the dialog to
        // get a real context.
        loadingDialog = new LoadingDialog(activity);
        DaggerTeamLiveComponent
                .builder()
                .appComponent(appComponent)
                .teamLiveModule(new TeamLiveModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_live, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // true asks the presenter for the first page, while onLoadMore passes false for the next
        // page.
        mPresenter.loadTeamList(true);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void setAdapter(LiveGameAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Registers this fragment so taps on list rows reach onClick with the bound GameInfoBean.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void showLoading() {
    }

    /**
     * Stops both indicators because the call doesn't say which load ended. Each call also passes
     * through finishRefresh and notifies the host.
     */
    @Override
    public void hideLoading() {
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void finishRefresh() {
        mRecyclerView.refreshComplete();
        // Notifies the host after every finished load, including load-more, since hideLoading goes
        // through here.
        accountCallback.onLiveDataChanged();
    }

    @Override
    public void finishLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Does nothing until both a game has been tapped and its live status has arrived. The link
     * puts the web URL, the live id and the user id into a fixed pattern, so web URL W, id 42 and
     * user 7 give "W#/game/42/summary?sharer=7".
     */
    @Override
    public void shareGame() {
        if (gameLiveInfo != null && gameInfo != null) {
            String uri = String.format("%s#/game/%s/summary?sharer=%s", cn.solnoto.match.network.api.ApiConfig.getInstance().getWebUrl(), gameLiveInfo.getId(), UserSession.getUserId());

            String beginTime = DateUtils.format(gameInfo.getBeginDate(), "MM月dd日 HH:mm");
            String endTime = DateUtils.format(gameInfo.getEndDate(), "HH:mm");
            String venueName = gameInfo.getVenueName();
            // The description is "start-end" followed by the venue name, or the game's location
            // when the venue name is empty.
            String desc = String.format("%s-%s，%s", beginTime, endTime, ValidateUtil.isEmpty(venueName) ? gameInfo.getLocation() : venueName);
            String title, logo;
            // Type "game" builds the title and badge from the live info's two team names. Any
            // other type uses the tapped game's home team and its name.
            if ("game".equals(gameLiveInfo.getType())) {
                title = String.format("【直播】%s VS %s", gameLiveInfo.getHomeTeamName(), gameLiveInfo.getAwayTeamName());
                logo = gameLiveInfo.getHomeTeamBadge();
            } else {
                title = String.format("%s 【%s】", gameInfo.getHomeTeamName(), gameInfo.getName());
                logo = gameInfo.getHomeTeamBadge();
            }
            ShareUtil.getInstance().share(activity, ShareUtil.sharePlatforms, title, desc, uri, logo, null);
        }

    }

    @Override
    public void onClick(GameInfoBean gameInfoBean, int position) {
        gameInfo = gameInfoBean;
        if (ValidateUtil.isEmpty(gameInfoBean.getId())) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("param_url", gameInfoBean.getServiceRedirectUrl());
            startActivity(intent);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("passport", UserSession.getPassport());
            map.put("gameId", gameInfoBean.getId());
            map.put("appVersion", AppUtil.getVersionName());
            // asMatchGame is "1" when the game belongs to a match, meaning a non-empty match id,
            // and "0" otherwise. The same rule is used in handleAccountInfo and the create-room
            // dialog.
            if (ValidateUtil.isEmpty(gameInfoBean.getMatchId())) {
                map.put("asMatchGame", "0");
            } else {
                map.put("asMatchGame", "1");
            }
            mPresenter.requestGameLiveStatus(map, ApiConfig.getInstance().getApiUrl() + "GetBMGameLiveStatus.json?");
        }
    }

    @Override
    public void disableLoadMore() {
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Reads gameLiveInfo, which only showLiveStatus sets. On success it tells the host and asks
     * for the live status again with the same parameters as onClick. On failure it shows a dialog
     * saying the sessions are used up.
     */
    @Override
    public void handleAccountInfo(LiveAccountInfo liveAccount) {
        if (liveAccount.isSuccess()) {
            accountCallback.onAccountVerified();
            Map<String, String> map = new HashMap<>();
            map.put("passport", UserSession.getPassport());
            map.put("gameId", gameLiveInfo.getId());
            map.put("appVersion", AppUtil.getVersionName());
            if (ValidateUtil.isEmpty(gameLiveInfo.getMatchId())){
                map.put("asMatchGame","0");
            } else {
                map.put("asMatchGame","1");
            }
            mPresenter.requestGameLiveStatus(map, ApiConfig.getInstance().getApiUrl() + "GetBMGameLiveStatus.json?");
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
        // Only the live screen's request code with RESULT_OK reloads the list from the first page.
        // Cancelled or other results leave it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            onRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields stay null for any other host. The cast to AccountCallback assumes
        // MainActivity implements it.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
            accountCallback = (AccountCallback) context;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.loadTeamList(true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadTeamList(false);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showLiveStatus(GameLiveInfo liveInfo) {
        gameLiveInfo = liveInfo;
        int liveRoomStatus = liveInfo.getLiveRoomStatus();
        String title;
        if ("game".equals(liveInfo.getType())) {
            title = "比赛";
        } else {
            title = "活动";
        }
        if (liveRoomStatus == 1) {//直播尚未开始
            new AlertDialog.Builder(activity)
                    .setTitle(String.format("%s尚未开始", title))
                    .setMessage(String.format("直播需在%s开始前1小时内\n是否提前分享页面预热直播", title))
                    .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sharing ahead of time goes through the presenter's announce call
                            // with the live id, not through shareGame directly.
                            mPresenter.announceLiveBroadcast(liveInfo.getId());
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
            // A charge status of -1 means a session has not yet been charged, so the account
            // balance is checked before any room is opened. Any other value goes straight to the
            // live screen.
            if (liveInfo.getLiveRoomChargeStatus() == -1) {//先查询直播账户剩余场次
                Map<String, String> map = new HashMap<>();
                map.put("passport", UserSession.getPassport());
                mPresenter.loadLiveAccountInfo(map, ApiConfig.getInstance().getApiUrl() + "GetBMGameLiveAccountInfo.json?", liveInfo.getId());
            } else {
                // On Wi-Fi it starts at once. Otherwise the user must confirm using mobile data
                // first.
                if (NetworkHelper.isWifi(activity)) {
                    startLiveActivity(liveInfo);
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage("确认用流量直播？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startLiveActivity(liveInfo);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }

        } else if (liveRoomStatus == 3) {
            new AlertDialog.Builder(activity)
                    .setMessage(String.format("%s已结束", title))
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
    public void showCreateLiveRoomDialog(LiveAccountInfo accountInfo, String gameId) {
        if (accountInfo.getBalance() > 0) {
            Spanned spann = Html.fromHtml("剩余 " + accountInfo.getBalance() + " 场 未分配直播 可用，开始直播将扣除<font color=#2fa477> 1 </font>场");
            new AlertDialog.Builder(activity)
                    .setMessage(spann)
                    .setPositiveButton("直播", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Map<String, String> map = new HashMap<>();
                            map.put("passport", UserSession.getPassport());
                            map.put("gameId", gameId);
                            map.put("appVersion", AppUtil.getVersionName());
                            // The game id comes from the parameter, but the match flag still comes
                            // from gameLiveInfo, so showLiveStatus must have run first.
                            if (ValidateUtil.isEmpty(gameLiveInfo.getMatchId())){
                                map.put("asMatchGame","0");
                            } else {
                                map.put("asMatchGame","1");
                            }
                            mPresenter.createLiveRoom(map, ApiConfig.getInstance().getApiUrl()+"CreateBMGameLiveBroadcastRoom.json?");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("直播场次已分配给其他比赛或者已用完，请先购买直播服务")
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
