/*
 * Builds the live-stream control overlay from a layout, wires its buttons to the owning streaming
 * activity and keeps their visibility in step with the game clock. bindLiveInfo and onClick both
 * check first whether the clock's prepare step is done and then branch on the clock status string,
 * so the same button can leave the screen, show a hint toast or act, depending on game state.
 * updateSpeed recolours the speed badge only when the value moves into another band, which it
 * tracks through lastSpeedKb. The activity passed in receives every action and must be set before
 * the views are bound.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtil;
import app.widget.MessageDialog;
import app.live.listener.BaseLiveActivity;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.ui.BMFinalAVStreamingActivity;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

/**
 * 直播按钮
 *
 */
public class LiveControlsView extends LiveControlsBase implements View.OnClickListener {
    private TextView gameBeginButton;
    private ImageView highlightButton;//精彩进球
    private View topButtons;
    private ImageView stopButton;
    private TextView stateText;
    private ImageView shareButton;
    private TextView netSpeedText;
    private View dotView;
    private ImageView emergencyButton;
    private TextView voiceButton;
    /**
     * Created on the first tap of the voice button and reused afterwards; both mic callbacks
     * dismiss it.
     */
    private MessageDialog muteDialog;//静音
    private BMFinalAVStreamingActivity activity;
    /**
     * Last value passed to updateSpeed; it starts at 0, which is in the lowest band and matches
     * the red badge set in applyStyles, so a first low reading needs no redraw.
     */
    private int lastSpeedKb;
    private LiveTagListView infoPanel;

    /**
     * Order matters: the layout must be inflated before any findViewById, and activity must be
     * assigned before bindViews because the info panel is built from activity.getLiveInfo().
     */
    public LiveControlsView(@NonNull Context context, BMFinalAVStreamingActivity activity) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_activity_btn_layout, this);
        this.activity = activity;
        bindViews();
        applyStyles();
        setListeners();
    }

    @Override
    public final void onTeamChanged(String teamId, String color) {//队伍
    }

    @Override
    public final void onHomeColorChanged(String color) {
    }

    @Override
    public final void onAwayColorChanged(String color) {//球服颜色
    }

    private void bindViews() {
        gameBeginButton = (TextView) findViewById(R.id.gameBegin);
        highlightButton = (ImageView) findViewById(R.id.highlight);
        topButtons = findViewById(R.id.topBtns);
        stopButton = (ImageView) findViewById(R.id.stop);
        stateText = (TextView) findViewById(R.id.state);
        shareButton=(ImageView) findViewById(R.id.share);
        netSpeedText = (TextView) findViewById(R.id.netSpeed);
        dotView = findViewById(R.id.dot);
        voiceButton = (TextView) findViewById(R.id.voice);
        emergencyButton=(ImageView) findViewById(R.id.emergency);
        // The info panel is added after the inflated children, 160 dp wide and as tall as its
        // content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowUtil.dpToPx(160f), ViewGroup.LayoutParams.WRAP_CONTENT);
        infoPanel = new LiveTagListView(getContext(), activity.getLiveInfo());
        addView(infoPanel, layoutParams);
    }

    private void setListeners() {
        gameBeginButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);//精彩进球
        stopButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);
    }

    /**
     * Left "否" (no) button of the mute dialog: unmutes only if the button is currently selected
     * (muted), then always closes the dialog.
     */
    private void onMicEnabled(View view) {
        if (voiceButton.isSelected()) {
            voiceButton.setSelected(false);
            voiceButton.setText("麦克风:开");
            ToastUtil.showToast("麦克风:开");
            activity.setMute(false);
        }
        muteDialog.dismiss();
    }

    /**
     * Right "是" (yes) button: mutes only if not already muted, then always closes the dialog.
     */
    private void onMicDisabled(View view) {
        if (!voiceButton.isSelected()) {
            voiceButton.setSelected(true);
            voiceButton.setText("麦克风:关");
            ToastUtil.showToast("麦克风:关");
            activity.setMute(true);
        }
        muteDialog.dismiss();
    }

    @Override
    public final void resetInfoPanel() {
        infoPanel.refreshTags();//更新信息
    }

    @Override
    public final void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // An emergency status of 0 or below shows the enter-emergency icon; any positive value
        // shows the cancel icon.
        int status = liveInfo.emergencyStatus;
        if (status <= 0) {
            emergencyButton.setImageResource(R.drawable.bm_ic_emergency_mode);//进入应急模式
        } else {
            emergencyButton.setImageResource(R.drawable.bm_ic_cancel_emergency_mode);//退出应急模式
        }
        String clockStatus = liveInfo.clock.getStatus();
        int prepareDone = liveInfo.clock.getPrepareDone();
        // Until the prepare step is done, the begin button shows and highlight hides whatever the
        // clock status is, and the clock time is not refreshed.
        if (prepareDone <= 0) {//没进入直播间
            activity.showTipView();
            gameBeginButton.setVisibility(View.VISIBLE);
            highlightButton.setVisibility(View.GONE);
        } else {
            // Status strings not listed leave both buttons as they were; a null status throws from
            // the String switch before updateClockTime runs.
            switch (clockStatus) {
                case "readyToRun":
                    gameBeginButton.setVisibility(View.VISIBLE);
                    highlightButton.setVisibility(View.GONE);
                    break;
                case "running":
                    gameBeginButton.setVisibility(View.INVISIBLE);
                    highlightButton.setVisibility(View.VISIBLE);
                    break;
                case "halt":
                    gameBeginButton.setVisibility(View.INVISIBLE);
                    highlightButton.setVisibility(View.GONE);
                    Context context = getContext();
                    // The resume event is sent only when the view's context is a BaseLiveActivity.
                    if (context instanceof BaseLiveActivity) {
                        ((BaseLiveActivity) context).sendEvent("resume");//休息
                    }
                    break;
                case "stop":
                    gameBeginButton.setVisibility(View.INVISIBLE);
                    highlightButton.setVisibility(View.GONE);
                    break;
            }
            // Runs for every status, unknown ones included, once preparation is done.
            activity.updateClockTime();
        }
    }

    @Override
    public final void updateSpeed(int speedKb) {
        // Bands are below 80 red, 80 to 149 orange, and 150 and up green. A new background is made
        // only when the previous reading was in another band: 50 then 120 turns orange, 130 keeps
        // orange, 200 turns green, 60 turns red.
        if (speedKb < 80) {//小于应该换颜色
            if (lastSpeedKb >= 80) {//小于应该换颜色
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
            }
        } else if (speedKb < 150) {
            if (lastSpeedKb >= 150 || lastSpeedKb < 80) {//以上，或者刚刷新页面，需重新设置颜色
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.orange), 0, 0));
            }
        } else {//除这个其他都是绿色
            if (lastSpeedKb < 150) {//以下
                netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, 0xFF00CD00, 0, 0));
            }
        }
        lastSpeedKb = speedKb;//更新
        // For example, 120 is shown as "120KB/s".
        netSpeedText.setText(String.format("%dKB/s", speedKb));
    }

    private void startGame() {
        activity.beginLive();//开赛

    }

    @Override
    public final View getDotView() {
        return dotView;
    }

    @Override
    public final TextView getStateView() {
        return stateText;
    }

    private void applyStyles() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topButtons.getLayoutParams();
        // Pushes the top button row down by the value WindowUtil.getStatusBarHeight returns, which
        // is given 30 dp converted to pixels.
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(WindowUtil.dpToPx(30f));
        // Starts red to agree with lastSpeedKb's initial value of 0.
        netSpeedText.setBackground(DrawableUtil.createRoundRectShape(1000, getResources().getColor(R.color.bkt_red_4), 0, 0));
        shareButton.setBackground((DrawableUtil.createDrawableSelector(new ColorDrawable(Color.TRANSPARENT),
                DrawableUtil.createRoundRectShape(1000, 0x85000000, 0, 0))));
        gameBeginButton.setBackground(DrawableUtil.createRoundSelector(getResources().getColor(R.color.text_color_red), WindowUtil.dpToPx(4f)));
        highlightButton.setBackground(DrawableUtil.createDrawableSelector(getResources().getDrawable(R.drawable.bm_tag_jc),//进球
                getResources().getDrawable(R.drawable.bm_tag_jc_hl)));
        voiceButton.setBackground(DrawableUtil.createRoundFourStateSelector(0x85000000, 0xFF797979,
                0xFF797979, 0, WindowUtil.dpToPx(4f)));
    }

    @Override
    public void onClick(View v) {
        // Read at tap time so each click sees the activity's current clock state.
        BMGameLiveInfo liveInfo = activity.getLiveInfo();
        // The mic button works in every game state, so it is handled before the prepare check.
        if (voiceButton == v) {
            if (muteDialog == null) {
                muteDialog = new MessageDialog(getContext(), "是否静音?", "", "否", "是", LiveControlsView.this::onMicEnabled, LiveControlsView.this::onMicDisabled);
            }
            muteDialog.show();
            return;
        }
        // Before the prepare step only stop (leave the screen) and share act; every other button
        // shows a hint toast.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else {
                ToastUtil.showToast("请先确认进入现场推流");
            }
            return;
        }
        String clockStatus = liveInfo.clock.getStatus();
        // While the game is ready to run, begin starts the live game, stop leaves, share opens
        // sharing, and highlight or emergency only show a toast.
        if ("readyToRun".equals(clockStatus)) {
            if (v == gameBeginButton) {
                startGame();
            } else if (v == stopButton) {
                activity.onBackPressed();
            } else if (v == shareButton) {
                activity.showShareDialog();
            } else {
                ToastUtil.showToast("做好准备后请 开赛");
            }
        } else {
            if (v == highlightButton) {
                activity.sendEvent("highlight");//进球
            } else if (v == stopButton) {
                activity.showStopDialog(false);
            } else if (v == emergencyButton) {
                activity.showEmergencyDialog();
            } else if (v == shareButton) {
                activity.showShareDialog();
            }
        }
    }
}
