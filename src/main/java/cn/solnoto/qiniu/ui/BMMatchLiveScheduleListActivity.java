/*
 * Shows a match's schedule for live broadcasting and drives starting or pre-announcing a game's
 * live stream. onCreate reads the match id and mode from the intent and builds a vertical layout:
 * a live-count label above one of two schedule views. It then fetches the match's games, and the
 * response fills the label and the invite code. Going live starts at requestLiveStatus, where
 * LiveStatusCallback branches on the room status. It leads to a not-started dialog that announces
 * and then shares, to an account lookup and charge dialog that creates the broadcast room, or
 * straight to a camera and microphone permission request.
 */
package cn.solnoto.qiniu.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.ui.SimpleActivity;
import app.util.HttpUtil;
import app.util.PermissionHelper;
import app.util.ShareUrlBuilder;
import app.util.ToastUtil;
import app.base.intercept.AppConfig;
import app.widget.MessageDialog;
import app.live.ui.MatchLiveMenuPopup;
import app.live.ui.LiveAllocateDialog;
import app.live.ui.MatchRoundView;
import app.live.ui.LiveRoundPanel;
import app.live.api.LiveApi;
import app.common.MatchNavigator;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMMatchGameListModel;
import cn.solnoto.bmbase.model.BMRoundInfo;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMLiveAccountInfo;

import okhttp3.Call;

public class BMMatchLiveScheduleListActivity extends SimpleActivity {
    private String matchId;
    /**
     * Read from the isBangSaiShi extra with 0 as default; a value above 0 selects LiveRoundPanel
     * instead of MatchRoundView and is also passed to the add-live popup.
     */
    private int bangSaiShiMode;
    /**
     * Created anew by LiveStatusCallback each time a room is not started; the cancel button and
     * ShareLiveCallback both dismiss it through this field.
     */
    private MessageDialog notStartedDialog;
    private LiveRoundPanel bangSaiShiListView;
    /**
     * Replaced on each showChargeDialog call with a positive balance, so dismissDialog and
     * startLive act on whichever instance was shown last.
     */
    private MessageDialog chargeDialog;
    /**
     * Null until getData's first successful response; showGameListDialog waits for it and
     * openAddActivity expects it loaded.
     */
    private BMMatchGameListModel gameListModel;
    private MatchRoundView roundListView;
    private LiveAllocateDialog gameListDialog;
    private TextView liveCountView;
    private MatchLiveMenuPopup addLiveDialog;
    private cn.solnoto.banma.bmshare.widget.BMShareDialog shareDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A round is selected only when both extras are present, because -1 is the "missing"
        // default, and only when the round view exists.
        if (resultCode == RESULT_OK) {
            final int isGroupGame = data.getIntExtra("isGroupGame", -1);
            final int round = data.getIntExtra("round", -1);
            if (isGroupGame >= 0 && round >= 0 && this.roundListView != null) {
                this.roundListView.selectRound(round, isGroupGame);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        this.setContentView(layout);
        // Order matters: initBundle must set matchId and bangSaiShiMode before buildContent picks
        // the list view, and buildContent must create liveCountView and that view before getData's
        // response writes into them.
        this.initBundle();
        this.initActionBar();
        this.buildContent(layout);
        this.getData();
    }

    private void initActionBar() {
        ImageView iv_actionbar_add_live = new ImageView(this);
        iv_actionbar_add_live.setImageResource(R.drawable.team_detail_icon_add);
        int dp = WindowUtil.dpToPx(4f);
        iv_actionbar_add_live.setPadding(dp, dp, dp, dp);
        mActionBar.addRightView(iv_actionbar_add_live);
        // The add icon opens MatchLiveMenuPopup, which showAddLiveDialog builds on first click and
        // reuses afterwards.
        iv_actionbar_add_live.setOnClickListener((v) -> this.showAddLiveDialog(v));
    }

    private void initBundle() {
        final Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is used directly; a missing
        // isBangSaiShi gives 0, which selects the round view.
        this.matchId = bundle.getString("matchId");
        this.bangSaiShiMode = bundle.getInt("isBangSaiShi", 0);
    }

    private void dismissDialog(View view) {
        this.chargeDialog.dismiss();
    }

    private void startLive(String gameId, BMGameLiveInfo liveInfo, View view) {
        // Dismisses the charge dialog before the request, and StartLiveCallback continues to the
        // permission request only if room creation succeeds.
        this.chargeDialog.dismiss();
        LiveApi.createBroadcastRoom(gameId, 1, new StartLiveCallback(this, gameId, liveInfo));
    }

    public final void showShareDialog(BMGameLiveInfo liveInfo) {
        // Built once and reused; each call only resets the URL, title, description and image.
        if (this.shareDialog == null) {
            this.shareDialog = new cn.solnoto.banma.bmshare.widget.BMShareDialog(true, true, true, false, this);
        }
        String shareUrl = ShareUrlBuilder.buildShareUrl(liveInfo.id, null);
        String imgUrl = null;
        // Image priority is the match icon (only when matchId is also set), then the home team
        // badge, then the away team badge; with none set imgUrl stays null.
        if (!ValidateUtil.isBlank(liveInfo.matchId) && !ValidateUtil.isBlank(liveInfo.matchIcon)) {
            imgUrl = AppConfig.cropUrl(liveInfo.matchIcon, 4);
        } else if (!ValidateUtil.isBlank(liveInfo.homeTeamBadge)) {
            imgUrl = AppConfig.cropUrl(liveInfo.homeTeamBadge, 4);
        } else if (!ValidateUtil.isBlank(liveInfo.awayTeamBadge)) {
            imgUrl = AppConfig.cropUrl(liveInfo.awayTeamBadge, 4);
        }
        // For type "game" the title reads e.g. "Lions VS Tigers" from the two team names;
        // otherwise it is the name, or catalog when the name is blank.
        String title = "game".equals(liveInfo.type) ? String.format("%s VS %s", liveInfo.homeTeamName, liveInfo.awayTeamName) : ValidateUtil.isBlank(liveInfo.name) ? liveInfo.catalog : liveInfo.name;
        String desc = ValidateUtil.isBlank(liveInfo.matchName) ? null : liveInfo.matchName;
        // A blank match name falls back to a fixed default description, so desc is never blank
        // when passed on.
        if (ValidateUtil.isBlank(desc)) {
            desc = "精彩视频";
        }
        this.shareDialog.setShareUrl(shareUrl, title, desc, imgUrl, null);
        this.shareDialog.show();
    }

    private void showAddLiveDialog(View view) {
        if (this.addLiveDialog == null) {
            this.addLiveDialog = new MatchLiveMenuPopup(this, this.matchId, this.bangSaiShiMode);
        }
        this.addLiveDialog.show();
    }

    private void buildContent(LinearLayout layout) {
        int labelHeight = WindowUtil.dpToPx(31f);
        this.setTitle("赛程列表");
        layout.setOrientation(LinearLayout.VERTICAL);
        this.liveCountView = new TextView(this);
        this.liveCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        this.liveCountView.setTextColor(this.getResources().getColor(R.color.bkt_gray_2));
        this.liveCountView.setGravity(Gravity.CENTER);
        this.liveCountView.setBackgroundColor(0xffe5ebfb);
        // -1 is MATCH_PARENT, so the label spans the full width at 31dp high and the list view
        // below fills the remaining space.
        layout.addView(this.liveCountView, new LinearLayout.LayoutParams(-1, labelHeight));
        // Exactly one of roundListView and bangSaiShiListView is created and the other stays null.
        // onActivityResult, getData's response and openAddActivity all branch on or depend on
        // which one exists.
        if (this.bangSaiShiMode > 0) {
            this.bangSaiShiListView = new LiveRoundPanel(this, this.matchId);
            layout.addView(this.bangSaiShiListView, new LinearLayout.LayoutParams(-1, -1));
        } else {
            this.roundListView = new MatchRoundView(this, this.matchId);
            layout.addView(this.roundListView, new LinearLayout.LayoutParams(-1, -1));
        }
    }

    public final void getData() {
        LiveApi.getGamesByMatchId(this.matchId, -1, -1, new HttpUtil.SkyCallback<BMMatchGameListModel>() {
            @Override
            public void onFailure(okhttp3.Call call, BMError error, BMMatchGameListModel matchGameListModel) {
                // On failure only a toast appears; the label stays empty and gameListModel keeps
                // its previous value.
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, BMMatchGameListModel model) {
                BMMatchLiveScheduleListActivity.this.gameListModel = model;
                // Uses the same null test as onActivityResult to tell which list view buildContent
                // created.
                if (BMMatchLiveScheduleListActivity.this.roundListView != null) {
                    BMMatchLiveScheduleListActivity.this.roundListView.setInviteCodeText(model.getMatch().getLiveCode());
                } else {
                    BMMatchLiveScheduleListActivity.this.bangSaiShiListView.setLiveInvite(model.getMatch().getLiveCode(), model.getMatch().getInviteCodeShareUrl());
                }
                // Remaining is total minus used: a total of 10 with 3 used renders 10 and a
                // highlighted 7.
                BMMatchLiveScheduleListActivity.this.liveCountView.setText(Html.fromHtml(String.format("赛事共有%d场直播场次,剩余<font color='#3972FE'>%d</font>场可用", model.getLiveInfo().getTotalAmount(), model.getLiveInfo().getTotalAmount() - model.getLiveInfo().getUsedAmount())));
            }
        });
    }

    public final void openAddActivity() {
        // Only valid in round-view mode, because roundListView is null when bangSaiShiMode is
        // above 0, and only after getData has filled gameListModel.
        final BMRoundInfo curRoundInfo = this.roundListView.getCurrentRoundInfo();
        // The result comes back to onActivityResult to reselect a round.
        MatchNavigator.openCreateMatch(null, this.matchId, curRoundInfo.roundType,
                curRoundInfo.round, this.gameListModel.getMatch().getRoundCount(),
                this.gameListModel.getMatch().getKnockoutRoundCount(), this.gameListModel.getMatch().getType(), REQUEST_CODE_LIVE);
    }

    public final void showGameListDialog() {
        // Does nothing until getData has succeeded; the dialog is built once and given the current
        // model on every show.
        if (this.gameListModel != null) {
            if (this.gameListDialog == null) {
                this.gameListDialog = new LiveAllocateDialog(this);
            }
            this.gameListDialog.showForMatch(this.gameListModel);
        }
    }

    public void showChargeDialog(BMLiveAccountInfo accountInfo, String gameId, BMGameLiveInfo liveInfo) {
        // A balance of 0 or less shows a toast to allocate live sessions instead; otherwise
        // confirming runs startLive, whose prompt states one session will be deducted.
        if (accountInfo.getBalance() > 0) {
            this.chargeDialog = new MessageDialog(this, Html.fromHtml("本赛事剩余 " + accountInfo.getBalance() + " 场直播可用，开始直播将扣除<font color=#2fa477> 1 </font>场"), "",
                    "取消", "直播",
                    (View v) -> this.dismissDialog(v), (View v) -> this.startLive(gameId, liveInfo, v));
            this.chargeDialog.show();
        } else {
            ToastUtil.showToast("请先为该赛事分配直播场次");
        }
    }

    // Looks up the game's live room state before going live
    public final void requestLiveStatus(String gameId) {
        LiveApi.getGameLiveStatus(gameId, 1, new LiveStatusCallback(this, gameId));
    }

    /**
     * Handles announceBroadcast from the not-started dialog; both outcomes dismiss that dialog,
     * and only success opens the share dialog for the same live info.
     */
    private static class ShareLiveCallback implements HttpUtil.SkyCallback<Object> {

        /**
         * The activity is reached through the parent because these nested classes are static and
         * hold no implicit outer reference.
         */
        private final LiveStatusCallback parent;
        private final BMGameLiveInfo liveInfo;

        public ShareLiveCallback(LiveStatusCallback parent, BMGameLiveInfo liveInfo) {
            this.parent = parent;
            this.liveInfo = liveInfo;
        }

        @Override
        public void onFailure(okhttp3.Call call, BMError error, Object o) {
            ToastUtil.showToast(error.getMessage());

            this.parent.activity.notStartedDialog.dismiss();
        }

        @Override
        public void onResponse(okhttp3.Call call, Object o) {
            this.parent.activity.notStartedDialog.dismiss();
            this.parent.activity.showShareDialog(this.liveInfo);
        }
    }

    /**
     * Handles the account lookup for a started room with charge status -1; success passes the
     * account info to showChargeDialog with the parent's game id.
     */
    private static class LiveAccountCallback implements HttpUtil.SkyCallback<BMLiveAccountInfo> {

        private final LiveStatusCallback parent;
        private final BMGameLiveInfo liveInfo;

        public LiveAccountCallback(LiveStatusCallback parent, BMGameLiveInfo liveInfo) {
            this.parent = parent;
            this.liveInfo = liveInfo;
        }

        @Override
        public void onFailure(okhttp3.Call call, BMError error, BMLiveAccountInfo liveAccountInfo) {
            ToastUtil.showToast(error.getMessage());
        }

        @Override
        public void onResponse(okhttp3.Call call, BMLiveAccountInfo liveAccountInfo) {
            this.parent.activity.showChargeDialog(liveAccountInfo, this.parent.gameId, this.liveInfo);
        }
    }

    /**
     * Permission result for a started room that needs no charge: granting opens the live screen
     * and refusing shows a tip pointing to the app's permission settings.
     */
    private static class StartLivePermissionCallback implements PermissionHelper.PermissionCallback {

        private final LiveStatusCallback parent;
        private final BMGameLiveInfo liveInfo;

        public StartLivePermissionCallback(LiveStatusCallback parent, BMGameLiveInfo liveInfo) {
            this.parent = parent;
            this.liveInfo = liveInfo;
        }

        @Override
        public void agreePermission() {
            MatchNavigator.openGameLive(this.parent.gameId, this.liveInfo);
        }

        @Override
        public void disagreePermission() {
            PermissionHelper.getInstance().showPermissionTip("\n在设置>应用>斑马赛事通>权限中开启，以正常使用该功能。");
        }
    }

    /**
     * Holds the activity and game id explicitly; the callbacks it creates reach both through it.
     */
    private static class LiveStatusCallback implements HttpUtil.SkyCallback<BMGameLiveInfo> {

        private final BMMatchLiveScheduleListActivity activity;
        private final String gameId;

        public LiveStatusCallback(BMMatchLiveScheduleListActivity activity, String mGameId) {
            this.activity = activity;
            this.gameId = mGameId;
        }

        @Override
        public void onFailure(Call call, BMError error, BMGameLiveInfo model) {
            ToastUtil.showToast(error.getMessage());
        }

        @Override
        public void onResponse(Call call, BMGameLiveInfo liveInfo) {
            // Status 1 offers to pre-announce, 2 continues to charging or permissions, 3 shows a
            // toast; any other value does nothing.
            if (liveInfo.liveRoomStatus == 1) {
                // 比赛尚未开始
                this.activity.notStartedDialog = new MessageDialog(
                        this.activity, "比赛尚未开始", "直播需在比赛开始前1小时内\n是否提前分享页面预热直播",
                        "取消", "确定", this::dismissNotStarted,
                        (v) -> this.confirmLiveStart(this.gameId, liveInfo, v));
                this.activity.notStartedDialog.show();
            } else if (liveInfo.liveRoomStatus == 2) {
                // Charge status -1 goes through the account lookup and charge dialog, which create
                // the room; any other value requests permissions directly, without creating a room
                // here.
                if (liveInfo.liveRoomChargeStatus == -1) {
                    // 获取场次信息
                    LiveApi.getLiveAccountInfo(this.activity.matchId, new LiveAccountCallback(this, liveInfo));
                } else {
                    // 直接进入
                    PermissionHelper.getInstance().requestPermissions(new StartLivePermissionCallback(this, liveInfo),
                            Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO);
                }
            } else if (liveInfo.liveRoomStatus == 3) {
                // 比赛已结束
                ToastUtil.showToast("比赛已结束");
            }
        }

        private void dismissNotStarted(View v) {
            this.activity.notStartedDialog.dismiss();
        }

        private void confirmLiveStart(String gameId, BMGameLiveInfo liveInfo, View v) {
            // gameId and liveInfo come from the response captured by the dialog's lambda, not from
            // fields.
            LiveApi.announceBroadcast(gameId, new ShareLiveCallback(this, liveInfo));
        }
    }

    /**
     * Handles createBroadcastRoom; only success requests camera and microphone, and
     * CameraPermissionCallback reads gameId and liveInfo from here.
     */
    private static class StartLiveCallback implements HttpUtil.SkyCallback<Object> {
        private final BMMatchLiveScheduleListActivity activity;
        private final String gameId;
        private final BMGameLiveInfo liveInfo;

        public StartLiveCallback(BMMatchLiveScheduleListActivity activity, String gameId, BMGameLiveInfo liveInfo) {
            this.activity = activity;
            this.gameId = gameId;
            this.liveInfo = liveInfo;
        }

        @Override
        public void onFailure(okhttp3.Call call, BMError error, Object o) {
            ToastUtil.showToast(error.getMessage());
        }

        @Override
        public void onResponse(okhttp3.Call call, Object o) {
            PermissionHelper.getInstance().requestPermissions(new CameraPermissionCallback(this),
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Same outcomes as StartLivePermissionCallback, but reached only after the room was created
     * through the charge path.
     */
    private static class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

        private final StartLiveCallback parent;

        public CameraPermissionCallback(StartLiveCallback parent) {
            this.parent = parent;
        }

        @Override
        public void agreePermission() {
            MatchNavigator.openGameLive(parent.gameId, this.parent.liveInfo);
        }

        @Override
        public void disagreePermission() {
            PermissionHelper.getInstance().showPermissionTip("\n在设置>应用>斑马赛事通>权限中开启，以正常使用该功能。");
        }
    }

    /**
     * Request code passed in openAddActivity when it opens the create-activity form.
     */
    public static final int REQUEST_CODE_LIVE = 101;
}
