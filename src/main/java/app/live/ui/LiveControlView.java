/*
 * Builds the on-screen controls for a live match stream: it inflates a layout, styles the buttons,
 * and keeps their visibility in step with the match clock. The streaming activity passed in
 * supplies the live info through getLiveInfo and receives almost every action, so it must be set
 * before the views are built. bindLiveInfo redraws scores and labels and shows or hides controls
 * by the clock's prepare flag and status. onClick gates taps through the same three stages: not
 * yet prepared, ready to run, and under way. A jersey color change is sent to the server first and
 * written into the shared live info only when the request succeeds.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtil;
import app.util.HttpUtil;
import app.widget.MessageDialog;
import app.live.api.LiveApi;
import app.common.AppConfig;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class LiveControlView extends LiveControlsBase implements View.OnClickListener {
    /**
     * Last value given to updateSpeed, starting at 0; it is compared with the new value so the
     * background is rebuilt only when the speed moves into another tier.
     */
    private int speedKb;
    private TextView beginButton;
    private ImageView homeColorView;
    private ImageView awayColorView;
    private TextView homeTeamName, awayTeamName;
    private TextView homeScoreText, homePenaltyText;
    private TextView awayScoreText, awayPenaltyText;
    private ImageView goalButton;

    private View topButtons;
    private TextView netSpeedText;
    private TextView resumeButton;
    private TextView pauseButton;
    private TextView sectionText;
    private TextView plusButton;
    private TextView stateText;
    private ImageView shareButton;
    private ImageView stopButton;
    private TextView penaltyButton;

    private TextView penaltyLabel;
    private View dotView;
    private ImageView emergencyIcon;
    private TextView voiceText;
    private ImageView highlightButton;
    private LiveTagListView tagListView;
    /**
     * Created on the first tap of the voice button and reused after that, so the two callbacks are
     * bound once.
     */
    private MessageDialog confirmDialog;
    private BMFinalAVStreamingActivity activity;

    public LiveControlView(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        // The layout is inflated into this view, so the findViewById calls in initViews find its
        // children.
        FrameLayout.inflate(context, R.layout.bm_bingqiu_btn_layout, this);
        // This must be assigned before initViews, because initViews builds the tag list from
        // activity.getLiveInfo().
        this.activity = activity;
        initViews();
        initButtons();

        // Listeners are attached last, because they need the fields that initViews fills.
        initListeners();
    }

    private void initViews() {
        beginButton = findViewById(R.id.gameBegin);
        homeColorView = findViewById(R.id.homeTeamColor);
        awayColorView = findViewById(R.id.awayTeamColor);
        homeTeamName = findViewById(R.id.homeTeam);
        awayTeamName = findViewById(R.id.awayTeam);
        homeScoreText = findViewById(R.id.homeScore);
        homePenaltyText = findViewById(R.id.homePenalty);
        awayScoreText = findViewById(R.id.awayScore);
        awayPenaltyText = findViewById(R.id.awayPenalty);
        goalButton = findViewById(R.id.goal);
        highlightButton = findViewById(R.id.highlight);
        topButtons = findViewById(R.id.topBtns);
        stopButton = findViewById(R.id.stop);
        stateText = findViewById(R.id.state);
        pauseButton = findViewById(R.id.pause);
        shareButton = findViewById(R.id.share);
        netSpeedText = findViewById(R.id.netSpeed);
        resumeButton = findViewById(R.id.resume);
        sectionText = findViewById(R.id.section);
        plusButton = findViewById(R.id.plus);
        penaltyButton = findViewById(R.id.penalty);
        dotView = findViewById(R.id.dot);
        penaltyLabel = findViewById(R.id.penaltyLabel);
        emergencyIcon = findViewById(R.id.emergency);
        voiceText = findViewById(R.id.voice);
        // The tag list is built in code rather than inflated, starting from the activity's current
        // live info.
        tagListView = new LiveTagListView(getContext(), activity.getLiveInfo());

        // It is added after the inflated children, so it is drawn above them, and it has a fixed
        // width of 160dp.
        addView(tagListView, new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initListeners() {
        // Every control uses this one listener, and onClick tells them apart by comparing view
        // identity.
        beginButton.setOnClickListener(this);
        homeColorView.setOnClickListener(this);
        awayColorView.setOnClickListener(this);
        goalButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        penaltyButton.setOnClickListener(this);
        sectionText.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        emergencyIcon.setOnClickListener(this);
        voiceText.setOnClickListener(this);
    }

    /**
     * The voice view's selected state is the mute flag. The microphone is switched on only when it
     * is currently muted, so choosing "on" twice does not toast or call setMute again, and the
     * dialog is dismissed in either case.
     */
    private void onMicEnabled(View v) {
        if (voiceText.isSelected()) {
            voiceText.setSelected(false);
            voiceText.setText("麦克风:开");
            ToastUtil.show("麦克风:开");
            activity.setMute(false);
        }
        confirmDialog.dismiss();
    }

    /**
     * This mirrors onMicEnabled: it mutes only when not already muted, then dismisses the dialog.
     */
    private void onMicDisabled(View v) {
        if (!voiceText.isSelected()) {
            voiceText.setSelected(true);
            voiceText.setText("麦克风:关");
            ToastUtil.show("麦克风:关");
            activity.setMute(true);
        }
        confirmDialog.dismiss();
    }

    /**
     * Both jersey colors must map to an icon in AppConfig.qyIconResIds before the stream can
     * start. If both are missing, the home team is asked first, and the away team is asked on the
     * next tap.
     */
    private void beginGame() {
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        Integer homeColorId = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer awayColorId = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
        if (homeColorId == null || awayColorId == null) {
            ToastUtil.show("请先选择球队队服颜色");
            if (homeColorId == null) {
                activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else {
                activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            }
        } else {
            activity.beginLive();
        }
    }

    private void initButtons() {
        // A radius of 1000 px is larger than half of any of these views' heights, so those
        // backgrounds are drawn as pills. The fills 0x85000000 and 0x99000000 are black at alpha
        // 133 and 153, which is about 52% and 60%.
        int radius = WindowUtil.dpToPx(8);

        RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams) topButtons.getLayoutParams();
        topLp.topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30));
        // The red background matches the below-80 tier of the initial speedKb of 0, so updateSpeed
        // does not need to redraw it for a first low reading.
        netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        pauseButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));
        shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(0), DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0)));
        beginButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4)));

        homeColorView.setBackground(DrawableUtil.createTransparentSelector());
        awayColorView.setBackground(DrawableUtil.createTransparentSelector());

        goalButton.setBackground(DrawableUtil.createDrawableSelector(
                getResources().getDrawable(R.drawable.bm_tag_goal_ice), getResources().getDrawable(R.drawable.bm_tag_goal_ice_select)));
        highlightButton.setBackground(DrawableUtil.createDrawableSelector(
                getResources().getDrawable(R.drawable.bm_tag_jc), getResources().getDrawable(R.drawable.bm_tag_jc_hl)));
        resumeButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, radius));
        penaltyButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, radius));
        sectionText.setBackground(DrawableUtil.createRoundSelector(0x99000000, radius));
        plusButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, radius));
        voiceText.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xff797979, 0xff797979, 0, WindowUtil.dpToPx(4)));
    }


    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // Negative scores are shown as 0; for example, homeScore -1 displays "0".
        homeScoreText.setText(liveInfo.homeScore < 0 ? "0" : String.valueOf(liveInfo.homeScore));
        awayScoreText.setText(liveInfo.awayScore < 0 ? "0" : String.valueOf(liveInfo.awayScore));
        homeTeamName.setText(liveInfo.homeTeamName);
        awayTeamName.setText(liveInfo.awayTeamName);
        emergencyIcon.setImageResource(liveInfo.emergencyStatus > 0 ? R.drawable.bm_ic_cancel_emergency_mode : R.drawable.bm_ic_emergency_mode);

        // Penalty counts appear only during a shootout and are wrapped in parentheses, so
        // homePenalty 3 shows "(3)" and a negative count shows "(0)".
        if (liveInfo.clock.getIsPenaltyShootout() <= 0) {
            homePenaltyText.setVisibility(View.GONE);
            awayPenaltyText.setVisibility(View.GONE);
        } else {
            homePenaltyText.setText(String.format("(%d)", liveInfo.homePenalty < 0 ? 0 : liveInfo.homePenalty));
            awayPenaltyText.setText(String.format("(%d)", liveInfo.awayPenalty < 0 ? 0 : liveInfo.awayPenalty));
            homePenaltyText.setVisibility(View.VISIBLE);
            awayPenaltyText.setVisibility(View.VISIBLE);
        }

        // The shootout takes priority over overtime. Only when neither flag is set does the label
        // come from the current section's stage text.
        if (liveInfo.clock.getIsPenaltyShootout() > 0) {
            penaltyLabel.setText("点球大战");
        } else if (liveInfo.clock.getIsOverTime() > 0) {
            penaltyLabel.setText("加时赛");
        } else {
            penaltyLabel.setText(BasketballWaterView.getStageText(liveInfo.clock.getCurrentSection(),
                    liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));
        }

        String status = liveInfo.clock.getStatus();
        // Before preparation the status is not consulted: only the begin button stays visible, the
        // tip view is shown, and the clock time is not refreshed.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            activity.showTipView();
            resumeButton.setVisibility(View.GONE);
            penaltyButton.setVisibility(View.GONE);
            sectionText.setVisibility(View.GONE);
            plusButton.setVisibility(View.GONE);
            beginButton.setVisibility(View.VISIBLE);
            homeScoreText.setVisibility(View.GONE);
            awayScoreText.setVisibility(View.GONE);
            goalButton.setVisibility(View.GONE);
            highlightButton.setVisibility(View.GONE);
            penaltyLabel.setVisibility(View.GONE);
            tagListView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
        } else {
            // A status that is not listed here leaves every control as the previous bind left it.
            switch (status) {
                case "halt":
                    // While halted, a penalty shootout can be started unless one is already under
                    // way, and the next-section and overtime buttons appear only in regular time.
                    // The begin button is INVISIBLE rather than GONE, so it still takes up its
                    // space in the layout.
                    if (liveInfo.clock.getIsPenaltyShootout() <= 0) {
                        penaltyButton.setVisibility(View.VISIBLE);
                        if (liveInfo.clock.getIsOverTime() <= 0) {
                            plusButton.setVisibility(View.VISIBLE);
                            sectionText.setVisibility(View.VISIBLE);
                        } else {
                            plusButton.setVisibility(View.GONE);
                            sectionText.setVisibility(View.GONE);
                        }

                    } else {
                        penaltyButton.setVisibility(View.GONE);
                        sectionText.setVisibility(View.GONE);
                        plusButton.setVisibility(View.GONE);
                    }
                    resumeButton.setVisibility(View.VISIBLE);
                    beginButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    penaltyLabel.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    tagListView.setVisibility(View.VISIBLE);
                    break;
                // While the clock runs, goal, highlight and pause are the available actions, and
                // the between-period buttons are hidden.
                case "running":
                    resumeButton.setVisibility(View.GONE);
                    penaltyButton.setVisibility(View.GONE);
                    sectionText.setVisibility(View.GONE);
                    plusButton.setVisibility(View.GONE);
                    beginButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.VISIBLE);
                    highlightButton.setVisibility(View.VISIBLE);
                    penaltyLabel.setVisibility(View.VISIBLE);
                    tagListView.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    break;
                // Ready to run shows the begin button and the tag list, and hides the scores until
                // play starts.
                case "readyToRun":
                    resumeButton.setVisibility(View.GONE);
                    penaltyButton.setVisibility(View.GONE);
                    sectionText.setVisibility(View.GONE);
                    plusButton.setVisibility(View.GONE);
                    beginButton.setVisibility(View.VISIBLE);
                    homeScoreText.setVisibility(View.GONE);
                    awayScoreText.setVisibility(View.GONE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    penaltyLabel.setVisibility(View.GONE);
                    tagListView.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    break;
                // After a stop, scores and labels stay on screen, but every clock action is
                // hidden.
                case "stop":
                    resumeButton.setVisibility(View.GONE);
                    penaltyButton.setVisibility(View.GONE);
                    sectionText.setVisibility(View.GONE);
                    plusButton.setVisibility(View.GONE);
                    beginButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    penaltyLabel.setVisibility(View.VISIBLE);
                    tagListView.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    break;
            }

            // The clock display is refreshed only after preparation, and it follows whichever
            // status branch ran.
            activity.updateClockTime();
        }
    }

    @Override
    public final void updateSpeed(int speedKb) {
        // Tiers are below 80 red, 80 to 149 orange, and 150 or more green. For example, a previous
        // 100 and a new 60 take the first branch, and since 100 ≥ 80 the background turns red; a
        // previous 120 and a new 130 are both orange, so nothing is rebuilt.
        if (speedKb < 80) {
            if (this.speedKb >= 80) {
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speedKb < 150) {
            if (this.speedKb >= 150 || this.speedKb < 80) {
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else {
            if (this.speedKb < 150) {
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff00cd00, 0, 0));
            }
        }
        // The stored value is updated after the comparison, so the next call compares against this
        // reading.
        this.speedKb = speedKb;

        netSpeedText.setText(String.format("%dKB/s", speedKb));
    }

    @Override
    public final void onTeamChanged(String teamId, String index) {
        // Both color pickers stay disabled while the request is pending, so a second change cannot
        // overlap it; both are enabled again on failure and on success.
        homeColorView.setEnabled(false);
        awayColorView.setEnabled(false);
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        String homeColor;
        String awayColor;
        boolean isHomeTeam;
        // the chosen color replaces the given team's color, the other team keeps its own
        if (teamId.equals(liveInfo.homeTeamId)) {
            homeColor = index;
            awayColor = liveInfo.awayLiveClothesColor;
            isHomeTeam = true;
        } else {
            homeColor = liveInfo.homeLiveClothesColor;
            awayColor = index;
            isHomeTeam = false;
        }
        // The shared liveInfo is changed only in onResponse, so a failed request leaves the old
        // colors in place and shows the error message.
        LiveApi.updateClothesColor(liveInfo.id, homeColor, awayColor, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object cache) {
                ToastUtil.show(error.getMessage());
                homeColorView.setEnabled(true);
                awayColorView.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, Object response) {
                homeColorView.setEnabled(true);
                awayColorView.setEnabled(true);
                liveInfo.homeLiveClothesColor = homeColor;
                liveInfo.awayLiveClothesColor = awayColor;
                // The live info is updated first, so applyClothesColor reads the new colors;
                // isHomeTeam tells it which side changed.
                activity.applyClothesColor(isHomeTeam);
            }
        });
    }

    @Override
    public final void resetInfoPanel() {
        tagListView.refreshTags();
    }

    /**
     * This updates the away jersey icon, while onHomeColorChanged updates the home one. A color with no
     * mapped icon shows the add icon.
     */
    @Override
    public final void onAwayColorChanged(String color) {
        Integer id = AppConfig.qyIconResIds.get(color);
        awayColorView.setImageResource(id == null ? R.drawable.bm_qy_add : id);
        tagListView.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final void onHomeColorChanged(String color) {
        // If the color has no entry in qyIconResIds, the add icon is shown, which invites the user
        // to pick one.
        Integer id = AppConfig.qyIconResIds.get(color);
        homeColorView.setImageResource(id == null ? R.drawable.bm_qy_add : id);
        tagListView.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final View getDotView() {
        return dotView;
    }

    @Override
    public final TextView getStateView() {
        return stateText;
    }

    @Override
    public void onClick(View v) {
        BMGameLiveInfo gameLiveInfo = activity.getLiveInfo();
        // The voice button is checked before the prepare flag, so it works at every stage.
        if (voiceText == v) {
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", (v2) -> {
                    onMicEnabled(v2);
                }, (v3) -> {
                    onMicDisabled(v3);
                });
            }
            confirmDialog.show();
        } else if (gameLiveInfo.clock.getPrepareDone() <= 0) {
            if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else
                ToastUtil.show("请先确认进入现场推流");
        } else if ("readyToRun".equals(gameLiveInfo.clock.getStatus())) {
            if (v == beginButton) {
                beginGame();
            } else if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == homeColorView) {
                activity.showTeamSelect(gameLiveInfo.homeTeamId, gameLiveInfo);
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else if (v == awayColorView) {
                activity.showTeamSelect(gameLiveInfo.awayTeamId, gameLiveInfo);
            } else
                ToastUtil.show("做好准备后请 开赛");
        } else {
            // Any other status, such as halt, running or stop, reaches this branch. Here the stop
            // button opens showStopDialog(true) instead of going straight back, and a view with no
            // matching case does nothing.
            if (v == goalButton) {
                // The event dialog receives 0 for the goal button and 1 for the highlight button.
                activity.showEventDialog(0);
            } else if (v == highlightButton) {
                activity.showEventDialog(1);
            } else if (v == stopButton) {
                activity.showStopDialog(true);
            } else if (v == resumeButton) {
                activity.sendEvent("resume");
            } else if (v == sectionText) {
                activity.showNextSection();
            } else if (v == plusButton) {
                activity.showStartOvertime();
            } else if (v == penaltyButton) {
                activity.showPenaltyShootoutDialog();
            } else if (v == pauseButton) {
                activity.sendEvent("pause");
            } else if (v == homeColorView) {
                activity.showTeamSelect(gameLiveInfo.homeTeamId, gameLiveInfo);
            } else if (v == emergencyIcon) {
                activity.showEmergencyDialog();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else if (v == awayColorView) {
                activity.showTeamSelect(gameLiveInfo.awayTeamId, gameLiveInfo);
            }
        }
    }
}
