/*
 * Builds the broadcaster's football control layer that sits over the live stream, and sends every
 * click on its registered widgets to one onClick handler, which calls into the owning
 * BMFinalAVStreamingActivity. The activity pushes state back through bindLiveInfo, updateSpeed and
 * the colour callbacks. bindLiveInfo picks which buttons show from the clock's prepareDone flag
 * and status string, and onClick branches on the same two values, so a button's visibility and
 * what its click does stay in step. A LiveTagListView created in code lists scoring tags. A kit
 * colour change is sent to the server before the shared live info object is updated.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.util2.ColorUtil;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

/*
 * 足球直播控制按钮层
 */
public class BMFootballControlView extends LiveControlsBase implements View.OnClickListener {


    private ImageView stopButton, homeTeamColor, awayTeamColor, homeButton, awayButton, shareButton, emergencyIcon;

    private View dotView;

    private BMFinalAVStreamingActivity activity;

    private TextView gameBeginButton, homeTeamName, awayTeamName, homeScore, awayScore, highlightButton,
            pauseButton, resumeButton, sectionButton, plusButton, stateView, voiceButton, sectionLabel, netSpeedView;

    private LinearLayout buttonRow;

    /**
     * Created on the first voice click and reused afterwards; turnMicOn and turnMicOff dismiss it,
     * so they rely on it already existing.
     */
    private MessageDialog micDialog;

    private LiveTagListView scoreboard;

    /**
     * Last speed passed to updateSpeed, compared against the new one so the background is rebuilt
     * only when the speed band changes; it starts at 0, which matches the red background set in
     * setupLayout.
     */
    private  int lastSpeedKb;

    private View topButtons;

    /**
     * These static accessors are how the anonymous HTTP callback in onTeamChanged reaches this
     * view's private fields.
     */
    public static ImageView getHomeColorView(BMFootballControlView footballControlView) {
        return footballControlView.homeTeamColor;
    }

    public static ImageView getAwayColorView(BMFootballControlView footballControlView) {
        return footballControlView.awayTeamColor;
    }


    public static BMFinalAVStreamingActivity getActivity(BMFootballControlView footballControlView) {
        return footballControlView.activity;
    }

    /**
     * The order matters: the layout must be inflated before findViews, activity must be set before
     * findViews because the scoreboard is built from activity.getLiveInfo(), and listeners can
     * only be attached once the fields are filled.
     */
    public BMFootballControlView(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        inflate(context, R.layout.bm_football_btn_layout2, this);
        this.activity = activity;
        findViews();
        setupLayout();
        setupListeners();
    }

    private void findViews() {
        gameBeginButton = (TextView) findViewById(R.id.gameBegin);
        homeTeamColor = (ImageView) findViewById(R.id.homeTeamColor);
        awayTeamColor = (ImageView) findViewById(R.id.awayTeamColor);
        homeTeamName = (TextView) findViewById(R.id.homeTeam);
        awayTeamName = (TextView) findViewById(R.id.awayTeam);
        homeScore = (TextView) findViewById(R.id.homeScore);
        homeButton = (ImageView) findViewById(R.id.homeBtn);
        awayScore = (TextView) findViewById(R.id.awayScore);
        awayButton = (ImageView) findViewById(R.id.awayBtn);
        highlightButton = (TextView) findViewById(R.id.highlight);
        topButtons = findViewById(R.id.topBtns);
        stopButton = (ImageView) findViewById(R.id.stop);
        stateView = (TextView) findViewById(R.id.state);
        pauseButton = (TextView) findViewById(R.id.pause);
        shareButton = (ImageView) findViewById(R.id.share);
        netSpeedView = (TextView) findViewById(R.id.netSpeed);
        resumeButton = (TextView) findViewById(R.id.resume);
        sectionButton = (TextView) findViewById(R.id.section);
        plusButton = (TextView) findViewById(R.id.plus);
        buttonRow = (LinearLayout) findViewById(R.id.btns);
        dotView = findViewById(R.id.dot);
        sectionLabel = (TextView) findViewById(R.id.sectionLabel);
        emergencyIcon = (ImageView) findViewById(R.id.emergency);
        voiceButton = (TextView) findViewById(R.id.voice);


        // The scoreboard is added after the inflated layout, 160 dp wide and as tall as its
        // content.
        scoreboard = new LiveTagListView(getContext(), activity.getLiveInfo());
        addView(scoreboard, new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160.0F), RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setupListeners() {
        gameBeginButton.setOnClickListener(this);
        homeTeamColor.setOnClickListener(this);
        awayTeamColor.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        awayButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        sectionButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emergencyIcon.setOnClickListener(this);
    }

    /**
     * Acts only when the voice button is selected, which here means muted; it clears the mark,
     * updates the label, shows a toast and unmutes the stream, then closes the dialog in every
     * case.
     */
    private void turnMicOn(View view) {
        if (voiceButton.isSelected()) {
            voiceButton.setSelected(false);
            voiceButton.setText("麦克风:开");
            ToastUtil.showToast("麦克风:开");
            activity.setMute(false);
        }

        micDialog.dismiss();
    }

    /**
     * Mirror of turnMicOn: it mutes only when not already muted, so a repeated choice changes
     * nothing but still closes the dialog.
     */
    private void turnMicOff(View view) {
        if (!voiceButton.isSelected()) {
            voiceButton.setSelected(true);
            voiceButton.setText("麦克风:关");
            ToastUtil.showToast("麦克风:关");
            activity.setMute(true);
        }

        micDialog.dismiss();
    }

    /**
     * Styles the widgets once at construction; padding is 8 dp, and the voice button uses half of
     * it (padding >> 1, so 4 dp) as its corner value.
     */
    private void setupLayout() {
        int padding = WindowUtil.dpToPx(8.0F);

        ((RelativeLayout.LayoutParams)topButtons.getLayoutParams()).topMargin=WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30.0F));
        netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4),0,0));

        pauseButton.setBackground(DrawableUtil.createRoundSelector(0x85000000, 1000));

        shareButton.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(Color.TRANSPARENT),
                DrawableUtil.createRoundRectShape(1000, 0x85000000,0,0)));
        gameBeginButton.setBackground(
                DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4.0F)));
        homeTeamColor.setBackground(DrawableUtil.createTransparentSelector());
        awayTeamColor.setBackground(DrawableUtil.createTransparentSelector());

        highlightButton.setBackground(DrawableUtil.createRoundColorSelector(0xff797979,
                ColorUtil.blendColors(DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0xff797979), 10000));
        resumeButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, padding));
        sectionButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, padding));
        plusButton.setBackground(DrawableUtil.createRoundSelector(0x99000000, padding));
        voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000,
                0xff797979,
                0xff797979, 0,
                padding >> 1));
    }

    /**
     * Negative scores are clamped to 0 on the shared live info object itself, not just in the
     * labels, so other readers of that object see the clamped values too.
     */
    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {

        if (liveInfo.homeScore < 0) {
            liveInfo.homeScore = 0;
        }

        if (liveInfo.awayScore < 0) {
            liveInfo.awayScore = 0;
        }

        homeScore.setText(String.format("%d", liveInfo.homeScore));
        awayScore.setText(String.format("%d", liveInfo.awayScore));
        homeTeamName.setText(liveInfo.homeTeamName);
        awayTeamName.setText(liveInfo.awayTeamName);
        sectionLabel.setText(getSectionText(liveInfo.clock.getCurrentSection(), liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));

        // An emergencyStatus of zero or less shows the icon for entering emergency mode; anything
        // above zero shows the cancel icon.
        emergencyIcon.setImageResource(liveInfo.emergencyStatus <= 0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);

        String status = liveInfo.clock.getStatus();
        // Until the stream is confirmed as prepared, only the begin button and the activity's tip
        // view show; the early return also skips updateClockTime.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            activity.showTipView();

            resumeButton.setVisibility(View.GONE);
            plusButton.setVisibility(View.GONE);
            sectionButton.setVisibility(View.GONE);
            gameBeginButton.setVisibility(View.VISIBLE);
            homeScore.setVisibility(View.GONE);
            awayScore.setVisibility(View.GONE);
            highlightButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);

            scoreboard.setVisibility(View.GONE);
            sectionLabel.setVisibility(View.GONE);
            return;
        }

        // An unmatched status leaves every visibility as it was but still falls through to
        // updateClockTime.
        switch (status) {
            case "stop":
                resumeButton.setVisibility(View.GONE);
                sectionButton.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the begin button's space in the layout, so the
                // views arranged around it do not shift between states.
                gameBeginButton.setVisibility(View.INVISIBLE);
                homeScore.setVisibility(View.VISIBLE);
                awayScore.setVisibility(View.VISIBLE);
                highlightButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                scoreboard.setVisibility(View.GONE);
                sectionLabel.setVisibility(View.VISIBLE);
                break;
            case "halt":
                // While halted, the next-section and overtime buttons are offered only if overtime
                // has not already begun; resume is always offered.
                if(liveInfo.clock.getIsOverTime()<=0) {
                    sectionButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);
                }else{
                    sectionButton.setVisibility(View.GONE);
                    plusButton.setVisibility(View.GONE);
                }
                resumeButton.setVisibility(View.VISIBLE);

                gameBeginButton.setVisibility(View.INVISIBLE);
                homeScore.setVisibility(View.VISIBLE);
                awayScore.setVisibility(View.VISIBLE);
                highlightButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                scoreboard.setVisibility(View.VISIBLE);
                sectionLabel.setVisibility(View.VISIBLE);
                break;
            case "readyToRun":
                resumeButton.setVisibility(View.GONE);
                gameBeginButton.setVisibility(View.VISIBLE);
                homeScore.setVisibility(View.GONE);
                awayScore.setVisibility(View.GONE);
                highlightButton.setVisibility(View.GONE);
                sectionButton.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                scoreboard.setVisibility(View.VISIBLE);
                sectionLabel.setVisibility(View.GONE);
                break;
            case "running":
                resumeButton.setVisibility(View.GONE);
                gameBeginButton.setVisibility(View.INVISIBLE);
                homeScore.setVisibility(View.VISIBLE);
                awayScore.setVisibility(View.VISIBLE);
                highlightButton.setVisibility(View.VISIBLE);
                sectionButton.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                scoreboard.setVisibility(View.VISIBLE);
                sectionLabel.setVisibility(View.VISIBLE);
                break;
        }

        activity.updateClockTime();
    }

    /**
     * Three bands pick the background: below 80 red, 80 to 149 orange, 150 and up green. Example:
     * going from 200 to 100 rebuilds it as orange (the old value was at least 150); going on from
     * 100 to 120 keeps it, since 100 is already in that band.
     */
    @Override
    public final void updateSpeed(int actualSpeedInKbit) {

        if (actualSpeedInKbit < 80) {
            if (lastSpeedKb >= 80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4),0,0));
            }
        } else if (actualSpeedInKbit < 150) {
            if (lastSpeedKb >= 150 || lastSpeedKb < 80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange),0,0));
            }

        } else {
            if (lastSpeedKb < 150) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff00cd00,0,0));
            }
        }

        lastSpeedKb=actualSpeedInKbit;
        // The label always shows the latest number, even when the background was left alone.
        netSpeedView.setText(String.format("%dKB/s", actualSpeedInKbit));
    }

    /**
     * Both colour buttons are disabled until the request returns, so a second change cannot start
     * meanwhile. The new colour goes to whichever team teamId matches, and the other team keeps
     * its stored colour. Any id other than the home team id is treated as the away team.
     */
    @Override
    public final void onTeamChanged(String teamId, String colorValue) {
        homeTeamColor.setEnabled(false);
        awayTeamColor.setEnabled(false);
        boolean homeTeam = true;
        BMGameLiveInfo gameLiveInfo = activity.getLiveInfo();

        String homeColor;
        if (teamId.equals(gameLiveInfo.homeTeamId)) {
            //主队换色，客队保持原色
            homeColor = colorValue;
            colorValue = gameLiveInfo.awayLiveClothesColor;
            homeTeam = true;
        } else {
            homeColor = gameLiveInfo.homeLiveClothesColor;
            homeTeam = false;
        }

        String awayColor = colorValue;
        boolean finalHomeTeam = homeTeam;

        // The callback writes to the live info object read here, not to whatever the activity
        // holds when the response arrives.
        final BMGameLiveInfo liveInfo = gameLiveInfo;
        LiveApi.updateClothesColor(gameLiveInfo.id, homeColor, awayColor, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object o) {
                ToastUtil.showToast(error.getMessage());
                BMFootballControlView.getHomeColorView(BMFootballControlView.this).setEnabled(true);
                BMFootballControlView.getAwayColorView(BMFootballControlView.this).setEnabled(true);
            }

            // The stored colours change only after the server accepts them; on failure the buttons
            // are just re-enabled and the old colours stay.
            @Override
            public void onResponse(Call call, Object o) {
                BMFootballControlView.getHomeColorView(BMFootballControlView.this).setEnabled(true);
                BMFootballControlView.getAwayColorView(BMFootballControlView.this).setEnabled(true);
                liveInfo.homeLiveClothesColor = homeColor;
                liveInfo.awayLiveClothesColor = awayColor;
                BMFootballControlView.getActivity(BMFootballControlView.this).applyClothesColor(finalHomeTeam);
            }
        });

    }


    /**
     * Only the scoreboard's tags are refreshed; scores, labels and visibility are left to
     * bindLiveInfo.
     */
    @Override
    public final void resetInfoPanel() {

        scoreboard.refreshTags();
    }


    /**
     * A colour with no icon in AppConfig.qyIconResIds shows the add icon in its place; the
     * scoreboard is then re-bound to the activity's current live info.
     */
    @Override
    public final void onAwayColorChanged(String color) {

        Integer id = AppConfig.qyIconResIds.get(color);

        awayTeamColor.setImageResource(id == null ? R.drawable.bm_qy_add : id);

        scoreboard.updateLiveInfo(activity.getLiveInfo());

    }

    @Override
    public final void onHomeColorChanged(String color) {

        Integer id = AppConfig.qyIconResIds.get(color);

        homeTeamColor.setImageResource(id == null ? R.drawable.bm_qy_add : id);

        scoreboard.updateLiveInfo(activity.getLiveInfo());
    }


    @Override
    public final View getDotView() {
        return dotView;
    }

    @Override
    public final TextView getStateView() {
        return stateView;
    }

    /**
     * True while the highlight label holds the word that setHighlightText(true) writes, so it
     * follows the last value passed there.
     */
    public final boolean isGameOver() {
        return highlightButton.getText().toString().contains("结束");
    }

    /**
     * Passes the team id straight to the scoreboard's findScoringTeam and returns its result.
     */
    public final int getTeamPenalty(String teamId) {
        return scoreboard.findScoringTeam(teamId);
    }

    /**
     * The voice button is handled in every state. Before the stream is prepared, only stop and
     * share act; in readyToRun, begin, stop, both colour pickers and share act. Any other status
     * takes the in-play branch; taps that are not handled in the first two states show a hint
     * toast.
     */
    @Override
    public void onClick(View view) {
        BMGameLiveInfo gameLiveInfo = activity.getLiveInfo();

        if (voiceButton == view) {
            if (micDialog == null) {
                micDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", (v) -> turnMicOn(v), (v) -> turnMicOff(v));
            }
            micDialog.show();
        } else if (gameLiveInfo.clock.getPrepareDone() <= 0) {
            if (view == stopButton) {
                activity.onBackPressed();
            } else if (view == shareButton) {
                activity.showShareDialog();
            } else {
                ToastUtil.showToast("请先确认进入现场推流");
            }
        } else if ("readyToRun".equals(gameLiveInfo.clock.getStatus())) {
            if (view == gameBeginButton) {
                startGameOrPickColor();
            } else if (view == stopButton) {
                activity.onBackPressed();
            } else if (view == homeTeamColor) {
                activity.showTeamSelect(gameLiveInfo.homeTeamId, gameLiveInfo);
            } else if (view == shareButton) {
                activity.showShareDialog();
            } else if (view == awayTeamColor) {
                activity.showTeamSelect(gameLiveInfo.awayTeamId, gameLiveInfo);
            } else {
                ToastUtil.showToast("做好准备后请 开赛");
            }
        } else {
            // During play the score buttons open the score editor with 0 for the home team and 1
            // for the away team.
            if (view == homeButton)
                activity.showScoreEdit(0);
            if (view == awayButton)
                activity.showScoreEdit(1);
            else if (view == highlightButton)
                activity.showLineupDialog();
            else if (view == stopButton)
                activity.showStopDialog(true);
            else if (view == resumeButton)
                activity.sendEvent("resume");
            else if (view == pauseButton) {
                activity.sendEvent("pause");
            } else if (view == homeTeamColor) {
                activity.showTeamSelect(gameLiveInfo.homeTeamId, gameLiveInfo);
            } else if (view == awayTeamColor) {
                activity.showTeamSelect(gameLiveInfo.awayTeamId, gameLiveInfo);
            } else if (view == sectionButton) {
                activity.showNextSection();
            } else if (view == shareButton) {
                activity.showShareDialog();
            } else if (view == emergencyIcon) {
                activity.showEmergencyDialog();
            } else if (view==plusButton){
                activity.showStartOvertime();
            }
        }
    }

    /**
     * The live starts only when both kit colours map to an icon. Otherwise a toast asks for
     * colours and the picker opens for the home team if its colour is missing, else for the away
     * team, so at most one picker opens per tap.
     */
    private void startGameOrPickColor() {
        BMGameLiveInfo liveInfo = activity.getLiveInfo();

        Integer homeColorRes = AppConfig.qyIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer awayColorRes = AppConfig.qyIconResIds.get(liveInfo.awayLiveClothesColor);
        if (homeColorRes == null || awayColorRes == null) {
            ToastUtil.showToast("请先选择球队队服颜色");
            if (homeColorRes == null) {
                activity.showTeamSelect(liveInfo.homeTeamId, liveInfo);
            } else {
                activity.showTeamSelect(liveInfo.awayTeamId, liveInfo);
            }
        } else {
            activity.beginLive();
        }
    }

    /**
     * The two-line label switches between its ongoing and not-ongoing text; isGameOver reads it
     * back.
     */
    public final void setHighlightText(boolean isOngoing) {
        highlightButton.setText(isOngoing ? "结束\n进攻" : "设置\n进攻");
    }


    /**
     * A shootout wins over overtime, and overtime wins over the section number. Sections 1 to 8
     * get their own labels, and any other value, such as 0 or 9, falls back to the first-section
     * label. Example: (3, 0, 0) gives the third-section label, while (3, 1, 0) gives the overtime
     * label.
     */
    public static String getSectionText(int currentSection, int isOvertime,int isPenaltyShootout) {
       if(isPenaltyShootout>0) {
            return "点球大战";
        }else if(isOvertime>0){
            return "加时赛";
        }

        if (currentSection == 1) {
            return "第一节";
        } else if (currentSection == 2) {
            return "第二节";
        } else if (currentSection == 3) {
            return "第三节";
        } else if (currentSection == 4) {
            return "第四节";
        } else if (currentSection == 5) {
            return "第五节";
        } else if (currentSection == 6) {
            return "第六节";
        } else if (currentSection == 7) {
            return "第七节";
        } else if (currentSection == 8) {
            return "第八节";
        }
        return "第一节";
    }

}
