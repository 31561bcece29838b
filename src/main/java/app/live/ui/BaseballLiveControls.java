/*
 * Builds the baseball broadcaster's on-screen control panel over the live stream and routes its
 * taps to the hosting BMFinalAVStreamingActivity. The constructor inflates the layout, binds the
 * views, styles them and adds four ScoreStatView cards, then registers this class as the click
 * listener. bindLiveInfo is the refresh path: each new BMGameLiveInfo updates the child views and
 * chooses which controls are visible from the clock's prepare flag and status string. onClick
 * reads the live info again on every tap, so the action a tap triggers depends on the game state
 * at that moment.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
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
import app.widget.MessageDialog;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;
import cn.solnoto.qiniu.widget.BMBaseballBasesBtnsView;
import cn.solnoto.qiniu.widget.BMBaseballTeamSelectView;
import cn.solnoto.qiniu.widget.BMBaseballWonderSelectView;

import okhttp3.Call;

public class BaseballLiveControls extends LiveControlsBase implements View.OnClickListener {
    private ImageView highlightBtn, stopBtn, shareBtn,emergencyBtn;
    private TextView stateView, netSpeedView, resumeBtn, voiceBtn, beginBtn;
    private View topBtns, dotView;
    /**
     * Last rate passed to updateSpeed. It starts at 0, which is the slowest band and matches the
     * red background that applyBackgrounds sets.
     */
    private int lastSpeed;
    private FrameLayout disableLayout;
    private BMBaseballBasesBtnsView basesBtns;
    private BMBaseballTeamSelectView teamSelect;
    private BMBaseballWonderSelectView wonderSelect;
    private LinearLayout btnGroups;
    private ScoreStatView scoreRun, scoreHit, scoreError, scoreOut;
    /**
     * Host activity that supplies the live info and receives every action. It is assigned before
     * applyBackgrounds, which already reads the live info through it.
     */
    private BMFinalAVStreamingActivity activity;

    /**
     * Mute prompt, created on the first tap of the voice button and reused after that. onMicOff
     * and onMicOn dismiss it, and they are only its callbacks, so it exists whenever they run.
     */
    private MessageDialog clothesDialog;

    public BaseballLiveControls(@NonNull Context context,BMFinalAVStreamingActivity activity) {
        super(context);
        // Inflating must come first because bindViews looks up ids inside the inflated layout. The
        // activity must be set before applyBackgrounds reads its live info.
        inflate(context, R.layout.bm_baseball_btn_layout,this);
        this.activity = activity;
        bindViews();
        applyBackgrounds();
        setListeners();
    }

    private void bindViews(){
        highlightBtn = findViewById(R.id.highlight);
        beginBtn = findViewById(R.id.gameBegin);
        topBtns = findViewById(R.id.topBtns);
        stopBtn = findViewById(R.id.stop);
        stateView = findViewById(R.id.state);
        shareBtn = findViewById(R.id.share);
        netSpeedView = findViewById(R.id.netSpeed);
        resumeBtn = findViewById(R.id.resume);
        basesBtns = findViewById(R.id.baseBtnsGroup);
        teamSelect = findViewById(R.id.teams);
        wonderSelect = findViewById(R.id.teamWonder);
        btnGroups = findViewById(R.id.btnGroups);
        dotView = findViewById(R.id.dot);
        disableLayout = findViewById(R.id.disableLayout);
        voiceBtn = findViewById(R.id.voice);
        emergencyBtn = findViewById(R.id.emergency);
    }

    private void setListeners(){
        highlightBtn.setOnClickListener(this);
        beginBtn.setOnClickListener(this);
        stopBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        resumeBtn.setOnClickListener(this);
        disableLayout.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        emergencyBtn.setOnClickListener(this);
    }

    /**
     * Left ("否") callback of the mute prompt. It clears the selected state and unmutes only if the
     * button was selected, so repeated answers make no extra setMute calls. The prompt closes
     * either way.
     */
    private void onMicOff(View v) {
        if (voiceBtn.isSelected()) {
            voiceBtn.setSelected(false);
            voiceBtn.setText("麦克风:开");
            ToastUtil.show("麦克风:开");
            activity.setMute(false);
        }
        clothesDialog.dismiss();
    }

    /**
     * Right ("是") callback and the mirror of onMicOff. The selected state of voiceBtn records that
     * the stream is muted.
     */
    private void onMicOn(View v) {
        if (!voiceBtn.isSelected()) {
            voiceBtn.setSelected(true);
            voiceBtn.setText("麦克风:关");
            ToastUtil.show("麦克风:关");
            activity.setMute(true);
        }
        clothesDialog.dismiss();
    }

    /**
     * Runs before the game begins. A colour counts as chosen only when its key is found in
     * AppConfig.qyIconResIds. If either colour is missing, the team picker opens for the home team
     * first, and for the away team on a later tap. beginLive is called only when both colours map
     * to resources.
     */
    private void checkTeamUniform() {
        BMGameLiveInfo game = activity.getLiveInfo();
        Integer homeColor = AppConfig.qyIconResIds.get(game.homeLiveClothesColor);
        Integer awayColor = AppConfig.qyIconResIds.get(game.awayLiveClothesColor);
        if (homeColor == null || awayColor == null) {
            ToastUtil.show("请先选择球队队服颜色");
            if (homeColor == null) {
                activity.showTeamSelect(game.homeTeamId, game);
            } else {
                activity.showTeamSelect(game.awayTeamId, game);
            }
        } else {
            activity.beginLive();
        }
    }

    private void applyBackgrounds() {
        final int dp_8 = WindowUtil.dpToPx(8);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topBtns.getLayoutParams();
        lp.topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30));
        netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        shareBtn.setBackground(DrawableUtil.createDrawableSelector(new ColorDrawable(Color.TRANSPARENT), DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0)));
        highlightBtn.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_tag_jc), getResources().getDrawable(R.drawable.bm_tag_jc_hl)));
        beginBtn.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4)));

        resumeBtn.setBackground(DrawableUtil.createRoundSelector(0x99000000, dp_8));
        voiceBtn.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xFF797979, 0xFF797979, Color.TRANSPARENT, WindowUtil.dpToPx(4)));

        // The first three cards show fixed letters. The out card's title is the current out count,
        // which updateGame later refreshes.
        scoreRun = new ScoreStatView(getContext(), "R", "得分");
        scoreHit = new ScoreStatView(getContext(), "H", "安打");
        scoreError = new ScoreStatView(getContext(), "E", "防守失误");
        scoreOut = new ScoreStatView(getContext(), String.valueOf(activity.getLiveInfo().baseBall.attackTeamOut), "出局");

        int dp_5 = WindowUtil.dpToPx(5);
        // Each of the first three cards gets its own WRAP_CONTENT params with a 5dp bottom gap.
        // The last card uses the default params, so there is no gap below it.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
        llp.bottomMargin = dp_5;
        btnGroups.addView(scoreRun, llp);
        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.bottomMargin = dp_5;
        btnGroups.addView(scoreHit, llp);
        llp = new LinearLayout.LayoutParams(-2, -2);
        llp.bottomMargin = dp_5;
        btnGroups.addView(scoreError, llp);
        btnGroups.addView(scoreOut);
    }

    /**
     * A jersey colour picked for one team (checkTeamUniform asks for both before the game begins)
     * is stored on the server; the live info takes it once the server accepts it.
     */
    @Override
    public final void onTeamChanged(String teamId, String index) {
        BMGameLiveInfo info = activity.getLiveInfo();
        boolean home = teamId.equals(info.homeTeamId);
        // The server receives both colours at once: the changed team gets the new index and the
        // other team keeps its current value. For example, picking "3" for the home team sends
        // ("3", awayLiveClothesColor).
        LiveApi.updateClothesColor(info.id, home ? index : info.homeLiveClothesColor, home ? info.awayLiveClothesColor : index, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object cache) {
                // On failure only a toast is shown. The live info keeps the old colour, so
                // checkTeamUniform keeps seeing the old value.
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onResponse(Call call, Object data) {
                if (home) {
                    info.homeLiveClothesColor = index;
                } else {
                    info.awayLiveClothesColor = index;
                }
            }
        });
    }

    @Override
    public final void resetInfoPanel() {

    }

    @Override
    public final void onAwayColorChanged(String color) {

    }

    @Override
    public final void onHomeColorChanged(String color) {

    }

    @Override
    public final void bindLiveInfo(BMGameLiveInfo gameLiveInfo){
        emergencyBtn.setImageResource(gameLiveInfo.emergencyStatus<=0 ? R.drawable.bm_ic_emergency_mode : R.drawable.bm_ic_cancel_emergency_mode);//0为non-emergency,1为emergency
        teamSelect.updateTeams(gameLiveInfo);
        scoreRun.updateGame(gameLiveInfo);
        scoreHit.updateGame(gameLiveInfo);
        scoreError.updateGame(gameLiveInfo);
        scoreOut.updateGame(gameLiveInfo);
        basesBtns.updateBaseStatus(gameLiveInfo);
        // Every refresh closes the highlight picker and the disable layer, so both must be
        // reopened after the live info changes.
        wonderSelect.setVisibility(View.GONE);
        disableLayout.setVisibility(View.GONE);
        String state = gameLiveInfo.clock.getStatus();
        // Before preparation is confirmed, only the begin button of the panel stays visible and
        // the tip view is shown. The clock time is not updated in this branch.
        if(gameLiveInfo.clock.getPrepareDone() <= 0){
            activity.showTipView();
            beginBtn.setVisibility(View.VISIBLE);
            resumeBtn.setVisibility(View.GONE);
            highlightBtn.setVisibility(View.GONE);
            teamSelect.setVisibility(View.GONE);
            basesBtns.setVisibility(View.GONE);
            btnGroups.setVisibility(View.GONE);
        }else {
            // The status must not be null here, since a switch on a null String throws
            // NullPointerException. Any other status leaves visibility as it was.
            // The begin button shows only until the game has begun.
            beginBtn.setVisibility("readyToRun".equals(state) ? View.VISIBLE : View.GONE);
            switch (state) {
                case "stop":
                    resumeBtn.setVisibility(View.GONE);
                    highlightBtn.setVisibility(View.GONE);
                    teamSelect.setVisibility(View.VISIBLE);
                    basesBtns.setVisibility(View.VISIBLE);
                    btnGroups.setVisibility(View.VISIBLE);
                    break;
                case "readyToRun":
                    resumeBtn.setVisibility(View.GONE);
                    highlightBtn.setVisibility(View.GONE);
                    teamSelect.setVisibility(View.VISIBLE);
                    basesBtns.setVisibility(View.GONE);
                    btnGroups.setVisibility(View.GONE);
                    break;
                case "halt":
                    resumeBtn.setVisibility(View.VISIBLE);
                    highlightBtn.setVisibility(View.GONE);
                    teamSelect.setVisibility(View.GONE);
                    basesBtns.setVisibility(View.GONE);
                    btnGroups.setVisibility(View.GONE);
                    break;
                case "running":
                    resumeBtn.setVisibility(View.GONE);
                    highlightBtn.setVisibility(View.VISIBLE);
                    teamSelect.setVisibility(View.VISIBLE);
                    basesBtns.setVisibility(View.VISIBLE);
                    btnGroups.setVisibility(View.VISIBLE);
                    break;
            }

            // Called for every status once preparation is done, including statuses that the switch
            // does not handle.
            activity.updateClockTime();
        }
    }

    @Override
    public final void updateSpeed(int speed) {
        // There are three bands: below 80 is red, 80 to 149 is orange, and 150 and up is green.
        // The background is rebuilt only when the band differs from lastSpeed's band. For example,
        // 100 then 60 switches to red, while 60 then 70 keeps the existing drawable.
        if (speed < 80) {
            if (lastSpeed >= 80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speed < 150) {
            if (lastSpeed >= 150 || lastSpeed < 80) {
                netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else if (lastSpeed < 150) {
            netSpeedView.setBackground(DrawableUtil.createRoundRectShape(1000, 0xFF00CD00, 0, 0));
        }
        lastSpeed = speed;
        netSpeedView.setText(String.format("%dKB/s", speed));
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
     * Shows the layer that covers the controls. It hides again when tapped or on the next
     * bindLiveInfo.
     */
    public final void showDisableLayer() {
        disableLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final BMGameLiveInfo gameLiveInfo = activity.getLiveInfo();
        // The voice button works in every game state, so it is checked before the state gates
        // below.
        if(voiceBtn == v) {
            if (clothesDialog == null) {
                clothesDialog = new MessageDialog(getContext(), "是否静音?", "", "否",
                         "是", view -> onMicOff(view),
                         view -> onMicOn(view));
            }
            clothesDialog.show();
            return;
        }else if(gameLiveInfo.clock.getPrepareDone() <= 0){
            if (v == stopBtn) {
                activity.onBackPressed();
            }else if(v == shareBtn){
                activity.showShareDialog();
            }else {
                ToastUtil.show("请先确认进入现场推流");
            }
            return;//比赛未开始状态其它按钮不显示
        }else if("readyToRun".equals(gameLiveInfo.clock.getStatus())){
            if (v == beginBtn) {
                checkTeamUniform();
            }else if (v == stopBtn) {
                activity.onBackPressed();
            }else if(v == shareBtn){
                activity.showShareDialog();
            }else {
                ToastUtil.show("做好准备后请 开赛");
            }
            return;//比赛未开始状态其它按钮不显示
        }
        // Any other state (stop, halt, running or unknown) reaches here. Here stop asks for
        // confirmation through showStopDialog instead of leaving.
        if(v == highlightBtn){
            wonderSelect.setVisibility(View.VISIBLE);
        }else if(v == stopBtn){
            activity.showStopDialog(true);
        }else if (v == resumeBtn) {
            activity.sendEvent("resume");
        }else if(v == emergencyBtn){
            activity.showEmergencyDialog();
        }else if (v == shareBtn) {
            activity.showShareDialog();
        }else if (v == disableLayout) {
            // Tapping the disable layer hides it and returns all four score cards from their +/-
            // mode to the plain card.
            disableLayout.setVisibility(View.GONE);
            scoreRun.resetButtons();
            scoreHit.resetButtons();
            scoreError.resetButtons();
            scoreOut.resetButtons();
        }
    }
}
