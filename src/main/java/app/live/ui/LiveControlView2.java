/*
 * Builds the on-screen control overlay for a live match stream and keeps it in step with the match
 * clock held by the hosting streaming activity. The constructor inflates the layout, binds the
 * views, styles them and makes this class the single click listener, so onClick routes each tap by
 * view identity and by the clock's preparation flag and status. bindLiveInfo redraws scores,
 * penalty counts and which buttons show for each status. updateSpeed, onTeamChanged and the colour
 * callbacks update narrower parts. Most actions are passed to the activity, which also owns the
 * shared BMGameLiveInfo read on every call.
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
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class LiveControlView2 extends LiveControlsBase implements View.OnClickListener {
    /**
     * Hosting activity. Every handler reads live info from it and forwards user actions to it, so
     * it must be set before bindViews runs.
     */
    private BMFinalAVStreamingActivity activity;

    private TextView beginButton;
    private ImageView homeColorView;
    private ImageView awayColorView;
    private TextView homeTeamView;
    private TextView awayTeamView;
    private TextView homePenaltyView;
    private TextView awayPenaltyView;
    private TextView homeScoreView;
    private TextView awayScoreView;
    private ImageView stopButton;
    private TextView stop2Button;
    private ImageView goalView;
    private ImageView highlightView;
    private TextView nextSetButton;
    private TextView endSetButton;
    private ImageView shareButton;
    private TextView netSpeedView;
    /**
     * Created on the first microphone tap and reused after that. Both mute and unmute dismiss it.
     */
    private MessageDialog muteDialog;
    private ImageView emergencyButton;
    private View topButtons;
    private TextView voiceButton;
    private TextView stateView;
    private View dotView;
    private LiveTagListView colorPicker;
    private TextView sectionLabelView;

    /**
     * Speed from the previous updateSpeed call, starting at 0. It is used to redraw the badge
     * background only when the speed band changes.
     */
    private int lastSpeed;

    public LiveControlView2(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_yumao_btn_layout, this);
        // Assigned before bindViews because bindViews builds the colour picker from
        // activity.getLiveInfo(). Swapping the order would dereference a null activity.
        this.activity = activity;

        bindViews();
        applyStyles();
        bindListeners();
    }

    // accessors used by the clothes color update callback
    public static ImageView getHomeColorView(LiveControlView2 view) {
        return view.homeColorView;
    }

    public static ImageView getAwayColorView(LiveControlView2 view) {
        return view.awayColorView;
    }

    public static BMFinalAVStreamingActivity getActivity(LiveControlView2 view) {
        return view.activity;
    }

    private void bindViews() {
        beginButton = (TextView) this.findViewById(R.id.gameBegin);
        homeColorView = (ImageView) this.findViewById(R.id.homeTeamColor);
        awayColorView = (ImageView) this.findViewById(R.id.awayTeamColor);
        homeTeamView = (TextView) this.findViewById(R.id.homeTeam);
        awayTeamView = (TextView) this.findViewById(R.id.awayTeam);
        homeScoreView = (TextView) this.findViewById(R.id.homeScore);
        homePenaltyView = (TextView) this.findViewById(R.id.homePenalty);
        awayScoreView = (TextView) this.findViewById(R.id.awayScore);
        awayPenaltyView = (TextView) this.findViewById(R.id.awayPenalty);
        goalView = (ImageView) this.findViewById(R.id.goal);
        highlightView = (ImageView) this.findViewById(R.id.highlight);
        topButtons = this.findViewById(R.id.topBtns);
        stopButton = (ImageView) this.findViewById(R.id.stop);
        stop2Button = (TextView) this.findViewById(R.id.stop2);
        stateView = (TextView) this.findViewById(R.id.state);
        // The end-set button is bound to the pause id and the next-set button to the resume id
        // below. onClick compares against these fields, not the ids.
        endSetButton = (TextView) this.findViewById(R.id.pause);
        shareButton = (ImageView) this.findViewById(R.id.share);
        netSpeedView = (TextView) this.findViewById(R.id.netSpeed);
        nextSetButton = (TextView) this.findViewById(R.id.resume);
        dotView = this.findViewById(R.id.dot);
        sectionLabelView = (TextView) this.findViewById(R.id.sectionLabel);
        emergencyButton = (ImageView) this.findViewById(R.id.emergency);
        voiceButton = (TextView)this.findViewById(R.id.voice);
        // The colour picker is created in code rather than taken from the layout. It is seeded
        // with the current live info and added 160dp wide.
        colorPicker = new LiveTagListView(getContext(), activity.getLiveInfo());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160), RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(colorPicker, params);
    }

    private void bindListeners() {
        beginButton.setOnClickListener(this);
        homeColorView.setOnClickListener(this);
        awayColorView.setOnClickListener(this);
        goalView.setOnClickListener(this);
        highlightView.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        endSetButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nextSetButton.setOnClickListener(this);
        stop2Button.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);
    }


    /**
     * A selected voice button means the microphone is muted. The state, label, toast and activity
     * mute flag change only when they differ from the request, and the dialog is dismissed either
     * way.
     */
    private void unmute(View view) {
        if(voiceButton.isSelected()) {
            voiceButton.setSelected(false);
            voiceButton.setText("麦克风:开");
            ToastUtil.show("麦克风:开");
            activity.setMute(false);
        }
        muteDialog.dismiss();
    }

    /**
     * Mirror of unmute: a mute request while already muted only dismisses the dialog.
     */
    private void mute(View view) {
        if(!voiceButton.isSelected()) {
            voiceButton.setSelected(true);
            voiceButton.setText("麦克风:关");
            ToastUtil.show("麦克风:关");
            activity.setMute(true);
        }
        muteDialog.dismiss();
    }

    private void applyStyles() {
        int p = WindowUtil.dpToPx(8);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topButtons.getLayoutParams();
        int statusHeight = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30));
        // Pushes the top button row down by the status bar height that WindowUtil reports (given
        // 30dp), so the row is not drawn under the bar.
        lp.topMargin = statusHeight;

        // Starts red, matching the lowest band in updateSpeed. Because lastSpeed starts at 0, a
        // first reading under 80 keeps this background instead of recreating it.
        netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        endSetButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));
        shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(Color.TRANSPARENT), DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0)));

        beginButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.bkt_red_4), WindowUtil.dpToPx(4)));
        homeColorView.setBackground(DrawableUtil.createTransparentSelector());
        awayColorView.setBackground(DrawableUtil.createTransparentSelector());
        goalView.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_tag_df), getResources().getDrawable(R.drawable.bm_tag_df_hl)));
        highlightView.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_tag_jc), getResources().getDrawable(R.drawable.bm_tag_jc_hl)));
        nextSetButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, p));
        stop2Button.setBackground(DrawableUtil.createRoundSelector(0x99000000, p));
        voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000,0xFF797979,0xFF797979,0,WindowUtil.dpToPx(4)));
    }



    @Override
    public void onClick(View v) {
        BMGameLiveInfo info = activity.getLiveInfo();

        // The microphone toggle works in every clock state, so it is checked before the
        // preparation and status gates below.
        if (voiceButton == v) {
            if (null == muteDialog) {
                muteDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", v1 -> unmute(v1), v1 -> mute(v1));
            }
            muteDialog.show();
            return;
        }

        // Until preparation is done, only leaving (stop) and sharing work. Any other tap just
        // shows a toast asking the user to confirm entering the live stream first.
        if (info.clock.getPrepareDone() <= 0 /*准备未完成*/) {
            if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else {
                ToastUtil.show("请先确认进入现场推流");
            }
        } else if ("readyToRun".equals(info.clock.getStatus())) {
            //准备就绪
            if (v == beginButton) {
                // In readyToRun, the start button, stop, share and both team colour pickers work.
                // Other buttons only prompt the user to start the match.
                onStartClicked();
            } else if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == homeColorView) {
                activity.showTeamSelect(info.homeTeamId, info);
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else if (v == awayColorView) {
                activity.showTeamSelect(info.awayTeamId, info);
            } else {
                ToastUtil.show("做好准备后请 开赛");
            }

        } else if (v == goalView) {
            // Any other status, such as running, halt or stop, reaches this chain. The goal view
            // opens event dialog 0 and the highlight view opens dialog 1, and a tap on the start
            // button does nothing here.
            activity.showEventDialog(0);
        } else if (v == highlightView) {
            activity.showEventDialog(1);
        } else if (v == stopButton) {
            // The top stop icon and the stop2 button open the same stop dialog, both passing true.
            activity.showStopDialog(true);
        } else if (v == nextSetButton) {
            activity.showNextSection();
        } else if (v == stop2Button) {
            activity.showStopDialog(true);
        } else if (v == endSetButton) {
            activity.showEndSetDialog();
        } else if (v == homeColorView) {
            activity.showTeamSelect(info.homeTeamId, info);
        } else if (v == emergencyButton) {
            activity.showEmergencyDialog();
        } else if (v == shareButton) {
            activity.showShareDialog();
        } else if (v == awayColorView) {
            activity.showTeamSelect(info.awayTeamId, info);
        }
    }

    /**
     * Treats a clothes colour with no entry in AppConfig.qyIconResIds as not yet chosen. If both
     * colours are missing, the home selector opens first. For example, a mapped home colour with
     * an unmapped away colour opens only the away selector. beginLive runs only when both colours
     * map.
     */
    private void onStartClicked() {
        BMGameLiveInfo info = activity.getLiveInfo();
        Integer homeId = AppConfig.qyIconResIds.get(info.homeLiveClothesColor);
        Integer aewayId = AppConfig.qyIconResIds.get(info.awayLiveClothesColor);
        if (null == homeId || null == aewayId) {
            ToastUtil.show("请先选择球队队服颜色");
            if(null == homeId){
                activity.showTeamSelect(info.homeTeamId, info);
            }else{
                activity.showTeamSelect(info.awayTeamId, info);
            }
        } else {
            activity.beginLive();
        }
    }

    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // With no gameStage, the score views keep their previous text. Negative stage scores are
        // shown as 0.
        if(liveInfo.gameStage!=null){
            homeScoreView.setText(liveInfo.gameStage.getHomeScore() < 0 ? "0" : String.valueOf(liveInfo.gameStage.getHomeScore()));
            awayScoreView.setText(liveInfo.gameStage.getAwayScore() < 0 ? "0" : String.valueOf(liveInfo.gameStage.getAwayScore()));
        }
        homeTeamView.setText(liveInfo.homeTeamName);
        awayTeamView.setText(liveInfo.awayTeamName);
        emergencyButton.setImageResource(liveInfo.emergencyStatus <= 0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);

        // Penalty counts show only while the clock flags a shootout. They appear in brackets and
        // are clamped at 0, so homePenalty -1 shows (0).
        if (liveInfo.clock.getIsPenaltyShootout()<=0) {
            homePenaltyView.setVisibility(GONE);
            awayPenaltyView.setVisibility(GONE);
        } else {
            homePenaltyView.setText(String.format("(%d)", liveInfo.homePenalty < 0 ? 0 : liveInfo.homePenalty));
            awayPenaltyView.setText(String.format("(%d)", liveInfo.awayPenalty < 0 ? 0 : liveInfo.awayPenalty));
            homePenaltyView.setVisibility(VISIBLE);
            awayPenaltyView.setVisibility(VISIBLE);
        }

        //小节比分
        sectionLabelView.setText(String.format("当前总比分\n%d : %d",
                liveInfo.homeScore, liveInfo.awayScore));
        // The section label set above uses the match totals on liveInfo, whereas the score views
        // use the current stage's scores.
        String state = liveInfo.clock.getStatus();
        // Without preparation, the layout matches readyToRun and the tip view is shown, whatever
        // the status string says. The clock time is refreshed only in the prepared branch.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            activity.showTipView();
            //准备未就绪
            nextSetButton.setVisibility(GONE);
            stop2Button.setVisibility(GONE);
            beginButton.setVisibility(View.VISIBLE);
            homeScoreView.setVisibility(View.GONE);
            awayScoreView.setVisibility(View.GONE);
            goalView.setVisibility(View.GONE);
            highlightView.setVisibility(View.GONE);
            sectionLabelView.setVisibility(View.GONE);
            endSetButton.setVisibility(GONE);
        } else {
            // A status not listed below leaves every visibility as it was.
            switch (state) {
                case "halt":
                    //halt暂停,小节结束
                    homeScoreView.setText("0");
                    // Together with the line above, this replaces the stage scores set at the top
                    // of the method. A halted section therefore shows 0 and 0 while the section
                    // label keeps the match total.
                    awayScoreView.setText("0");

                    stop2Button.setVisibility(View.VISIBLE);
                    nextSetButton.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the start button's space in the layout, so
                    // the neighbouring views do not shift.
                    beginButton.setVisibility(View.INVISIBLE);

                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                    goalView.setVisibility(View.GONE);
                    highlightView.setVisibility(View.GONE);
                    sectionLabelView.setVisibility(View.VISIBLE);
                    endSetButton.setVisibility(GONE);
                    break;
                case "readyToRun":
                    //准备就绪,显示开赛按钮
                    nextSetButton.setVisibility(GONE);
                    stop2Button.setVisibility(GONE);
                    beginButton.setVisibility(View.VISIBLE);
                    homeScoreView.setVisibility(View.GONE);
                    awayScoreView.setVisibility(View.GONE);
                    goalView.setVisibility(View.GONE);
                    highlightView.setVisibility(View.GONE);
                    sectionLabelView.setVisibility(View.GONE);
                    endSetButton.setVisibility(GONE);
                    break;
                case "running":
                    //进行中,显示全部功能按钮
                    nextSetButton.setVisibility(GONE);
                    stop2Button.setVisibility(GONE);
                    beginButton.setVisibility(View.INVISIBLE);
                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                    goalView.setVisibility(View.VISIBLE);
                    highlightView.setVisibility(View.VISIBLE);
                    sectionLabelView.setVisibility(View.GONE);
                    endSetButton.setVisibility(View.VISIBLE);
                    break;
                case "stop":
                    //本场结束
                    nextSetButton.setVisibility(View.GONE);
                    stop2Button.setVisibility(View.GONE);
                    beginButton.setVisibility(View.INVISIBLE);
                    homeScoreView.setVisibility(View.VISIBLE);
                    awayScoreView.setVisibility(View.VISIBLE);
                    goalView.setVisibility(View.GONE);
                    highlightView.setVisibility(View.GONE);
                    sectionLabelView.setVisibility(View.VISIBLE);
                    endSetButton.setVisibility(GONE);
                    break;
            }
            // Runs only once preparation is done, after the visibilities for the status are set.
            activity.updateClockTime();
        }
    }

    /**
     * Uses three colour bands: under 80 red, 80 to 149 orange, 150 and above green. The background
     * is recreated only when the new speed falls in a different band from lastSpeed. For example,
     * 60 then 100 switches to orange, while 100 then 120 keeps it. The text is set on every call.
     */
    @Override
    public final void updateSpeed(int speed) {
        if (speed < 80) {
            if(lastSpeed>=80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speed < 150) {
            if(lastSpeed>=150 || lastSpeed < 80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else if(lastSpeed<150) {
            netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff00cd00, 0, 0));
        }
        lastSpeed = speed;
        netSpeedView.setText(String.format("%dKB/s", speed));
    }

    @Override
    public final void onTeamChanged(final String teamId, final String color) {
        // Both colour pickers stay disabled until the request finishes, so a second change cannot
        // start while one is pending. Both callbacks re-enable them.
        homeColorView.setEnabled(false);
        awayColorView.setEnabled(false);
        final BMGameLiveInfo liveInfo = activity.getLiveInfo();
        String tempHomeColor;
        String tempAwayColor;
        final boolean isHome;
        // Any teamId other than the home id is treated as the away team. The other side keeps its
        // current colour, so the request always sends the full pair.
        if (teamId.equals(liveInfo.homeTeamId)) {
            isHome = true;
            tempAwayColor = liveInfo.awayLiveClothesColor;
            tempHomeColor = color;
        } else {
            isHome = false;
            tempHomeColor = liveInfo.homeLiveClothesColor;
            tempAwayColor = color;
        }

        // Final copies let the anonymous callback capture the exact pair it sent.
        final String homeColor;
        final String awayColor;
        homeColor = tempHomeColor;
        awayColor = tempAwayColor;

        // liveInfo changes only after the server accepts, and applyClothesColor is then told which
        // side changed. On failure, the local colours stay as they were and the error message is
        // shown as a toast.
        LiveApi.updateClothesColor(liveInfo.id, tempHomeColor, tempAwayColor, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onResponse(Call call, Object response) {
                getHomeColorView(LiveControlView2.this).setEnabled(true);
                getAwayColorView(LiveControlView2.this).setEnabled(true);
                liveInfo.homeLiveClothesColor = homeColor;
                liveInfo.awayLiveClothesColor = awayColor;
                getActivity(LiveControlView2.this).applyClothesColor(isHome);
            }

            @Override
            public void onFailure(Call call, BMError error, Object response) {
                ToastUtil.show(error.getMessage());
                getHomeColorView(LiveControlView2.this).setEnabled(true);
                getAwayColorView(LiveControlView2.this).setEnabled(true);
            }
        });
    }

    @Override
    public final void resetInfoPanel() {
        colorPicker.refreshTags();
    }

    @Override
    public final void onAwayColorChanged(String color) {
        // A colour without an icon mapping shows the add icon. The picker is then refreshed with
        // the activity's current live info.
        Integer resId = AppConfig.qyIconResIds.get(color);
        awayColorView.setImageResource(resId==null?R.drawable.bm_qy_add:resId);
        colorPicker.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final void onHomeColorChanged(String color) {
        // Same as onAwayColorChanged, for the home side.
        Integer resId = AppConfig.qyIconResIds.get(color);
        homeColorView.setImageResource(resId==null?R.drawable.bm_qy_add:resId);
        colorPicker.updateLiveInfo(activity.getLiveInfo());
    }

    @Override
    public final View getDotView() {
        return dotView;
    }

    @Override
    public final TextView getStateView() {
        return stateView;
    }
}
