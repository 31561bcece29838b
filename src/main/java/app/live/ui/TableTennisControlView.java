/*
 * Builds the control overlay for a live table tennis stream: it inflates the layout, styles the
 * buttons and sends its button clicks to the hosting BMFinalAVStreamingActivity, which owns the
 * live info and carries out the actions. bindLiveInfo reads the clock's prepare flag and status
 * string and shows or hides the start, score, event and set buttons to match. onClick uses the
 * same two values to decide which buttons may act. Kit colours go through onTeamChanged, which
 * posts them with LiveApi and, on success, writes them into the shared BMGameLiveInfo before
 * asking the activity to apply them; the colour callbacks then refresh the icons and the tag
 * panel. updateSpeed recolours the network speed badge by band and keeps the last reading in
 * lastNetSpeedKbps.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
import cn.solnoto.qiniu.model.BMGameStage;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class TableTennisControlView extends LiveControlsBase implements View.OnClickListener {

    private TextView startButton;
    private ImageView homeColorView;
    private ImageView awayColorView;
    private TextView homeTeamText;
    private TextView awayTeamText;
    private TextView homeScoreText;
    private TextView homePenaltyText;
    private TextView awayScoreText;
    private TextView awayPenaltyText;
    private ImageView goalButton;
    private ImageView highlightButton;
    private View topButtons;
    private ImageView stopButton;
    private TextView stop2Button;
    private TextView netSpeedText;
    private TextView nextSetButton;
    private TextView endSetButton;
    private TextView stateText;
    private TextView sectionLabelText;
    private View dotView;
    private ImageView shareButton;
    private ImageView emergencyButton;

    private TextView voiceButton;
    /**
     * Tag list panel created in code rather than taken from the layout. setupViews adds it 160dp
     * wide, and resetInfoPanel and both colour callbacks refresh it.
     */
    private LiveTagListView clockPanel;

    /**
     * Created on the first voice button click and reused after that. Both mute handlers dismiss
     * it, so they can only run once it exists.
     */
    private MessageDialog muteDialog;
    /**
     * Last reported speed, which updateSpeed uses to redraw the badge only when the band changes.
     * It starts at 0, which falls in the red band that onInitButtonStyle already paints.
     */
    private int lastNetSpeedKbps;

    private BMFinalAVStreamingActivity activity;

    /**
     * Order matters here. The layout must be inflated before setupViews looks views up, and
     * activity must be set before setupViews because the tag panel reads activity.getLiveInfo().
     * Styling and listeners both need the views that setupViews found.
     */
    public TableTennisControlView(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_pinpong_btn_layout, this);
        this.activity = activity;

        setupViews();
        onInitButtonStyle();
        bindListeners();
    }

    private void setupViews() {
        startButton = findViewById(R.id.gameBegin);
        homeColorView = findViewById(R.id.homeTeamColor);
        awayColorView = findViewById(R.id.awayTeamColor);
        homeTeamText = findViewById(R.id.homeTeam);
        awayTeamText = findViewById(R.id.awayTeam);
        homeScoreText = findViewById(R.id.homeScore);
        homePenaltyText = findViewById(R.id.homePenalty);
        awayScoreText = findViewById(R.id.awayScore);
        awayPenaltyText = findViewById(R.id.awayPenalty);
        goalButton = findViewById(R.id.goal);
        highlightButton = findViewById(R.id.highlight);
        topButtons = findViewById(R.id.topBtns);
        stopButton = findViewById(R.id.stop);
        stop2Button = findViewById(R.id.stop2);
        stateText = findViewById(R.id.state);
        endSetButton = findViewById(R.id.pause);
        shareButton = findViewById(R.id.share);
        netSpeedText = findViewById(R.id.netSpeed);
        nextSetButton = findViewById(R.id.resume);
        dotView = findViewById(R.id.dot);
        sectionLabelText = findViewById(R.id.sectionLabel);
        emergencyButton = findViewById(R.id.emergency);
        voiceButton = findViewById(R.id.voice);
        // Added in code with RelativeLayout params, 160dp wide and wrap-content high. As the last
        // child added, it is drawn over the inflated views.
        addView(clockPanel = new LiveTagListView(getContext(), activity.getLiveInfo()), new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160), LayoutParams.WRAP_CONTENT));
    }

    private void bindListeners() {
        startButton.setOnClickListener(this);
        homeColorView.setOnClickListener(this);
        awayColorView.setOnClickListener(this);
        goalButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        endSetButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nextSetButton.setOnClickListener(this);
        stop2Button.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);
    }

    /**
     * Handler for the dialog's first button. It turns the microphone back on only if it is off (a
     * selected voice button means muted), updating the label, the toast and the stream. The dialog
     * is dismissed either way.
     */
    private void muteOnConfirmed(View v) {
        if (voiceButton.isSelected()) {
            voiceButton.setSelected(false);

            voiceButton.setText("麦克风:开");

            ToastUtil.show("麦克风:开");
            activity.setMute(false);
        }
        muteDialog.dismiss();
    }

    /**
     * Handler for the second button and the mirror of muteOnConfirmed. It mutes only when the
     * button is not yet selected, so choosing the same option twice does not toast again or call
     * setMute again.
     */
    private void muteOffConfirmed(View v) {
        if (!voiceButton.isSelected()) {
            voiceButton.setSelected(true);

            voiceButton.setText("麦克风:关");

            ToastUtil.show("麦克风:关");
            activity.setMute(true);
        }
        muteDialog.dismiss();
    }

    /**
     * Live can begin only when both the home and away clothes colours map to an icon in
     * AppConfig.qyIconResIds. Otherwise a toast asks for colours and the team picker opens: for
     * the home team when its colour is missing, and for the away team when only the away colour is
     * missing.
     */
    private void beginGameOrSelectTeamColor() {
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        Integer homeColorId = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer awayColorId = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
        if (homeColorId != null && awayColorId != null) {
            this.activity.beginLive();
            return;
        }

        ToastUtil.show("请先选择球队队服颜色");
        if (homeColorId == null) {
            this.activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
        } else {
            this.activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
        }
    }

    private void onInitButtonStyle() {
        // 8dp corner radius shared by the next-set and stop buttons.
        int i = WindowUtil.dpToPx(8);
        ((RelativeLayout.LayoutParams) topButtons.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30));
        // Starts in the red band colour, matching lastNetSpeedKbps at 0, so updateSpeed redraws
        // only once a reading reaches 80 or more.
        netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        endSetButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));
        shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(Color.TRANSPARENT), DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0)));
        startButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4)));
        homeColorView.setBackground(DrawableUtil.createTransparentSelector());
        awayColorView.setBackground(DrawableUtil.createTransparentSelector());
        goalButton.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_table_tennis_goal), getResources().getDrawable(R.drawable.bm_table_tennis_goal_light)));
        highlightButton.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_table_tennis_wonderful), getResources().getDrawable(R.drawable.bm_table_tennis_wonderful_light)));
        nextSetButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, i));
        stop2Button.setBackground(DrawableUtil.createRoundSelector(0x99000000, i));
        voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xFF797979, 0xFF797979, 0, WindowUtil.dpToPx(4)));
    }

    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {
        if (liveInfo.gameStage != null) {
            // A negative score shows as 0; for example, -1 renders as "0".
            homeScoreText.setText(liveInfo.gameStage.getHomeScore() < 0 ? "0" : String.valueOf(liveInfo.gameStage.getHomeScore()));
            awayScoreText.setText(liveInfo.gameStage.getAwayScore() < 0 ? "0" : String.valueOf(liveInfo.gameStage.getAwayScore()));
        }
        homeTeamText.setText(liveInfo.homeTeamName);
        awayTeamText.setText(liveInfo.awayTeamName);
        emergencyButton.setImageResource(liveInfo.emergencyStatus <= 0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);
        // Penalty counts appear in brackets beside the scores only while the clock reports a
        // shootout (a value above 0). A negative count shows as (0).
        int penaltyShootoutStatus = liveInfo.clock.getIsPenaltyShootout();
        if (penaltyShootoutStatus <= 0) {
            homePenaltyText.setVisibility(View.GONE);
            awayPenaltyText.setVisibility(View.GONE);
        } else {
            homePenaltyText.setText(String.format("(%d)", liveInfo.homePenalty < 0 ? 0 : liveInfo.homePenalty));
            awayPenaltyText.setText(String.format("(%d)", liveInfo.awayPenalty < 0 ? 0 : liveInfo.awayPenalty));
            homePenaltyText.setVisibility(View.VISIBLE);
            awayPenaltyText.setVisibility(View.VISIBLE);
        }
        sectionLabelText.setText(String.format("当前总比分\n%d : %d", liveInfo.homeScore, liveInfo.awayScore));
        String status = liveInfo.clock.getStatus();
        // Until prepare is done, only the start button shows; scores, event buttons, label and
        // end-set are hidden. The status string is not read and the clock time is not updated.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            activity.showTipView();
            nextSetButton.setVisibility(View.GONE);
            stop2Button.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            homeScoreText.setVisibility(View.GONE);
            awayScoreText.setVisibility(View.GONE);
            goalButton.setVisibility(View.GONE);
            highlightButton.setVisibility(View.GONE);
            sectionLabelText.setVisibility(View.GONE);
            endSetButton.setVisibility(View.GONE);
        } else {
            // Each known status sets the full group of visibilities. Any other status leaves the
            // views as they were and only updates the clock time.
            switch (status) {
                case "running":
                    nextSetButton.setVisibility(View.GONE);
                    stop2Button.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the start button's space in the layout, so
                    // neighbouring views do not shift.
                    startButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.VISIBLE);
                    highlightButton.setVisibility(View.VISIBLE);
                    sectionLabelText.setVisibility(View.GONE);
                    endSetButton.setVisibility(View.VISIBLE);
                    break;
                case "stop":
                    nextSetButton.setVisibility(View.GONE);
                    stop2Button.setVisibility(View.GONE);
                    startButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    sectionLabelText.setVisibility(View.GONE);
                    endSetButton.setVisibility(View.GONE);
                    break;
                case "halt":
                    // On halt the per-set scores read 0, and the total-score label is shown
                    // together with next set and stop.
                    homeScoreText.setText("0");
                    awayScoreText.setText("0");
                    stop2Button.setVisibility(View.VISIBLE);
                    nextSetButton.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    homeScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setVisibility(View.VISIBLE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    sectionLabelText.setVisibility(View.VISIBLE);
                    endSetButton.setVisibility(View.GONE);
                    break;
                case "readyToRun":
                    nextSetButton.setVisibility(View.GONE);
                    stop2Button.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                    homeScoreText.setVisibility(View.GONE);
                    awayScoreText.setVisibility(View.GONE);
                    goalButton.setVisibility(View.GONE);
                    highlightButton.setVisibility(View.GONE);
                    sectionLabelText.setVisibility(View.GONE);
                    endSetButton.setVisibility(View.GONE);
                    break;
            }
            activity.updateClockTime();
        }
    }

    @Override
    public final void updateSpeed(int kbps) {
        // The background is only replaced when the speed crosses into another band
        if (kbps < 80) {
            if (lastNetSpeedKbps >= 80) {
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (kbps < 150) {
            // Orange band, 80 to 149. It redraws when arriving from either neighbouring band; for
            // example, 200 then 100, or 50 then 100.
            if (lastNetSpeedKbps >= 150 || lastNetSpeedKbps < 80) {
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else if (lastNetSpeedKbps < 150) {
            netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, 0xFF00CC00, 0, 0));
        }
        // Stored after the comparison so that the next call compares against this reading.
        lastNetSpeedKbps = kbps;
        netSpeedText.setText(String.format("%dKB/s", kbps));
    }

    @Override
    public final void onTeamChanged(String teamId, String color) {
        homeColorView.setEnabled(false);
        awayColorView.setEnabled(false);
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        boolean closeHome;
        String homeColor;
        String awayColor;
        if (teamId.equals(liveInfo.homeTeamId)) {
            homeColor = color;
            awayColor = liveInfo.awayLiveClothesColor;
            closeHome = true;
        } else {
            homeColor = liveInfo.homeLiveClothesColor;
            awayColor = color;
            closeHome = false;
        }
        LiveApi.updateClothesColor(liveInfo.id, homeColor, awayColor, new HttpUtil.SkyCallback<Object>() {

            @Override
            public void onFailure(Call call, BMError error, Object cache) {
                ToastUtil.show(error.getMessage());
                TableTennisControlView.this.homeColorView.setEnabled(true);
                TableTennisControlView.this.awayColorView.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, Object data) {
                TableTennisControlView.this.homeColorView.setEnabled(true);
                TableTennisControlView.this.awayColorView.setEnabled(true);
                liveInfo.homeLiveClothesColor = homeColor;
                liveInfo.awayLiveClothesColor = awayColor;
                TableTennisControlView.this.activity.applyClothesColor(closeHome);
            }
        });
    }

    @Override
    public final void resetInfoPanel() {
        clockPanel.refreshTags();
    }

    @Override
    public final void onAwayColorChanged(String color) {
        Integer colorId = AppConfig.qyIconResIds.get(color);
        awayColorView.setImageResource(colorId == null ? R.drawable.bm_qy_add : colorId);
        clockPanel.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final void onHomeColorChanged(String color) {
        Integer colorId = AppConfig.qyIconResIds.get(color);
        homeColorView.setImageResource(colorId == null ? R.drawable.bm_qy_add : colorId);
        clockPanel.updateLiveInfo(activity.getLiveInfo());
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
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        if (voiceButton == v) {
            if (muteDialog == null) {
                muteDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", this::muteOnConfirmed, this::muteOffConfirmed);
            }
            muteDialog.show();
        } else {
            if (liveInfo.clock.getPrepareDone() <= 0) {
                if (v == stopButton) {
                    activity.onBackPressed();
                } else if (v == shareButton) {
                    activity.showShareDialog();
                } else {
                    ToastUtil.show("请先确认进入现场推流");
                }
            } else if ("readyToRun".equals(liveInfo.clock.getStatus())) {
                if (v == startButton) {
                    beginGameOrSelectTeamColor();
                } else if (v == stopButton) {
                    activity.onBackPressed();
                } else if (v == homeColorView) {
                    activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
                } else if (v == shareButton) {
                    activity.showShareDialog();
                } else if (v == awayColorView) {
                    activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
                } else {
                    ToastUtil.show("做好准备后请 开赛");
                }
            } else if (v == goalButton) {
                // Event dialog type 0 comes from the goal button and type 1 from the highlight
                // button.
                activity.showEventDialog(0);
            } else if (v == highlightButton) {
                activity.showEventDialog(1);
            } else if (v == stopButton) {
                activity.showStopDialog(true);
            } else if (v == nextSetButton) {
                activity.showNextSection();
            } else if (v == stop2Button) {
                activity.showStopDialog(true);
            } else if (v == endSetButton) {
                activity.showEndSetDialog();
            } else if (v == homeColorView) {
                activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else if (v == emergencyButton) {
                activity.showEmergencyDialog();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else if (v == awayColorView) {
                activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            }
        }
    }

    /**
     * Static accessors that expose private fields of a given instance to other code, without any
     * checks.
     */
    public static ImageView getHomeColorView(TableTennisControlView controlView) {
        return controlView.homeColorView;
    }

    public static ImageView getAwayColorView(TableTennisControlView controlView) {
        return controlView.awayColorView;
    }

    public static BMFinalAVStreamingActivity getActivity(TableTennisControlView controlView) {
        return controlView.activity;
    }
}
