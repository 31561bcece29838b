/*
 * A control overlay for a basketball live stream. It inflates a layout, sends button clicks to one
 * handler and draws the game state held in a BMGameLiveInfo. The host activity pushes state in
 * through bindLiveInfo, updateSpeed, onTeamChanged and the color-change callbacks. Clicks go back
 * out as activity calls, chosen by the clock's prepare flag and status string. Shared state is
 * small: lastSpeedKb remembers the previous speed band so the speed badge is repainted only on a
 * band change, and the mute dialog is built on the first voice click and then reused.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppConfig;
import app.live.api.LiveApi;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;
import app.widget.MessageDialog;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import okhttp3.Call;

/**
 * 控制条
 */

public class BasketballControlBar extends LiveControlsBase implements View.OnClickListener {

    private TextView beginButton;
    private ImageView homeTeamColor;
    private ImageView awayTeamColor;
    private ImageView homeBtn;
    private ImageView awayBtn;
    private ImageView highlight;
    private TextView stateView;
    private TextView pauseButton;
    private TextView homeTeam;
    private TextView awayTeam;
    private TextView homeScore;
    private TextView awayScore;
    private ImageView shareButton;
    private TextView sectionLabel;
    private ImageView stopButton;
    private TextView netSpeed;
    /**
     * Host activity; it is both the source of the live info read on every click and the target of
     * every action this bar triggers.
     */
    private BMFinalAVStreamingActivity activity;
    /**
     * Built in code rather than found in the layout. Its contents are refreshed through
     * refreshTags and updateLiveInfo.
     */
    private LiveTagListView scoreBoard;
    /**
     * Speed from the previous updateSpeed call. It starts at 0, which falls in the red band that
     * initBackgrounds paints first.
     */
    private int lastSpeedKb;
    /**
     * Selected means muted. Both mute handlers read and flip this flag.
     */
    private TextView voiceButton;
    /**
     * Null until the voice button is first clicked; the same dialog is shown again on later
     * clicks.
     */
    private MessageDialog confirmDialog;
    private View dotView;
    private TextView resumeButton;
    private ImageView emergencyButton;
    private TextView plusButton;
    private View topBtns;
    private TextView sectionButton;
    private LinearLayout buttonRow;

    /**
     * The order of steps matters. activity must be set before initViews, which reads
     * activity.getLiveInfo() to build the score board. initBackgrounds and bindListeners
     * dereference fields that only initViews fills.
     */
    public BasketballControlBar(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_basketball_btn_layout, this);
        this.activity = activity;
        initViews();
        initBackgrounds();
        bindListeners();
    }

    /**
     * Static accessors for private fields, used by the anonymous HTTP callback in onTeamChanged.
     */
    public static ImageView getHomeTeamColor(BasketballControlBar bar) {
        return bar.homeTeamColor;
    }

    public static ImageView getAwayTeamColor(BasketballControlBar bar) {
        return bar.awayTeamColor;
    }

    public static BMFinalAVStreamingActivity getActivity(BasketballControlBar bar) {
        return bar.activity;
    }

    private void initViews() {
        beginButton = findViewById(R.id.gameBegin);
        homeTeamColor = findViewById(R.id.homeTeamColor);
        awayTeamColor = findViewById(R.id.awayTeamColor);
        homeTeam = findViewById(R.id.homeTeam);
        awayTeam = findViewById(R.id.awayTeam);
        homeScore = findViewById(R.id.homeScore);
        homeBtn = findViewById(R.id.homeBtn);
        awayScore = findViewById(R.id.awayScore);
        awayBtn = findViewById(R.id.awayBtn);
        highlight = findViewById(R.id.highlight);
        topBtns = findViewById(R.id.topBtns);
        stopButton = findViewById(R.id.stop);
        stateView = findViewById(R.id.state);
        pauseButton = findViewById(R.id.pause);
        shareButton = findViewById(R.id.share);
        netSpeed = findViewById(R.id.netSpeed);
        resumeButton = findViewById(R.id.resume);
        sectionButton = findViewById(R.id.section);
        plusButton = findViewById(R.id.plus);
        buttonRow = findViewById(R.id.btns);
        dotView = findViewById(R.id.dot);
        sectionLabel = findViewById(R.id.sectionLabel);
        emergencyButton = findViewById(R.id.emergency);
        voiceButton = findViewById(R.id.voice);

        // The board is sized 160dp wide with wrapped height and gets the live info as it stands at
        // construction. Later changes reach it through updateLiveInfo and refreshTags.
        scoreBoard = new LiveTagListView(getContext(), activity.getLiveInfo());
        addView(scoreBoard,
                new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160.0F), RelativeLayout.LayoutParams.WRAP_CONTENT));

    }

    private void bindListeners() {
        beginButton.setOnClickListener(this);
        homeTeamColor.setOnClickListener(this);
        awayTeamColor.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        awayBtn.setOnClickListener(this);
        highlight.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        sectionButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);
    }

    /**
     * Handler for the dialog's "否" (no) answer, which unmutes. It changes state only if currently
     * muted, but always dismisses the dialog. confirmDialog is non-null here because only that
     * dialog calls this.
     */
    private void onMicOn(View view) {
        if (voiceButton.isSelected()) {
            voiceButton.setSelected(false);
            voiceButton.setText("麦克风:开");
            ToastUtil.show("麦克风:开");
            activity.setMute(false);
        }

        confirmDialog.dismiss();
    }

    /**
     * Handler for the "是" (yes) answer: mutes only if not already muted, and dismisses the dialog
     * in every case.
     */
    private void onMicOff(View view) {
        if (!voiceButton.isSelected()) {
            voiceButton.setSelected(true);
            voiceButton.setText("麦克风:关");
            ToastUtil.show("麦克风:关");
            activity.setMute(true);
        }
        confirmDialog.dismiss();
    }

    //开始比赛
    private void onBeginClick() {
        // The game can start only when both clothes colors map to an icon in qyIconResIds. If both
        // are missing, the home team's picker opens first. After picking, the user must press
        // begin again; this method does not continue on its own.
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        Integer homeRes = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer awayRes = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
        if (homeRes == null || awayRes == null) {
            ToastUtil.show("请先选择球队队服颜色");
            if (homeRes == null) {
                activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else {
                activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            }
        } else {
            activity.beginLive();
        }
    }

    private void initBackgrounds() {
        // 8dp corner radius shared by the resume, section and plus buttons below.
        int r = WindowUtil.dpToPx(8.0F);
        ((RelativeLayout.LayoutParams) topBtns.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30.0F));

        // Red matches the initial lastSpeedKb of 0, so updateSpeed needs no repaint until the
        // speed leaves the below-80 band.
        netSpeed.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        pauseButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));
        shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(0), DrawableUtil.createRoundRectShape(1000,
                0x85000000, 0, 0)));

        //开始比赛
        beginButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red),
                WindowUtil.dpToPx(4.0F)));

        homeTeamColor.setBackground(DrawableUtil.createTransparentSelector());
        awayTeamColor.setBackground(DrawableUtil.createTransparentSelector());


        highlight.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_tag_jc),
                getResources().getDrawable(R.drawable.bm_tag_jc_hl)));

        resumeButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, r));
        sectionButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, r));
        plusButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, r));

        voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xFF797979, 0xFF797979, 0,
                WindowUtil.dpToPx(4.0F)));
    }

    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // Negative scores are shown as "0". For example, a homeScore of -1 shows "0", and 12 shows
        // "12".
        homeScore.setText(liveInfo.homeScore < 0 ? "0" : String.valueOf(liveInfo.homeScore));
        awayScore.setText(liveInfo.awayScore < 0 ? "0" : String.valueOf(liveInfo.awayScore));
        homeTeam.setText(liveInfo.homeTeamName);
        awayTeam.setText(liveInfo.awayTeamName);
        sectionLabel.setText(BasketballWaterView.getStageText(liveInfo.clock.getCurrentSection(), liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));

        // A zero or negative emergencyStatus shows the enter-emergency icon; any positive value
        // shows the cancel icon.
        emergencyButton.setImageResource(liveInfo.emergencyStatus <= 0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);

        String status = liveInfo.clock.getStatus();
        // Until prepareDone is positive, the status string is ignored. Only the begin button stays
        // visible, and the activity is asked to show its tip view.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            //数据尚未准备好
            activity.showTipView();
            resumeButton.setVisibility(GONE);
            plusButton.setVisibility(GONE);
            sectionButton.setVisibility(GONE);
            beginButton.setVisibility(VISIBLE);
            homeScore.setVisibility(GONE);
            awayScore.setVisibility(GONE);
            highlight.setVisibility(GONE);
            pauseButton.setVisibility(GONE);
            scoreBoard.setVisibility(GONE);
            sectionLabel.setVisibility(GONE);
        } else {
            // An unmatched status leaves every visibility as it was, but updateClockTime below
            // still runs.
            switch (status) {
                //准备好可以开始比赛
                case "readyToRun":
                    resumeButton.setVisibility(GONE);
                    beginButton.setVisibility(VISIBLE);

                    //隐藏分数等控件
                    homeScore.setVisibility(GONE);
                    awayScore.setVisibility(GONE);
                    highlight.setVisibility(GONE);
                    sectionButton.setVisibility(GONE);
                    plusButton.setVisibility(GONE);
                    pauseButton.setVisibility(GONE);
                    scoreBoard.setVisibility(VISIBLE);
                    sectionLabel.setVisibility(GONE);
                    break;
                //运行中
                case "running":
                    resumeButton.setVisibility(GONE);
                    // After the start, begin becomes INVISIBLE rather than GONE, so it keeps its
                    // layout space and the other buttons don't shift.
                    beginButton.setVisibility(INVISIBLE);

                    homeScore.setVisibility(VISIBLE);
                    awayScore.setVisibility(VISIBLE);
                    highlight.setVisibility(VISIBLE);
                    sectionButton.setVisibility(GONE);
                    plusButton.setVisibility(GONE);
                    pauseButton.setVisibility(VISIBLE);
                    scoreBoard.setVisibility(VISIBLE);
                    sectionLabel.setVisibility(VISIBLE);
                    break;
                //暂停状态
                case "halt":

                    // During a halt, next-section and overtime buttons are offered only outside
                    // overtime. An overtime flag greater than 0 hides both.
                    if (liveInfo.clock.getIsOverTime() > 0) {
                        sectionButton.setVisibility(GONE);
                        plusButton.setVisibility(GONE);
                    } else {
                        sectionButton.setVisibility(VISIBLE);
                        plusButton.setVisibility(VISIBLE);
                    }

                    resumeButton.setVisibility(VISIBLE);
                    beginButton.setVisibility(INVISIBLE);

                    homeScore.setVisibility(VISIBLE);
                    awayScore.setVisibility(VISIBLE);
                    highlight.setVisibility(GONE);
                    pauseButton.setVisibility(GONE);
                    scoreBoard.setVisibility(VISIBLE);
                    sectionLabel.setVisibility(VISIBLE);
                    break;
                //比赛结束
                case "stop":
                    resumeButton.setVisibility(GONE);
                    sectionButton.setVisibility(GONE);
                    plusButton.setVisibility(GONE);
                    beginButton.setVisibility(INVISIBLE);

                    homeScore.setVisibility(VISIBLE);
                    awayScore.setVisibility(VISIBLE);
                    highlight.setVisibility(GONE);
                    pauseButton.setVisibility(GONE);
                    scoreBoard.setVisibility(GONE);
                    sectionLabel.setVisibility(VISIBLE);
                    break;
            }
            // The clock display is refreshed only on the prepared path, after visibilities are
            // set.
            activity.updateClockTime();
        }
    }

    @Override
    public final void updateSpeed(int speed) {
        if (speed < 80) {
            if (lastSpeedKb >= 80) {
                netSpeed.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speed < 150) {
            if (lastSpeedKb >= 150 || lastSpeedKb < 80) {
                netSpeed.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else if (lastSpeedKb < 150) {
            netSpeed.setBackground(DrawableUtil.createRoundRectShape(1000, 0xFF00CD00, 0, 0));
        }
        lastSpeedKb = speed;
        // The text is updated on every call, whatever the band.
        netSpeed.setText(String.format("%dKB/s", speed));
    }

    @Override
    public final void onTeamChanged(final String teamId, final String colorId) {
        homeTeamColor.setEnabled(false);
        awayTeamColor.setEnabled(false);
        BMGameLiveInfo liveInfo = activity.getLiveInfo();

        final String homeColor;
        final String awayColor;
        final boolean isHome;

        // Only the changed side takes colorId; the other side resends its current color, since the
        // request carries both.
        if (teamId.equals(liveInfo.homeTeamId)) {
            isHome = true;
            homeColor = colorId;
            awayColor = liveInfo.awayLiveClothesColor;
        } else {
            isHome = false;
            homeColor = liveInfo.homeLiveClothesColor;
            awayColor = colorId;
        }

        final BMGameLiveInfo info = liveInfo;
        LiveApi.updateClothesColor(liveInfo.id, homeColor, awayColor, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object obj) {
                ToastUtil.show(error.getMessage());
                getHomeTeamColor(BasketballControlBar.this).setEnabled(true);
                getAwayTeamColor(BasketballControlBar.this).setEnabled(true);
            }

            @Override
            public void onResponse(Call call, Object data) {
                getHomeTeamColor(BasketballControlBar.this).setEnabled(true);
                getAwayTeamColor(BasketballControlBar.this).setEnabled(true);
                info.homeLiveClothesColor = homeColor;
                info.awayLiveClothesColor = awayColor;
                getActivity(BasketballControlBar.this).applyClothesColor(isHome);
            }
        });
    }

    @Override
    public final void resetInfoPanel() {
        scoreBoard.refreshTags();
    }

    @Override
    public final void onAwayColorChanged(String id) {
        Integer resId = AppConfig.qyIconResIds.get(id);
        awayTeamColor.setImageResource(resId == null ? R.drawable.bm_qy_add : resId.intValue());
        scoreBoard.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final void onHomeColorChanged(String id) {
        Integer resId = AppConfig.qyIconResIds.get(id);
        homeTeamColor.setImageResource(resId == null ? R.drawable.bm_qy_add : resId.intValue());
        scoreBoard.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final View getDotView() {
        return dotView;
    }

    @Override
    public final TextView getStateView() {
        return stateView;
    }


    @Override
    public void onClick(View view) {
        final BMGameLiveInfo liveInfo = activity.getLiveInfo();
        if (voiceButton == view) {
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是",
                        v -> onMicOn(v),
                        v -> onMicOff(v));
            }
            confirmDialog.show();
        } else if (liveInfo.clock.getPrepareDone() <= 0) {
            if (view == stopButton) {
                activity.onBackPressed();
            } else if (view == shareButton) {
                activity.showShareDialog();
            } else {
                ToastUtil.show("请先确认进入现场推流");
            }
        } else {
            // Before kickoff, begin, stop, both color pickers and share act. Stop here backs out
            // instead of opening the stop dialog.
            if ("readyToRun".equals(liveInfo.clock.getStatus())) {
                //开始比赛
                if (view == beginButton) {
                    onBeginClick();
                } else if (view == stopButton) {
                    activity.onBackPressed();
                } else if (view == homeTeamColor) {
                    activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
                } else if (view == shareButton) {
                    activity.showShareDialog();
                } else if (view == awayTeamColor) {
                    activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
                } else {
                    ToastUtil.show("做好准备后请 开赛");
                }
            } else {

                // The home check is a separate if, not the head of the chain below. A home click
                // matches none of the later branches, so only showShotTrack(0) runs. 0 and 1 are
                // the side indexes passed for home and away.
                if (view == homeBtn) {
                    activity.showShotTrack(0, homeBtn);
                }
                if (view == awayBtn) {
                    activity.showShotTrack(1, awayBtn);
                } else if (view == highlight) {
                    activity.showEventDialog(1);
                } else if (view == stopButton) {
                    // Once the game has started, stop asks for confirmation through the stop
                    // dialog instead of leaving directly.
                    activity.showStopDialog(true);
                } else if (view == resumeButton) {
                    // Resume and pause go to the activity as the event names "resume" and "pause".
                    // bindLiveInfo then switches the visible button when the status changes.
                    activity.sendEvent("resume");
                } else if (view == pauseButton) {
                    activity.sendEvent("pause");
                } else if (view == homeTeamColor) {
                    activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
                } else if (view == awayTeamColor) {
                    activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
                } else if (view == sectionButton) {
                    // Only reachable while halted outside overtime, since bindLiveInfo shows this
                    // button only then.
                    activity.showNextSection();
                } else if (view == shareButton) {
                    activity.showShareDialog();
                } else if (view == emergencyButton) {
                    activity.showEmergencyDialog();
                } else if (view == plusButton) {
                    // Starts overtime. Its button has the same visibility rule as the section
                    // button.
                    activity.showStartOvertime();
                }
            }
        }
    }
}
