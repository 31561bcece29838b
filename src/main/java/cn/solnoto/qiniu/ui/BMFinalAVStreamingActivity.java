/*
 * Runs the live-streaming screen for one game or activity. It picks a score-control overlay and a
 * watermark view from liveInfo's type and sport, lays both over the content area, and keeps them
 * in step with game data. onCreate needs liveInfo to be set already: findView builds the views
 * from it, getData then refreshes it from the server, and initClock starts a GameClockTask that
 * draws into both views. Taps in the overlay come back through the overridden callbacks and dialog
 * handlers and go out as events through the base activity's send methods. Server pushes arrive in
 * onLiveInfoUpdated, which compares old and new liveInfo so that only changed parts of the
 * watermark are redrawn.
 */
package cn.solnoto.qiniu.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.live.listener.BaseLiveActivity;
import app.live.api.LiveApi;
import app.live.ui.ScoreAdjustDialog;
import app.live.ui.ScorePickerPopup;
import app.live.ui.LiveClothesDialog;
import app.live.ui.TagActionPopup;
import app.live.ui.PingPongWaterView;
import app.live.ui.LiveScoreView;
import app.live.ui.TableTennisControlView;
import app.live.ui.LiveControlView;
import app.live.ui.LiveScoreOverlay;
import app.live.ui.BMFootballControlView;
import app.live.ui.BMSoccerWaterMarkView;
import app.live.ui.NextDownDialog;
import app.live.ui.LiveEventView;
import app.live.ui.ScoreRecordDialog;
import app.live.ui.ScoreWaterView;
import app.live.ui.LiveControlView2;
import app.live.ui.EnterBattleModeDialog;
import app.live.ui.ScoreOverlayView;
import app.live.ui.LiveControlsView;
import app.live.ui.LiveControlsBase;
import app.live.ui.LiveWatermarkView;
import app.live.ui.BaseballLiveControls;
import app.live.ui.PushBeginView;
import app.live.ui.GuideOverlayView;
import app.live.ui.SubtitleDialog;
import app.live.ui.ScoreboardView;
import app.live.ui.BasketballControlBar;
import app.live.ui.GameClockTask;
import app.live.ui.BasketballWaterView;
import app.live.ui.LiveWaterViewBase;
import app.live.ui.TeamChoosePopup;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.NetworkHelper;
import app.util.ShareUrlBuilder;
import app.util.ToastUtil;
import app.util2.PrefsUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMGameStage;
import cn.solnoto.qiniu.model.BMLiveTag;

import okhttp3.Call;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields liveInfo, gameId, streaming, streamingManager, totalBitrate, gameClockTask and the
 * pending timestamps used here are inherited from BaseLiveActivity.
 */
public class BMFinalAVStreamingActivity extends BaseLiveActivity {
    /**
     * Team changes reported to the activity are passed straight back to the score overlay, which
     * redraws that team.
     */
    @Override
    public final void onTeamChanged(String teamId, String colorIndex) {
        scoreView.onTeamChanged(teamId, colorIndex);
    }

    /**
     * Created once in findView and never replaced, so a later liveInfo with a different sport type
     * keeps the views chosen at start.
     */
    private LiveControlsBase scoreView;
    private LiveWaterViewBase infoView;

    /**
     * Dialogs and popups below are built on first use and then reused; some are only valid after
     * another has been built (see recordEvent and showLineupDialog).
     */
    private TeamChoosePopup gameEventDialog;
    private ScorePickerPopup shotTrackDialog;
    private ScoreRecordDialog teamPickDialog;
    private LiveClothesDialog teamSelectDialog;
    private ScoreAdjustDialog scoreEditDialog;
    private EnterBattleModeDialog penaltyShootoutDialog;
    private NextDownDialog settingsDialog;

    @Override
    public final void onBindEventView(LiveEventView tag, BMLiveTag data) {
        showLiveTag(tag, data);
    }

    /**
     * Every score change is sent as a "goal" event with the given points.
     */
    @Override
    public final void onScoreChanged(int points, String teamId) {
        sendScoreEvent("goal", teamId, points, 1);
    }

    /**
     * clickIdx 0 records a goal, or a "penalty" while the clock reports a shootout (flag above
     * zero). 1 sends a team highlight, 2 sends a highlight with no team, and 3 sends "extEnd" with
     * zero points. Any other index does nothing.
     */
    @Override
    public final void onModeChanged(int clickIdx, String teamId) {
        if (clickIdx == 0) {
            if (liveInfo.clock.getIsPenaltyShootout() > 0) {
                sendPenaltyEvent("penalty", teamId, 1, 1, liveInfo.clock.getIsPenaltyShootout());
            } else {
                sendPenaltyEvent("goal", teamId, 1, 1, liveInfo.clock.getIsPenaltyShootout());
            }
        } else if (clickIdx == 1) {
            sendScoreEvent("highlight", teamId, 0, 1);
        } else if (clickIdx == 2) {
            sendEvent("highlight");
        } else if (clickIdx == 3) {
            sendScoreEvent("extEnd", teamId, 0, 0);
        }
    }

    @Override
    public final void onLiveInfoUpdated(BMGameLiveInfo updateLiveInfo) {
        // The incoming info is compared with the current liveInfo until the assignment below.
        // Moving that assignment earlier would make every comparison equal, and nothing would
        // refresh.
        // The first update, any change in the total score, and every baseball update redraw the
        // scores.
        if (liveInfo == null || liveInfo.homeScore != updateLiveInfo.homeScore || liveInfo.awayScore != updateLiveInfo.awayScore || "棒球".equals(updateLiveInfo.sportType)) {
            // 除开棒球, 其他计分项, 只要分数变了就更新, 其他项不做处理
            infoView.updateScores(updateLiveInfo);
        } else {
            // Reached only when liveInfo is non-null and the totals are unchanged. In football,
            // the step from no shootout (0) to shootout (above 0) also redraws the stage, even
            // though no score moved.
            if ("足球".equals(updateLiveInfo.sportType) && liveInfo.clock.getIsPenaltyShootout() == 0 && updateLiveInfo.clock.getIsPenaltyShootout() > 0) {
                // 进入点球大战
                infoView.updateScores(updateLiveInfo);
                infoView.updateStage(updateLiveInfo);
            }
        }
        // A missing stage on either side forces this check open, but the inner guard updates the
        // display only when the new stage exists. Example: an old stage of 2:1 and a new one of
        // 3:1 calls updatePenalty(3, 1); 2:1 to 2:1 does nothing.
        if (liveInfo == null || liveInfo.gameStage == null || updateLiveInfo.gameStage == null || liveInfo.gameStage.getHomeScore() != updateLiveInfo.gameStage.getHomeScore() || liveInfo.gameStage.getAwayScore() != updateLiveInfo.gameStage.getAwayScore()) {
            if (updateLiveInfo.gameStage != null) {
                infoView.updatePenalty(updateLiveInfo.gameStage.getHomeScore(), updateLiveInfo.gameStage.getAwayScore());
            }
        }
        // Assumes clock is non-null on both infos. A new section number redraws the stage even
        // when the shootout branch above already did.
        if (liveInfo == null || liveInfo.clock.getCurrentSection() != updateLiveInfo.clock.getCurrentSection()) {
            infoView.updateStage(updateLiveInfo);
        }
        // Only now is the old info dropped; the score overlay is rebound to the new data and its
        // info panel reset after every update, changed or not.
        liveInfo = updateLiveInfo;
        applyScoreData();
        scoreView.resetInfoPanel();
    }

    // 供回调中刷新计分数据
    public static void refreshViews(BMFinalAVStreamingActivity activity) {
        // Static so the anonymous HTTP callback in getData can refresh through the outer instance.
        activity.applyScoreData();
    }

    /**
     * Rebinds the score overlay to the current liveInfo. On the very first run (the "first" flag
     * in the "BMLiveData" prefs defaults to true), it also covers the content area with a
     * full-size GuideOverlayView.
     */
    private void applyScoreData() {
        scoreView.bindLiveInfo(liveInfo);
        if (PrefsUtil.getBoolean("BMLiveData", "first", true)) {
            ((ViewGroup) findViewById(R.id.content)).addView(new GuideOverlayView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The flag is cleared straight after the guide is added, so the guide appears once per
            // stored preferences, not once per screen.
            PrefsUtil.putBoolean("BMLiveData", "first", false);
        }
    }

    /**
     * Skipped until streaming has started and liveInfo exists; onStreamingStarted calls this on
     * the UI thread.
     */
    private void refreshInfoView() {
        if (streaming && liveInfo != null) {
            infoView.bindLiveInfo(liveInfo);
        }
    }

    private BMShareDialog shareDialog;

    /**
     * The share dialog is built once and reused; its texts are recomputed from liveInfo on every
     * call.
     */
    public final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BMShareDialog(true, true, true, false, this);
        }
        String url = null;
        String shareUrl = ShareUrlBuilder.buildShareUrl(gameId, url);
        String icon = null;
        // Icon priority: the match icon only when matchId is also set, then the home badge, then
        // the away badge, each cropped with mode 4; with none of them the icon stays null.
        if (!ValidateUtil.isBlank(liveInfo.matchId) && !ValidateUtil.isBlank(liveInfo.matchIcon)) {
            icon = AppConfig.cropUrl(liveInfo.matchIcon, 4);
        } else if (!ValidateUtil.isBlank(liveInfo.homeTeamBadge)) {
            icon = AppConfig.cropUrl(liveInfo.homeTeamBadge, 4);
        } else if (!ValidateUtil.isBlank(liveInfo.awayTeamBadge)) {
            icon = AppConfig.cropUrl(liveInfo.awayTeamBadge, 4);
        }
        String title;
        // A "game" is titled "Home VS Away" from the team names; anything else uses its name, or
        // catalog when the name is blank.
        if ("game".equals(liveInfo.type)) {
            title = String.format("%s VS %s", liveInfo.homeTeamName, liveInfo.awayTeamName);
        } else {
            if (ValidateUtil.isBlank(liveInfo.name)) {
                title  = liveInfo.catalog;
            } else {
                title  = liveInfo.name;
            }
        }
        String subTitle = null;
        if(!ValidateUtil.isBlank(liveInfo.matchName)){
            subTitle = liveInfo.matchName;
        }
        // A blank or missing match name falls back to the fixed subtitle "精彩视频".
        if(ValidateUtil.isBlank(subTitle)){
            subTitle = "精彩视频";
        }
        String destUrl = null;
        shareDialog.setShareUrl(shareUrl, title, subTitle, icon, destUrl);
        shareDialog.show();

    }

    /**
     * Asks for version 1 of the status when liveInfo has a match id, else version 0.
     */
    private void getData() {
        int version = 0;
        if (!ValidateUtil.isBlank(liveInfo.matchId)) {
            version = 1;
        }
        LiveApi.getGameLiveStatus(gameId, version, new HttpUtil.SkyCallback<BMGameLiveInfo>() {
            @Override
            public void onFailure(Call call, BMError error, BMGameLiveInfo returning) {
                // On failure only a toast is shown; liveInfo and the views keep their old data.
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMGameLiveInfo data) {
                // Replaces liveInfo wholesale, refreshes the score overlay, and applies both
                // teams' clothes colors (null means both sides).
                liveInfo = data;
                refreshViews(BMFinalAVStreamingActivity.this);
                applyClothesColor(null);
            }
        });
    }

    /**
     * Order matters: findView reads liveInfo to choose the views, and initClock reads views that
     * findView created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        getData();
        initClock();
    }

    /**
     * The clock task drives the overlay's dot and state views and the watermark's time view, so it
     * can only be built after findView.
     */
    private void initClock() {
        gameClockTask = new GameClockTask(scoreView.getDotView(), scoreView.getStateView(), infoView.getTimeWaterView());
        gameClockTask.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the clock here keeps it from writing into views of a destroyed activity.
        gameClockTask.stop();
        emergencyDialog = null;
    }

    private void findView() {
        // 宽高比 16:9，宽度按屏幕高度计算，水平居中
        int width = (int) (WindowUtil.getScreenHeightPixels() * 1280f / 720f);
        // Both views get a 16:9 width computed from the screen height and are centered by half the
        // spare width. Example: height 1080 gives width 1920; on a 2340-pixel-wide screen side is
        // (2340 - 1920) >> 1 = 210. A screen narrower than the computed width gives a negative
        // side.
        int side = (WindowUtil.getScreenWidthPixels() - width) >> 1;
        infoView = createInfoView();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = side;
        ((ViewGroup) findViewById(R.id.content)).addView(infoView, params);

        // Added after infoView, so the score overlay sits above the watermark in the same
        // container.
        scoreView = createScoreView();
        ViewGroup.MarginLayoutParams lparams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lparams.leftMargin = side;
        ((ViewGroup) findViewById(R.id.content)).addView(scoreView, lparams);
    }

    /**
     * "activity" wins over any sport type; unlisted sport types fall through to LiveScoreView.
     */
    private LiveControlsBase createScoreView() {
        if ("activity".equals(liveInfo.type)) {
            return new LiveControlsView(this, this);
        }
        if("篮球".equals(liveInfo.sportType)){
            return new BasketballControlBar(this, this);
        }
        // 乒乓球, 排球 and 气排球 share one control view here and one watermark view in createInfoView.
        if ("乒乓球".equals(liveInfo.sportType)) {
            return new TableTennisControlView(this, this);
        }
        if ("排球".equals(liveInfo.sportType)) {
            return new TableTennisControlView(this, this);
        }
        if ("气排球".equals(liveInfo.sportType)) {
            return new TableTennisControlView(this, this);
        }
        if("羽毛球".equals(liveInfo.sportType)){
            return new LiveControlView2(this, this);
        }
        if("冰球".equals(liveInfo.sportType)){
            return new LiveControlView(this, this);
        }
        if("棒球".equals(liveInfo.sportType)){
            return new BaseballLiveControls(this, this);
        }
        if("橄榄球".equals(liveInfo.sportType)) {
            return new BMFootballControlView(this, this);
        }
        return new LiveScoreView(this, this);
    }

    /**
     * Mirrors createScoreView branch for branch, so each overlay is paired with the watermark view
     * for the same type; unlisted sports get BMSoccerWaterMarkView.
     */
    private LiveWaterViewBase createInfoView() {
        if ("activity".equals(liveInfo.type)) {
            return new LiveWatermarkView(this, streamingManager);
        }
        if("篮球".equals(liveInfo.sportType)){
            return new BasketballWaterView(this, streamingManager);
        }
        if ("乒乓球".equals(liveInfo.sportType)) {
            return new PingPongWaterView(this, streamingManager);
        }
        if ("排球".equals(liveInfo.sportType)) {
            return new PingPongWaterView(this, streamingManager);
        }
        if ("气排球".equals(liveInfo.sportType)) {
            return new PingPongWaterView(this, streamingManager);
        }
        if("羽毛球".equals(liveInfo.sportType)){
            return new ScoreOverlayView(this, streamingManager);
        }
        if("冰球".equals(liveInfo.sportType)){
            return new LiveScoreOverlay(this, streamingManager);
        }
        if("棒球".equals(liveInfo.sportType)){
            return new ScoreboardView(this, this, streamingManager);
        }
        if("橄榄球".equals(liveInfo.sportType)){
            return new ScoreWaterView(this, streamingManager);
        }
        return new BMSoccerWaterMarkView(this, streamingManager);
    }

    @Override
    public final void onLiveSecondsTick(long seconds) {
        // Ticks can still arrive while the activity is closing; the guard stops them from
        // resetting a detached view.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        infoView.reset();
    }

    @Override
    public final void onReset(boolean didReset) {
        // Clears the moments captured by showEventDialog and showShotTrack.
        pendingUtcSec = 0;
        pendingGameClockSec = 0;
    }

    @Override
    public final void onStreamingStarted() {
        // The callback may come from a non-UI thread, so the watermark is bound on the UI thread.
        runOnUiThread(this::refreshInfoView);
    }

    @Override
    public final void onLiveSecondsChanged(long seconds) {
        // A new map is built on each report with the session id, stream key, network type and
        // name, current total bitrate and device model.
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("passport", AccountManager.getInstance().getSession().getId());
        attributes.put("streamKey", liveInfo.streamKey);
        attributes.put("networkType", NetworkHelper.getNetworkType(this));
        attributes.put("networkName", NetworkHelper.getNetworkName(this));
        attributes.put("totalBitrate", totalBitrate);
        String model = Build.MODEL;
        // Build.MODEL can be blank, in which case "unknown" is sent instead.
        if (ValidateUtil.isBlank(model)) {
            model = "unknown";
        }
        attributes.put("model", model);
        LiveApi.getLiveStreamStatus(attributes);
    }

    /**
     * Built lazily by the show methods below and reused on later calls.
     */
    private SubtitleDialog stopDialog;
    private SubtitleDialog emergencyDialog;
    private SubtitleDialog nextSectionDialog;
    private SubtitleDialog startOvertimeDialog;
    private SubtitleDialog endSetDialog;
    private SubtitleDialog pointDialog;
    private SubtitleDialog changeTeamDialog;

    public final void showStopDialog(boolean isGamePlayState) {
        // The message and button labels are fixed when the dialog is first built, so later calls
        // with a different isGamePlayState reuse the first texts.
        if (stopDialog == null) {
            String message;
            if (isGamePlayState) {
                message = "注意：比赛尚未结束，因为设备、中场休息、现场突发情况等，选择【暂停比赛】后可重新开始直播\n";
            } else {
                message = "注意：活动尚未结束，因为设备、中场休息、现场突发情况等，选择【暂停活动】后可重新开始直播\n";
            }
            // The left button (pause label) runs onStopCancelClick, which pauses and closes; the
            // right button (end label) runs onStopConfirmClick, which ends the live.
            stopDialog = new SubtitleDialog(this, message, null, isGamePlayState ? "暂停比赛" : "暂停活动", isGamePlayState ? "结束比赛" : "结束活动", this::onStopCancelClick, this::onStopConfirmClick);
        }
        stopDialog.show();
    }

    public final void showEmergencyDialog() {
        if (emergencyDialog == null) {
            emergencyDialog = new SubtitleDialog(this, "这是标题", "是否取消紧急录播模式，需要退出重新打开直播页面", "取消", "确认", this::onEmergencyCancelClick, this::onEmergencyConfirmClick);
        }
        // The texts given at construction are replaced on every show, chosen by whether
        // emergencyStatus is above zero.
        if (liveInfo.emergencyStatus > 0) {
            emergencyDialog.showWithText("取消紧急模式", "是否取消紧急录播模式，需要退出重新打开直播页面");
        } else {
            emergencyDialog.showWithText("紧急模式", "是否进入紧急录播模式，需要退出重新打开直播页面");
        }
    }

    private void onEmergencyCancelClick(View view) {
        emergencyDialog.dismiss();
    }

    private void onEmergencyConfirmClick(View view) {
        // Both branches close the live after sending; only the event name depends on the current
        // emergency status.
        if (liveInfo.emergencyStatus > 0) {
            sendEvent("emergencyEnd");
            emergencyDialog.dismiss();
            finishLive();
        } else {
            sendEvent("emergencyBegin");
            emergencyDialog.dismiss();
            finishLive();
        }
    }

    private TagActionPopup playerCardDialog;

    /**
     * One popup is reused for every tag; showLiveTag and onBindEventView both route here.
     */
    public final void showLiveTag(LiveEventView anchor, BMLiveTag liveTag) {
        if (playerCardDialog == null) {
            playerCardDialog = new TagActionPopup(this);
        }
        playerCardDialog.showForTag(liveTag, anchor);
    }

    public final void showNextSection() {
        // With the football overlay, both moving on to the next section and starting overtime are
        // blocked while isGameOver is true.
        if (scoreView instanceof BMFootballControlView) {
            if (((BMFootballControlView) scoreView).isGameOver()) {
                ToastUtil.show("请先结束这档进攻");
                return;
            }
        }
        if (nextSectionDialog == null) {
            nextSectionDialog = new SubtitleDialog(this, "确认进入下一节", null, "取消", "确认", this::onNextSectionCancelClick, this::onNextSectionConfirmClick);
        }
        nextSectionDialog.show();
    }

    public final void showStartOvertime() {
        if (scoreView instanceof BMFootballControlView) {
            if (((BMFootballControlView) scoreView).isGameOver()) {
                ToastUtil.show("请先结束这档进攻");
                return;
            }
        }
        if (startOvertimeDialog == null) {
            startOvertimeDialog = new SubtitleDialog(this, "当前比分0:0, 确认进入加时赛？", null, "取消", "确认", this::onStartOvertimeCancelClick, this::onStartOvertimeConfirmClick);
        }
        // The construction text is a placeholder; each show formats the current totals, e.g. 2 and
        // 2 give "当前比分2:2, 确认进入加时赛？".
        startOvertimeDialog.showWithText(String.format("当前比分%d:%d, 确认进入加时赛？", liveInfo.homeScore, liveInfo.awayScore), null);
    }

    public final void showScoreEdit(int teamIndex) {
        if (scoreEditDialog == null) {
            scoreEditDialog = new ScoreAdjustDialog(this);
        }

        // Index 0 edits the home team; any other index edits the away team.
        if (teamIndex == 0) {
            scoreEditDialog.setTeam(liveInfo.homeTeamId, liveInfo.homeTeamName, liveInfo.homeScore);
        } else {
            scoreEditDialog.setTeam(liveInfo.awayTeamId, liveInfo.awayTeamName, liveInfo.awayScore);
        }

        scoreEditDialog.show();
    }

    public final void showPenaltyShootoutDialog() {
        if (penaltyShootoutDialog == null) {
            penaltyShootoutDialog = new EnterBattleModeDialog(this, this::onPenaltyShootoutCancelClick, this::onPenaltyShootoutConfirmClick);
        }
        // The dialog reads liveInfo each time it is shown, so it reflects the latest data.
        penaltyShootoutDialog.showEnterConfirm(liveInfo);
    }

    private void onPenaltyShootoutCancelClick(View view) {
        penaltyShootoutDialog.dismiss();
    }

    /**
     * The numeric arguments are passed to the base class exactly as written; this path differs
     * from beginLive only in the event name and the final 1.
     */
    private void onPenaltyShootoutConfirmClick(View view) {
        penaltyShootoutDialog.dismiss();
        sendPenaltyEvent("resume", null, 0, 1, 1);
    }

    private void onStartOvertimeCancelClick(View view) {
        startOvertimeDialog.dismiss();
    }

    private void onStartOvertimeConfirmClick(View view) {
        startOvertimeDialog.dismiss();
        sendOverTimeEvent("resume", null, 0, 1, 0, 1, 1);
    }

    private void onNextSectionCancelClick(View view) {
        nextSectionDialog.dismiss();
    }

    private void onNextSectionConfirmClick(View view) {
        nextSectionDialog.dismiss();
        sendSectionEvent("resume", null, 0, 1, 0, 1);
    }

    /**
     * This button is the pause choice, so it goes through pauseAndFinish rather than finishLive.
     */
    private void onStopCancelClick(View view) {
        stopDialog.dismiss();
        pauseAndFinish();
    }

    /**
     * The football guard runs before dismiss, so a blocked end leaves the dialog open.
     */
    private void onStopConfirmClick(View view) {
        if (scoreView instanceof BMFootballControlView) {
            if (((BMFootballControlView) scoreView).isGameOver()) {
                ToastUtil.show("请先结束这档进攻");
                return;
            }
        }
        stopDialog.dismiss();
        finishLive();
    }

    public final void beginLive() {
        sendPenaltyEvent("begin", null, 0, 1, 0);
    }

    public final void updateClockTime() {
        // A positive last-activate time means the clock is running: elapsed = now + enclosed -
        // lastActivate. Example: 600 enclosed seconds with activation 90 s ago gives 690.
        // Otherwise the stored enclosed seconds are used as they are.
        if (liveInfo.clock.getLastActivateUtcSeconds() > 0) {
            long nowSec = Calendar.getInstance().getTimeInMillis() / 1000;
            long secs = nowSec + liveInfo.clock.getEnclosedSeconds() - liveInfo.clock.getLastActivateUtcSeconds();
            gameClockTask.setElapsedSeconds(secs);
        } else {
            gameClockTask.setElapsedSeconds(liveInfo.clock.getEnclosedSeconds());
        }
    }

    /**
     * Needs liveInfo.gameStage to be non-null; the text shows that stage's score, e.g. 25 and 23
     * give "这局比分为 25:23, 确认结束这局?".
     */
    public final void showEndSetDialog() {
        if (endSetDialog == null) {
            endSetDialog = new SubtitleDialog(this, "这局比分为 0:0, 确认结束这局?", "结束这局后,将无法修改之前的比分信息", "取消", "确认", this::onEndSetCancelClick, this::onEndSetConfirmClick);
        }
        endSetDialog.showWithText(String.format("这局比分为 %d:%d, 确认结束这局?", liveInfo.gameStage.getHomeScore(), liveInfo.gameStage.getAwayScore()), null);
    }

    private void onEndSetConfirmClick(View view) {
        endSetDialog.dismiss();
        sendSectionEndEvent("pause", null, 0, 1, 0, 0, 0, 1);
    }

    private void onEndSetCancelClick(View view) {
        endSetDialog.dismiss();
    }

    /**
     * null updates both teams, TRUE only home, FALSE only away; each side updates both the overlay
     * and the watermark.
     */
    public final void applyClothesColor(Boolean homeTeam) {
        if (homeTeam == null || homeTeam) {
            scoreView.onHomeColorChanged(liveInfo.homeLiveClothesColor);
            infoView.updateHomeColor(liveInfo.homeLiveClothesColor);
        }
        if (homeTeam == null || !homeTeam) {
            scoreView.onAwayColorChanged(liveInfo.awayLiveClothesColor);
            infoView.updateAwayColor(liveInfo.awayLiveClothesColor);
        }
    }

    /**
     * Captures wall-clock seconds and the game clock's elapsed seconds as the popup opens; onReset
     * clears both back to zero.
     */
    public final void showEventDialog(int tabIndex) {
        pendingUtcSec = Calendar.getInstance().getTimeInMillis() / 1000;
        pendingGameClockSec = gameClockTask.getElapsedSeconds();
        if (gameEventDialog == null) {
            gameEventDialog = new TeamChoosePopup(this);
        }
        gameEventDialog.showForLive(liveInfo, tabIndex);
    }

    /**
     * The parameter hides the field of the same name, so the dialog gets the caller's info, not
     * this activity's.
     */
    public final void showTeamSelect(String side, BMGameLiveInfo liveInfo) {
        if (teamSelectDialog == null) {
            teamSelectDialog = new LiveClothesDialog(this);
        }
        teamSelectDialog.showForMatch(side, liveInfo);
    }

    private void pauseAndFinish() {
        // A "pause" event is sent before closing except for the sport types 乒乓球, 羽毛球 and 排球.
        if (!"乒乓球".equals(liveInfo.sportType) && !"羽毛球".equals(liveInfo.sportType) && !"排球".equals(liveInfo.sportType)) {
            sendEvent("pause");
        }
        finish();
    }

    public final void showTipView() {
        new PushBeginView(this).attachTo((ViewGroup) findViewById(R.id.content));
    }

    /**
     * Has no effect unless the baseball overlay is active.
     */
    public final void onBaseballScoreStop() {
        if (scoreView instanceof BaseballLiveControls) {
            ((BaseballLiveControls) scoreView).showDisableLayer();
        }
    }

    /**
     * Captures the same two timestamps as showEventDialog before the picker opens at the anchor
     * view.
     */
    public final void showShotTrack(int clickIdx, View anchor) {
        pendingUtcSec = Calendar.getInstance().getTimeInMillis() / 1000;
        pendingGameClockSec = gameClockTask.getElapsedSeconds();
        if (shotTrackDialog == null) {
            shotTrackDialog = new ScorePickerPopup(this);
        }
        shotTrackDialog.showAt(liveInfo, anchor, clickIdx);
    }

    /**
     * Needs teamPickDialog and settingsDialog to exist already, since both are read without null
     * checks. Only type 0 is handled; other types return without doing anything.
     */
    public final void recordEvent(int type, int clickIdx, int pts, int highlightIdx, String playerId) {
        String selectTeamId = teamPickDialog.getTeamId();
        String awayTeamId;
        // Whichever team is not the selected one counts as the other side; a selection that is not
        // the home id makes home the other side.
        if (liveInfo.homeTeamId.equals(selectTeamId)) {
            awayTeamId = liveInfo.awayTeamId;
        } else {
            awayTeamId = liveInfo.homeTeamId;
        }
        if (type == 0) {
            String eventType = null;
            int points = -1;
            if (clickIdx != -1) {
                String teamId;
                // Index 0 credits the selected team, any other index other than -1 credits the
                // other team.
                if (clickIdx == 0) {
                    teamId = selectTeamId;
                } else {
                    teamId = awayTeamId;
                }
                if (pts >= 0) {

                    // 0 maps to "safety" for 2, 1 to "pat" for 1, 2 to "pat" for 2, and 6 to "td"
                    // for 6; any other value, such as 3, sends no score event. Example: pts 2 with
                    // clickIdx 1 and home selected sends "pat" with 2 points for away.
                    if (pts == 0) {
                        eventType = "safety";
                        points = 2;
                    } else if (pts == 1) {
                        eventType = "pat";
                        points = 1;
                    } else if (pts == 2) {
                        eventType = "pat";
                        points = 2;
                    } else if (pts == 6) {
                        eventType = "td";
                        points = 6;
                    }

                }
                if (eventType != null) {
                    postEvent(eventType, teamId, points, 1, 0, 0, 0, 0, playerId, selectTeamId, settingsDialog.getConfirmedTime(), Calendar.getInstance().getTimeInMillis()/1000);
                }
            }
            // A highlight can go out in the same call as a score, with zero points, tied to its
            // own team choice.
            if (highlightIdx != -1) {
                String hilightType = "highlight";
                int hilightPoints = 0;
                String teamId;
                if (highlightIdx == 0) {
                    teamId = selectTeamId;
                } else {
                    teamId = awayTeamId;
                }

                postEvent(hilightType, teamId, hilightPoints, 0, 0, 0, 0, 0, playerId, selectTeamId, settingsDialog.getConfirmedTime(), Calendar.getInstance().getTimeInMillis()/1000);
            }
            // Clears the team and turns off the overlay's highlight text, so the next
            // showLineupDialog goes back through the settings dialog.
            teamPickDialog.setTeamId(null);
            if (scoreView instanceof BMFootballControlView) {
                ((BMFootballControlView) scoreView).setHighlightText(false);
            }
        }
    }

    public final BMGameLiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * With no team chosen yet, the settings dialog opens instead. Otherwise the team confirmed
     * there is copied in and the record dialog opens.
     */
    public final void showLineupDialog() {
        if (teamPickDialog == null) {
            teamPickDialog = new ScoreRecordDialog(this);
        }
        if (ValidateUtil.isBlank(teamPickDialog.getTeamId())) {
            showSettingsDialog();
        } else {
            teamPickDialog.setTeamId(settingsDialog.getConfirmedTeamId());
            teamPickDialog.show();
        }
    }

    public final void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new NextDownDialog(this);
        }
        // Fresh liveInfo is handed over on every show, not only when the dialog is first built.
        settingsDialog.setGameInfo(liveInfo);
        settingsDialog.show();
    }

    /**
     * Needs both teamPickDialog and settingsDialog to exist. It copies the confirmed team, turns
     * on highlight text, and shows the confirmed down on the watermark, flagged by whether that
     * team is home.
     */
    public void resumeAfterEvent() {
        teamPickDialog.setTeamId(settingsDialog.getConfirmedTeamId());
        if (scoreView instanceof BMFootballControlView) {
            ((BMFootballControlView) scoreView).setHighlightText(true);
            if (infoView instanceof ScoreWaterView) {
                ((ScoreWaterView) infoView).updateSection(liveInfo.homeTeamId.equals(settingsDialog.getConfirmedTeamId()), settingsDialog.getDownText());
            }
        }
    }

    /**
     * Bitrate updates only reach the score overlay's speed display.
     */
    @Override
    public final void onBitrateUpdated(int kbps) {
        scoreView.updateSpeed(kbps);
    }

    private void onChangeTeamCancelClick(View view) {
        changeTeamDialog.dismiss();
    }

    private void onChangeTeamConfirmClick(View view) {
        // The event names the team that is not attacking now: with home attacking it sends away,
        // otherwise home.
        sendScoreEvent("teamExchange", liveInfo.homeTeamId.equals(liveInfo.baseBall.attackTeamId) ? liveInfo.awayTeamId : liveInfo.homeTeamId, 0, 1);
        changeTeamDialog.dismiss();
    }

    public final void showChangeTeamDialog() {
        if (changeTeamDialog == null) {
            changeTeamDialog = new SubtitleDialog(this, "换攻防球队?", "请再次确认3振出局数据", "取消", "确认", this::onChangeTeamCancelClick, this::onChangeTeamConfirmClick);
        }
        changeTeamDialog.show();
    }

    public final void showPointDialog(String title, String text, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Built on every call, so the buttons run this call's listeners (each row of the baseball
        // team choice passes its own).
        pointDialog = new SubtitleDialog(this, title, "点位的", "取消", "确认", (view) -> {
            runPointCancel(cancelListener, view);
        }, (view) -> {
            runPointConfirm(confirmListener, view);
        });
        pointDialog.showWithText(title, text);
    }

    /**
     * The caller's listener runs before the dialog closes; pointDialog holds the dialog built by
     * the latest showPointDialog call.
     */
    private void runPointCancel(View.OnClickListener listener, View view) {
        listener.onClick(view);
        pointDialog.dismiss();
    }

    /**
     * Same order as runPointCancel: the caller's confirm action runs first, then the dialog
     * closes.
     */
    private void runPointConfirm(View.OnClickListener listener, View view) {
        listener.onClick(view);
        pointDialog.dismiss();
    }
}
