/*
 * Overlay view for a live match stream: it shows team names, scores, penalty counts, shirt-colour
 * icons and a network-speed badge, and routes button taps to the hosting
 * BMFinalAVStreamingActivity. The constructor inflates the layout, looks up the child views,
 * styles them and then registers this view as their click listener. bindLiveInfo and onClick both
 * read the activity's shared BMGameLiveInfo and branch on the same two things, whether preparation
 * is done and the clock status string, so a change to the states in one should be mirrored in the
 * other. Shirt-colour changes are sent through LiveApi, and the shared info is written only after
 * the server accepts them.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class LiveScoreView extends LiveControlsBase implements View.OnClickListener {
    private TextView beginButton;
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
    private ImageView stopButton;
    private ImageView shareButton;
    private TextView stateText;
    private TextView pauseButton;
    private TextView resumeButton;
    private TextView penaltyButton;
    private TextView netSpeedText;
    private View dotView;
    private TextView penaltyLabelText;
    private ImageView emergencyButton;
    private TextView voiceButton;
    private LiveTagListView timeline;
    private View topButtons;

    /**
     * Created lazily on the first voice-button tap in onClick, so enableMic and disableMic, which
     * dismiss it, can only run after that tap.
     */
    private MessageDialog micDialog;
    private BMFinalAVStreamingActivity liveActivity;

    /**
     * Last value passed to updateSpeed, used to detect a band change; it starts at 0, which is in
     * the lowest band and matches the red background set in applyButtonBackgrounds, so a first
     * reading under 80 does not rebuild the drawable.
     */
    private int lastNetSpeed;

    /**
     * The order matters: the layout must be inflated before initViews can find children,
     * liveActivity must be set before initViews because it reads the live info, and the fields
     * must be filled before the styling and listener steps dereference them.
     */
    public LiveScoreView(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_soccer_btn_layout, this);
        this.liveActivity = activity;
        this.initViews();
        this.applyButtonBackgrounds();
        this.bindClickListeners();
    }

    private void initViews() {
        this.beginButton = (TextView) this.findViewById(R.id.gameBegin);
        this.homeColorView = (ImageView) this.findViewById(R.id.homeTeamColor);
        this.awayColorView = (ImageView) this.findViewById(R.id.awayTeamColor);
        this.homeTeamText = (TextView) this.findViewById(R.id.homeTeam);
        this.awayTeamText = (TextView) this.findViewById(R.id.awayTeam);
        this.homeScoreText = (TextView) this.findViewById(R.id.homeScore);
        this.homePenaltyText = (TextView) this.findViewById(R.id.homePenalty);
        this.awayScoreText = (TextView) this.findViewById(R.id.awayScore);
        this.awayPenaltyText = (TextView) this.findViewById(R.id.awayPenalty);
        this.goalButton = (ImageView) this.findViewById(R.id.goal);
        this.highlightButton = (ImageView) this.findViewById(R.id.highlight);
        this.topButtons = this.findViewById(R.id.topBtns);
        this.stopButton = (ImageView) this.findViewById(R.id.stop);
        this.stateText = (TextView) this.findViewById(R.id.state);
        this.pauseButton = (TextView) this.findViewById(R.id.pause);
        this.shareButton = (ImageView) this.findViewById(R.id.share);
        this.netSpeedText = (TextView) this.findViewById(R.id.netSpeed);
        this.resumeButton = (TextView) this.findViewById(R.id.resume);
        this.penaltyButton = (TextView) this.findViewById(R.id.penalty);
        this.dotView = this.findViewById(R.id.dot);
        this.penaltyLabelText = (TextView) this.findViewById(R.id.penaltyLabel);
        this.emergencyButton = (ImageView) this.findViewById(R.id.emergency);
        this.voiceButton = (TextView) this.findViewById(R.id.voice);

        // The timeline is built from the activity's current live info and added after the inflated
        // children, so under the default ViewGroup drawing order it is drawn above them.
        this.timeline = new LiveTagListView(this.getContext(), this.liveActivity.getLiveInfo());
        this.addView(this.timeline, new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160), RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private void bindClickListeners() {
        this.beginButton.setOnClickListener(this);
        this.homeColorView.setOnClickListener(this);
        this.awayColorView.setOnClickListener(this);
        this.goalButton.setOnClickListener(this);
        this.highlightButton.setOnClickListener(this);
        this.stopButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.resumeButton.setOnClickListener(this);
        this.penaltyButton.setOnClickListener(this);
        this.emergencyButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
    }

    /**
     * The selected state of the voice button means muted; this only unmutes when currently muted,
     * changing the label, toast and activity mute flag together, and it closes the dialog in every
     * case.
     */
    private void enableMic(View v) {
        if (this.voiceButton.isSelected()) {
            this.voiceButton.setSelected(false);
            this.voiceButton.setText("麦克风:开");
            ToastUtil.show("麦克风:开");
            this.liveActivity.setMute(false);
        }
        this.micDialog.dismiss();
    }

    /**
     * Mirror of enableMic: it mutes only when not already muted and always closes the dialog.
     */
    private void disableMic(View v) {
        if (!this.voiceButton.isSelected()) {
            this.voiceButton.setSelected(true);
            this.voiceButton.setText("麦克风:关");
            ToastUtil.show("麦克风:关");
            this.liveActivity.setMute(true);
        }
        this.micDialog.dismiss();
    }

    /**
     * Both shirt colours must map to an icon before the live match can begin; if either is missing
     * the user is prompted and sent to the colour picker, home side first. For example, with home
     * set and away unknown, the away team's picker opens; only when both resolve is beginLive
     * called.
     */
    private void startMatch() {
        BMGameLiveInfo info = liveActivity.getLiveInfo();
        Integer homeIconRes = AppConfig.qyIconResIds.get(info.homeLiveClothesColor);
        Integer awayIconRes = AppConfig.qyIconResIds.get(info.awayLiveClothesColor);
        if (homeIconRes == null || awayIconRes == null) {
            ToastUtil.show("请先选择球队队服颜色");
            if (homeIconRes == null) {
                liveActivity.showTeamSelect(info.homeTeamId, info);
            } else {
                liveActivity.showTeamSelect(info.awayTeamId, info);
            }
        } else {
            liveActivity.beginLive();
        }
    }

    private void applyButtonBackgrounds() {
        int radius = WindowUtil.dpToPx(8);
        // The cast requires topBtns to sit in a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.topButtons.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30));

        // The net-speed badge starts in the red style, the same one updateSpeed uses for the
        // lowest band.
        this.netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, this.getResources().getColor(R.color.bkt_red_4), 0, 0));
        this.pauseButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));
        this.shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(0), DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0)));
        this.beginButton.setBackground(DrawableUtil.createRoundSelector(this.getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4)));
        this.homeColorView.setBackground(DrawableUtil.createTransparentSelector());
        this.awayColorView.setBackground(DrawableUtil.createTransparentSelector());

        // The goal and highlight buttons each get a selector built from a normal and an alternate
        // drawable, rather than a flat colour.
        this.goalButton.setBackground(DrawableUtil.createDrawableSelector(this.getResources().getDrawable(R.drawable.bm_tag_jq), this.getResources().getDrawable(R.drawable.bm_tag_jq_hl)));
        this.highlightButton.setBackground(DrawableUtil.createDrawableSelector(this.getResources().getDrawable(R.drawable.bm_tag_jc), this.getResources().getDrawable(R.drawable.bm_tag_jc_hl)));

        int translucentBlack = 0x99000000;
        this.resumeButton.setBackground(DrawableUtil.createRoundSelector(translucentBlack, radius));
        this.penaltyButton.setBackground(DrawableUtil.createRoundSelector(translucentBlack, radius));
        this.voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xff797979, 0xff797979, 0, WindowUtil.dpToPx(4)));
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo info) {
        this.homeTeamText.setText(info.homeTeamName);
        this.awayTeamText.setText(info.awayTeamName);
        // An emergencyStatus of zero or less shows the enter-emergency icon, and any positive
        // value shows the cancel icon.
        this.emergencyButton.setImageResource(info.emergencyStatus <= 0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);
        if (info.clock.getIsPenaltyShootout() <= 0) {
            // Outside a shootout a negative score is shown as 0 and the penalty counters are
            // hidden.
            this.homeScoreText.setText(info.homeScore < 0 ? "0" : String.valueOf(info.homeScore));
            this.awayScoreText.setText(info.awayScore < 0 ? "0" : String.valueOf(info.awayScore));
            this.homePenaltyText.setVisibility(View.GONE);
            this.awayPenaltyText.setVisibility(View.GONE);
        } else {
            // Negative penalty counts are clamped to 0 in the shared info object itself, not only
            // in the display, so later readers see the clamped value.
            if (info.homePenalty < 0) {
                info.homePenalty = 0;
            }
            if (info.awayPenalty < 0) {
                info.awayPenalty = 0;
            }
            // During a shootout the stored score is treated as including penalties, so the main
            // number is the score minus the penalties: homeScore 3 with homePenalty 2 shows "1"
            // followed by "(2)". A negative score still shows "0".
            this.homeScoreText.setText(info.homeScore < 0 ? "0" : String.valueOf(info.homeScore - info.homePenalty));
            this.awayScoreText.setText(info.awayScore < 0 ? "0" : String.valueOf(info.awayScore - info.awayPenalty));
            this.homePenaltyText.setText(String.format("(%d)", info.homePenalty));
            this.awayPenaltyText.setText(String.format("(%d)", info.awayPenalty));
            this.homePenaltyText.setVisibility(View.VISIBLE);
            this.awayPenaltyText.setVisibility(View.VISIBLE);
        }
        // A String switch throws NullPointerException on null, so the status must be non-null once
        // preparation is done; an unrecognised status leaves every visibility unchanged but still
        // refreshes the clock.
        String clockStatus = info.clock.getStatus();
        if (info.clock.getPrepareDone() > 0) {
            switch (clockStatus) {
                // Halted: resume is offered, and the penalty button only appears while no shootout
                // has started; live event buttons and pause are hidden.
                case "halt":
                    if (info.clock.getIsPenaltyShootout() <= 0) {
                        this.penaltyButton.setVisibility(View.VISIBLE);
                    } else {
                        this.penaltyButton.setVisibility(View.GONE);
                    }
                    this.resumeButton.setVisibility(View.VISIBLE);
                    this.beginButton.setVisibility(View.INVISIBLE);
                    this.homeScoreText.setVisibility(View.VISIBLE);
                    this.awayScoreText.setVisibility(View.VISIBLE);
                    this.goalButton.setVisibility(View.GONE);
                    this.highlightButton.setVisibility(View.GONE);
                    this.timeline.setVisibility(View.VISIBLE);
                    this.pauseButton.setVisibility(View.GONE);
                    this.penaltyLabelText.setVisibility(info.clock.getIsPenaltyShootout() > 0 ? VISIBLE : GONE);
                    break;
                // Stopped: only the scores, timeline and shootout label stay; no control for
                // changing the match state is shown.
                case "stop":
                    this.resumeButton.setVisibility(GONE);
                    this.penaltyButton.setVisibility(View.GONE);
                    this.beginButton.setVisibility(View.INVISIBLE);
                    this.homeScoreText.setVisibility(View.VISIBLE);
                    this.awayScoreText.setVisibility(View.VISIBLE);
                    this.goalButton.setVisibility(GONE);
                    this.highlightButton.setVisibility(GONE);
                    this.timeline.setVisibility(View.VISIBLE);
                    this.pauseButton.setVisibility(GONE);
                    this.penaltyLabelText.setVisibility(info.clock.getIsPenaltyShootout() > 0 ? VISIBLE : GONE);
                    break;
                // Ready to run: the begin button is shown and the scores are hidden, since no play
                // has happened yet.
                case "readyToRun":
                    this.resumeButton.setVisibility(GONE);
                    this.penaltyButton.setVisibility(View.GONE);
                    this.beginButton.setVisibility(View.VISIBLE);
                    this.homeScoreText.setVisibility(View.GONE);
                    this.awayScoreText.setVisibility(View.GONE);
                    this.goalButton.setVisibility(GONE);
                    this.highlightButton.setVisibility(GONE);
                    this.timeline.setVisibility(View.VISIBLE);
                    this.pauseButton.setVisibility(GONE);
                    this.penaltyLabelText.setVisibility(GONE);
                    break;
                // Running: goal, highlight and pause become available, and begin stays INVISIBLE
                // so it keeps its layout space.
                case "running":
                    this.resumeButton.setVisibility(GONE);
                    this.penaltyButton.setVisibility(View.GONE);
                    this.beginButton.setVisibility(View.INVISIBLE);
                    this.homeScoreText.setVisibility(View.VISIBLE);
                    this.awayScoreText.setVisibility(View.VISIBLE);
                    this.goalButton.setVisibility(View.VISIBLE);
                    this.highlightButton.setVisibility(View.VISIBLE);
                    this.timeline.setVisibility(View.VISIBLE);
                    this.pauseButton.setVisibility(View.VISIBLE);
                    this.penaltyLabelText.setVisibility(info.clock.getIsPenaltyShootout() > 0 ? VISIBLE : GONE);
                    break;
            }
            liveActivity.updateClockTime();
        } else {
            // Preparation not done: the activity's tip view is shown and only the begin button
            // remains visible; even the timeline is hidden.
            liveActivity.showTipView();
            this.resumeButton.setVisibility(View.GONE);
            this.penaltyButton.setVisibility(View.GONE);
            this.beginButton.setVisibility(View.VISIBLE);
            this.homeScoreText.setVisibility(View.GONE);
            this.awayScoreText.setVisibility(View.GONE);
            this.goalButton.setVisibility(View.GONE);
            this.highlightButton.setVisibility(View.GONE);
            this.timeline.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.GONE);
            this.penaltyLabelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSpeed(int speed) {
        // the background is only replaced when the speed crosses into another band
        if (speed < 80) {
            if (this.lastNetSpeed >= 80) {
                this.netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, this.getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speed < 150) {
            if (this.lastNetSpeed >= 150 || this.lastNetSpeed < 80) {
                this.netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, this.getResources().getColor(R.color.orange), 0, 0));
            }
        } else if (this.lastNetSpeed < 150) {
            this.netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff00cd00, 0, 0));
        }
        // Stored before the text is set, so the next call compares against this reading; the text
        // shows the raw value with a KB/s suffix.
        this.lastNetSpeed = speed;
        this.netSpeedText.setText(String.format("%dKB/s", speed));
    }

    @Override
    public void onTeamChanged(String teamId, String color) {
        // Both colour views are disabled while the request is pending, which stops their click
        // listeners, and are re-enabled in both callbacks so a second change cannot start
        // mid-request.
        this.homeColorView.setEnabled(false);
        this.awayColorView.setEnabled(false);
        BMGameLiveInfo info = this.liveActivity.getLiveInfo();
        boolean changeHome;
        String newHomeColor;
        String newAwayColor;
        // teamId is matched against the home team id to pick the side; color is the new colour,
        // and the other side keeps its current colour.
        if (teamId.equals(info.homeTeamId)) {
            changeHome = true;
            newHomeColor = color;
            newAwayColor = info.awayLiveClothesColor;
        } else {
            changeHome = false;
            newHomeColor = info.homeLiveClothesColor;
            newAwayColor = color;
        }
        // The side that did not change resends its current colour, so the request always carries
        // both colours.
        LiveApi.updateClothesColor(info.id, newHomeColor, newAwayColor, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object context) {
                ToastUtil.show(error.getMessage());
                homeColorView.setEnabled(true);
                awayColorView.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, Object o) {
                homeColorView.setEnabled(true);
                awayColorView.setEnabled(true);
                // The shared info is only changed on success, so a failed request leaves the model
                // as it was; the activity then reapplies the colour for the side that changed.
                info.homeLiveClothesColor = newHomeColor;
                info.awayLiveClothesColor = newAwayColor;
                liveActivity.applyClothesColor(changeHome);
            }
        });
    }

    @Override
    public void resetInfoPanel() {
        // Resetting the panel only re-reads the timeline's tags; scores and buttons are left for
        // bindLiveInfo.
        this.timeline.refreshTags();
    }

    @Override
    public void onAwayColorChanged(String color) {
        // A colour with no icon mapping, including null, falls back to the add icon, inviting the
        // user to pick one; the timeline is then given the activity's current info.
        Integer id = AppConfig.qyIconResIds.get(color);
        this.awayColorView.setImageResource(id != null ? id : R.drawable.bm_qy_add);
        this.timeline.updateLiveInfo(this.liveActivity.getLiveInfo());
    }

    @Override
    public void onHomeColorChanged(String color) {
        // Same lookup and fallback as the away side, applied to the home colour view.
        Integer id = AppConfig.qyIconResIds.get(color);
        this.homeColorView.setImageResource(id != null ? id : R.drawable.bm_qy_add);
        this.timeline.updateLiveInfo(this.liveActivity.getLiveInfo());
    }

    @Override
    public View getDotView() {
        return this.dotView;
    }

    @Override
    public TextView getStateView() {
        return this.stateText;
    }

    @Override
    public void onClick(View v) {
        // Taps are handled in priority order. The voice button works in every state. Before
        // preparation only stop (back) and share act. In the ready state begin, stop, colours and
        // share act. Every other status gets the full in-match set.
        BMGameLiveInfo liveInfo = this.liveActivity.getLiveInfo();
        if (this.voiceButton == v) {
            if (micDialog == null) {
                // The dialog is built once and reused; enableMic and disableMic are passed as its
                // two button callbacks.
                this.micDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", this::enableMic, this::disableMic);
            }
            this.micDialog.show();
        } else if (liveInfo.clock.getPrepareDone() <= 0) {
            if (v == this.stopButton) {
                this.liveActivity.onBackPressed();
            } else if (v == this.shareButton) {
                this.liveActivity.showShareDialog();
            } else {
                ToastUtil.show("请先确认进入现场推流");
            }
        } else if ("readyToRun".equals(liveInfo.clock.getStatus())) {
            if (v == this.beginButton) {
                this.startMatch();
            } else if (v == this.stopButton) {
                this.liveActivity.onBackPressed();
            } else if (v == this.homeColorView) {
                this.liveActivity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else if (v == this.awayColorView) {
                this.liveActivity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            } else if (v == this.shareButton) {
                this.liveActivity.showShareDialog();
            } else {
                ToastUtil.show("做好准备后请 开赛");
            }
        } else {
            if (v == this.goalButton) {
                // The argument selects the event kind: 0 for the goal button and 1 for the
                // highlight button.
                this.liveActivity.showEventDialog(0);
            } else if (v == this.highlightButton) {
                this.liveActivity.showEventDialog(1);
            } else if (v == this.stopButton) {
                // Once the match has moved past ready, stop opens a confirmation dialog instead of
                // leaving directly as in the earlier states.
                this.liveActivity.showStopDialog(true);
            } else if (v == this.resumeButton) {
                // Resume and pause are sent as plain event names to the activity; the button
                // visibility only changes when bindLiveInfo runs again with the new status.
                this.liveActivity.sendEvent("resume");
            } else if (v == this.penaltyButton) {
                this.liveActivity.showPenaltyShootoutDialog();
            } else if (v == this.pauseButton) {
                this.liveActivity.sendEvent("pause");
            } else if (v == this.homeColorView) {
                this.liveActivity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else if (v == this.awayColorView) {
                this.liveActivity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            } else if (v == this.emergencyButton) {
                // The emergency button only acts in this branch; in earlier states it falls into
                // the catch-all toasts.
                this.liveActivity.showEmergencyDialog();
            } else if (v == this.shareButton) {
                this.liveActivity.showShareDialog();
            }
        }
    }
}
