/*
 * Runs the ice hockey live-broadcast screen: it restores the game clock and team uniforms, lets
 * the operator start, pause and resume the game, and records goals, highlights, sections, overtime
 * and penalty shootouts as tags sent through the presenter. initLiveLayout is the entry point; it
 * restores state, builds the uniform-picker dialog and enters the broadcast room, which triggers
 * the first tag and status requests. Server responses come back through showLiveTags and
 * showGameLiveStatus, which refresh the on-screen score and redraw the stream overlays. The
 * overlays are OverlayImage layers added to mLFLiveView, and every layer except the background is
 * anchored to backgroundLayer, so the background must be drawn first.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.OnClick;

import cn.solnoto.match.R;
import com.github.megatronking.svg.support.SVGRenderer;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveFragmentComponent;
import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.widget.PopupDialog;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.live.ui.adapter.LiveTagAdapter;
import cn.solnoto.match.live.ui.adapter.UniformColorAdapter;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.EventDialog;
import cn.solnoto.match.ui.PenaltyDialog;
import cn.solnoto.match.ui.TagEditDialog;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.DateUtils;
import app.util2.WindowUtil;
import cn.solnoto.match.util.ChineseNumberUtils;
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.util.UniformColorManager;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.laifeng.sopcastsdk.overlay.OverlayImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import svg.generated.renderer.team.clothes.icon.ClothesIconRenderer;

/**
 * Ice hockey implementation of the live view. Shared state such as gameLiveInfo, tags,
 * liveSeconds, eventSeconds and pushTime is read and written by many click handlers, so a
 * handler's effect depends on what earlier handlers left in those fields.
 */
public class IceHockeyLiveFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView {

    private static final int CLOCK_LAYOUT_WIDTH = 546;
    private static final int MINOR_PADDING = 90;
    private static final int ICON_SIZE_SMALL = 30;
    private static final int ICON_SIZE_TINY = 13;
    private static final int ICON_MARGIN = 50;

    private static final int TEXT_LAYOUT_HEIGHT = 524;
    private static final int ROW_HEIGHT = 42;
    private static final int TEXT_SIZE = 18;
    private static final int OVERLAY_WIDTH = 360;
    private static final int OVERLAY_HEIGHT = 240;
    private static final int OFFSET_Y = 26;

    /**
     * Composite background bitmap holding both uniform icons. It is created only once, and the
     * name, score and section layers are positioned relative to it.
     */
    private OverlayImage backgroundLayer;
    private OverlayImage matchNameLayer;
    private OverlayImage homeUniformLayer;
    private OverlayImage awayUniformLayer;
    private OverlayImage leftTeamNameLayer;
    private OverlayImage rightTeamNameLayer;
    private OverlayImage scoreLayer;
    private OverlayImage sectionLayer;

    /**
     * Pause/section dialog built by showEventDialog. The confirm dialogs for a new section,
     * overtime and shootout dismiss it after they send their tag.
     */
    private PenaltyDialog tagDialog;

    /**
     * Uniform colour codes for each team. The same codes are used for tag clothes colours, the
     * picker's exclusion rule and the clothes-colour update request.
     */
    private String homeColorCode;
    private String awayColorCode;

    private UniformColorAdapter colorAdapter;
    /**
     * Colour currently ticked in the picker. It is cleared whenever the picker is dismissed and is
     * set again by loadUniformColors or onItemClick.
     */
    private UniformColorBean selectedColor;

    public static IceHockeyLiveFragment newInstance() {
        return new IceHockeyLiveFragment();
    }

    /**
     * Builds the Dagger component with this fragment as the view passed to LiveFragmentModule and
     * injects mPresenter and other dependencies. It must run before any presenter call.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerLiveFragmentComponent.builder()
                .appComponent(appComponent)
                .liveFragmentModule(new LiveFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ice_hockey_live, container, false);
    }

    /**
     * Applies a fresh tag list from the server: it updates both score labels, shows a shootout
     * score only when it is not -1 or lower, and rebuilds the tag list with the current team
     * uniform colours.
     */
    @Override
    public void showLiveTags(Tags tags) {
        IceHockeyLiveFragment.this.tags = tags;
        tvLeftTeamScore.setText(String.valueOf(tags.getHomeScore()));

        if (IceHockeyLiveFragment.this.tags.getHomePenalty() > -1) {
            tvLeftPenaltyScore.setVisibility(View.VISIBLE);
            // Home shootout score gets a leading space and away a trailing one, so each bracket
            // sits away from the main scores; for example, home penalty 3 shows " (3)".
            tvLeftPenaltyScore.setText(" (" + IceHockeyLiveFragment.this.tags.getHomePenalty() + ")");
        } else {
            tvLeftPenaltyScore.setVisibility(View.GONE);
        }

        if (IceHockeyLiveFragment.this.tags.getAwayPenalty() > -1) {
            tvRightPenaltyScore.setVisibility(View.VISIBLE);
            tvRightPenaltyScore.setText("(" + IceHockeyLiveFragment.this.tags.getAwayPenalty() + ") ");
        } else {
            tvRightPenaltyScore.setVisibility(View.GONE);
        }
        tvRightTeamScore.setText(String.valueOf(tags.getAwayScore()));

        // Both lists are cleared even when the response is empty, so a game with no tags shows an
        // empty list instead of stale entries.
        eventTags.clear();
        liveTags.clear();
        if (tags.getTags().size() > 0) {
            eventTags.addAll(tags.getTags());
            liveTags.addAll(eventTags);
        }

        // The adapter is created lazily on the first response and then reused. Later calls only
        // replace its data.
        if (tagAdapter == null) {
            tagAdapter = new LiveTagAdapter(2);
            mRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setListener(this);
        }

        // Tags whose isHome is neither 1 nor 0 keep whatever clothes colour they already had.
        for (int i = 0; i < liveTags.size(); i++) {
            if (liveTags.get(i).getIsHome() == 1) {
                liveTags.get(i).setClothesColor(homeColorCode);
            } else if (liveTags.get(i).getIsHome() == 0) {
                liveTags.get(i).setClothesColor(awayColorCode);
            }
        }

        tagAdapter.clear();
        tagAdapter.setData(liveTags);

        // tagIndex 0 means no tag-edit action is pending. The list jumps to the top so the newest
        // tag is visible.
        if (tagIndex == 0) {
            mRecyclerView.scrollToPosition(0);
            tagAdapter.notifyItemInserted(0);
        }

        // Before the game has started, the score overlay is drawn only once the begin button has
        // set tagsLoaded. This keeps the stream free of a scoreboard while the operator is still
        // choosing uniforms.
        if (!gameLiveInfo.getClock().getStatus().equals("readyToRun")
                || tagsLoaded) {
            drawScoreAndSection();
        }
    }

    /**
     * 显示信息
     *
     * @param message 消息内容, 不能为空
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     *
     * @param intent 跳转的 {@link Intent}, 不能为空
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Stores the latest clock status. Once the game has left readyToRun, it also refreshes the
     * penalty title, recomputes liveSeconds and redraws the score and section overlays, so a
     * section or overtime change reaches the stream.
     */
    @Override
    public void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
        this.gameLiveInfo = gameLiveInfo;

        if (!gameLiveInfo.getClock().getStatus().equals("readyToRun")) {
            updatePenaltyTitle();
            calculateLiveSeconds();
            drawScoreAndSection();
        }
    }

    /**
     * Reloads both the tag list and the game status. Their responses arrive separately through
     * showLiveTags and showGameLiveStatus.
     */
    @Override
    public void refreshTags() {
        requestLiveTags();
        requestLiveStatus();
    }

    /**
     * Starts a once-per-second tick. The game clock advances only while the pause button is
     * visible, but network speed and stream status are reported on every tick.
     */
    public void startClockTimer(final long enclosedSeconds) {
        ActivityCleaner.startTimer(enclosedSeconds, new ActivityCleaner.CountdownListener() {
            @Override
            public void onTick(long seconds) {
                if (tvPause.getVisibility() == View.VISIBLE) {
                    // Post-increment: the current value is shown and liveSeconds then moves one
                    // second ahead, so 120 displays 120 and leaves 121 for the next tick.
                    updateRecordTime(liveSeconds++);
                }
                updateNetworkSpeed(seconds);

                // Each tick builds its own pool, so reportStreamStatus runs off the timer callback
                // thread. shutdown lets the one queued task finish and then lets the pool's
                // threads end.
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
                final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        3,
                        6,
                        1,
                        TimeUnit.SECONDS,
                        queue);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportStreamStatus(seconds);
                    }
                });
                executor.shutdown();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the leave-room request for this game to the presenter.
     */
    @Override
    public void leaveLiveRoom() {
        mPresenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?",
                gameLiveInfo.getId());
    }

    /**
     * Picker grid click: it records the tapped colour and keeps exactly one entry marked as
     * chosen, then redraws the grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedColor = uniformColors.get(position);

        for (int i = 0; i < uniformColors.size(); i++) {
            if (i == position) {
                uniformColors.get(i).setChoose(true);
            } else {
                uniformColors.get(i).setChoose(false);
            }
        }
        colorAdapter.notifyDataSetChanged();
    }

    @OnClick({2131296820, 2131296844, 2131296513, 2131296524, 2131296510, 2131296530})
    void onViewClick(View view) {
        // The uniform icons open the picker only before the game starts. prepared records which
        // team is being edited: true means home. The done button in showUniformDialog reads
        // prepared later.
        switch (view.getId()) {
            case R.id.iv_left_team_uniform:
                if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                    TextView text = contentView.findViewById(R.id.tv_uniform_team_name);
                    text.setText(gameLiveInfo.getHomeTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = true;
                    // The list is rebuilt just before showing because the other team's colour must
                    // be left out, and that colour may have changed since the last time the picker
                    // opened.
                    loadUniformColors(true);
                    dialog.show();
                }
                break;
            case R.id.iv_right_team_uniform:
                if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                    TextView text = contentView.findViewById(R.id.tv_uniform_team_name);
                    text.setText(gameLiveInfo.getAwayTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = false;
                    loadUniformColors(false);
                    dialog.show();
                }
                break;
            case R.id.iv_goal:
                // A goal tap closes any open event popup first, so only one EventDialog is live at
                // a time.
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                // The wall-clock second and the displayed game-clock second are captured at tap
                // time. buildTagParams later sends these values, so the tag carries the moment of
                // the tap and not the moment the operator confirms the team.
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                Log.d("Time", "TagTime:" + eventSeconds);
                Log.d("Time", "ClockSeconds:" + pushTime);
                showTagDialog(ivGoal, 1);
                ivGoal.setImageResource(R.drawable.tag_goal_ice_select);
                // liveSeconds is resynced to the displayed clock so the ticking counter matches
                // what the operator sees.
                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                break;
            // Highlight tap follows the same capture steps as a goal but opens the popup with
            // option 2. It also anchors to ivGoal and highlights the llWonderful icon.
            case R.id.iv_wonderful:
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showTagDialog(ivGoal, 2);
                llWonderful.setImageResource(R.drawable.tag_jc_hl);
                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                break;
            case R.id.tv_game_begin:
                // The game can start or resume only when UniformColorManager accepts the pair of
                // home and away colour codes.
                if (UniformColorManager.getInstance().isColorPairValid(homeColorCode, awayColorCode)) {
                    updateViewState(5, 1);
                    tvGameBegin.setText("继续");
                    calculateLiveSeconds();

                    // From halt a resume tag is sent. From readyToRun a begin tag is sent, and all
                    // overlays are drawn for the first time because initLiveLayout skips them in
                    // that state.
                    if ("halt".equals(gameLiveInfo.getClock().getStatus())) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        addTag(params);
                    } else if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                        // Set before the begin tag, so the next showLiveTags response draws the
                        // score overlay even though the cached clock status may still read
                        // readyToRun.
                        tagsLoaded = true;
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "begin");
                        addTag(params);

                        drawAllOverlays();
                    }
                }
                break;
            case R.id.iv_more_event:
                // Toggles the tag list between 160dp and 45dp tall. When collapsing, the list
                // returns to the top so the newest tag stays in the one visible row.
                if (expanded) {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = WindowUtil.dpToPx(160);
                    mRecyclerView.setLayoutParams(layoutParams);

                    ivMoreEvent.setImageResource(R.drawable.more_tag_up);
                } else {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = WindowUtil.dpToPx(45);
                    mRecyclerView.setLayoutParams(layoutParams);

                    ivMoreEvent.setImageResource(R.drawable.more_tag_down);

                    mRecyclerView.scrollToPosition(0);
                }

                tagAdapter.notifyDataSetChanged();

                expanded = !expanded;
                break;
            case R.id.tv_pause:
                // Pause freezes liveSeconds at the displayed time and opens the section/overtime
                // dialog. It then sends a pause tag stamped with that time.
                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showEventDialog();

                Map<String, Object> params = buildTagParams();
                params.put("eventType", "pause");
                addTag(params);

                updateViewState(1, 1);
                break;
        }
    }

    /**
     * Builds the fields shared by every tag request. LinkedHashMap keeps keys in insertion order
     * for the request, and the first gameClockSeconds is always overwritten below.
     */
    @Override
    public Map<String, Object> buildTagParams() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        params.put("gameClockSeconds", liveSeconds);
        params.put("isPenaltyShootout", gameLiveInfo.getClock().getIsPenaltyShootout());

        // A positive eventSeconds means a goal or highlight tap stored its own times. Otherwise
        // the tag is stamped now; for example, eventSeconds 0 and liveSeconds 300 send the current
        // epoch second with gameClockSeconds 300.
        if (eventSeconds > 0) {
            params.put("utcSeconds", eventSeconds);
            params.put("gameClockSeconds", pushTime);
        } else {
            params.put("utcSeconds", Calendar.getInstance().getTimeInMillis() / 1000);
            params.put("gameClockSeconds", liveSeconds);
        }
        return params;
    }

    /**
     * Order matters: the camera is set up before overlays are attached, and restoreGameState runs
     * before entering the room. That way the uniform dialog and colour codes exist before tag
     * responses arrive.
     */
    @Override
    protected void initLiveLayout() {
        ivGoal.setImageResource(R.drawable.tag_goal_ice);
        setupCamera();
        if (!"readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
            drawAllOverlays();
        }
        restoreGameState();
        enterBroadcastRoom();
    }

    /**
     * drawTeamUniforms runs first because it creates backgroundLayer, which every later layer uses
     * as its anchor.
     */
    private void drawAllOverlays() {
        drawTeamUniforms();
        drawMatchName();
        drawTeamName(gameLiveInfo.getHomeTeamName(), true);
        drawTeamName(gameLiveInfo.getAwayTeamName(), false);
        drawScoreAndSection();
    }

    /**
     * Opens the pause dialog. Its buttons identify themselves by a String view tag, and the
     * handler branches on that text.
     */
    private void showEventDialog() {
        tagDialog = PenaltyDialog.newInstance(2, gameLiveInfo);
        tagDialog.show(activity.getSupportFragmentManager(), "beginPenaltyDialog");
        tagDialog.init(activity, mLFLiveView, new PenaltyDialog.PenaltyActionListener() {
            @Override
            public void onActionClick(View view) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof String) {
                    String buttonText = (String) tag;
                    // "Continue current game" resumes within the same section and keeps the
                    // current overtime and shootout flags.
                    if ("继续当前比赛".equals(buttonText)) {
                        tvGameBegin.setText("继续");
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isNewSection", 0);
                        params.put("isOverTime", gameLiveInfo.getClock().getIsOverTime());
                        params.put("isPenaltyShootout", gameLiveInfo.getClock().getIsPenaltyShootout());
                        addTag(params);
                        updateViewState(0, 1);

                        tagDialog.dismiss();
                    } else if (buttonText.contains("节")) {
                        showNextSectionDialog();
                    } else if ("进入加时赛".equals(buttonText)) {
                        showOvertimeDialog();
                    } else if ("进入点球大战".equals(buttonText)) {
                        showPenaltyShootoutDialog();
                    }
                    // Runs after every recognised button, including the ones that only open a
                    // confirm dialog, so liveSeconds is recomputed before the operator confirms.
                    calculateLiveSeconds();
                }
            }
        });
    }

    /**
     * Non-cancelable confirm. "Enter" sends a resume tag with isNewSection 1 and closes the pause
     * dialog. "Cancel" leaves the pause dialog open.
     */
    private void showNextSectionDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("确认进入下一节？")
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());

                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isNewSection", 1);
                        addTag(params);

                        updateViewState(0, 1);

                        tagDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null).setCancelable(false).show();
    }

    /**
     * Shows the current score in the title and, on confirm, sends a resume tag with isOverTime 1.
     * The local clock flags are not changed here, so the section label changes only after the next
     * status response.
     */
    private void showOvertimeDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("当前比分" + tags.getHomeScore() + ":" + tags.getAwayScore() + ",确认进入加时赛？")
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());

                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isOverTime", 1);
                        addTag(params);

                        updateViewState(0, 1);
                        tagDialog.dismiss();

                    }
                })
                .setNegativeButton("取消", null).setCancelable(false).show();
    }

    /**
     * Warns that shootout goals do not count toward scorer statistics and that the game cannot
     * return to regular play.
     */
    private void showPenaltyShootoutDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("当前比分" + tags.getHomeScore() + ":" + tags.getAwayScore() + ",确认进入点球大战？")
                .setMessage("进入点球大战模式后，进球事件不会计入射手榜统计，无法返回常规比赛")
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the local flag before building params, so this tag is sent as a
                        // shootout. From then on, goal taps send "penalty" and the section overlay
                        // shows the shootout label without waiting for the server.
                        gameLiveInfo.getClock().setIsPenaltyShootout(1);

                        liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());

                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isPenaltyShootout", 1);
                        addTag(params);

                        updateViewState(0, 1);
                        tagDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null).setCancelable(false).show();
    }

    /**
     * Opens the team-choice popup for a goal (pos 1) or a highlight (pos 2). onStatusChanged is
     * true while the popup is open and becomes false on selection or dismiss.
     */
    private void showTagDialog(View anchor, int pos) {
        onStatusChanged(true);
        eventDialog = new EventDialog(2, activity, pos);
        eventDialog.setGameLiveInfo(gameLiveInfo);
        eventDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing restores both tag buttons to their unselected images, whichever
                // button opened the popup.
                ivGoal.setImageResource(R.drawable.tag_goal_ice);
                llWonderful.setImageResource(R.drawable.tag_jc);
                onStatusChanged(false);
            }
        });
        eventDialog.showAt(anchor);
        eventDialog.setEventListener(new EventDialog.OnEventSelectedListener() {
            @Override
            public void onAwayEvent(int pos) {
                // Option 1 sends "goal" during regular play and "penalty" once the shootout flag
                // is 1. Option 2 always sends "highlight" with the chosen team id.
                if (1 == pos) {
                    if (gameLiveInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", gameLiveInfo.getAwayTeamId());

                        addTag(params);
                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", gameLiveInfo.getAwayTeamId());
                        addTag(params);
                    }
                } else if (2 == pos) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameLiveInfo.getAwayTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }

            @Override
            public void onHomeEvent(int pos) {
                if (1 == pos) {
                    if (gameLiveInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", gameLiveInfo.getHomeTeamId());
                        addTag(params);
                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", gameLiveInfo.getHomeTeamId());
                        addTag(params);
                    }
                } else if (2 == pos) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameLiveInfo.getHomeTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }
        });
    }

    /**
     * Builds the background once. It draws the base image and puts both uniform icons on it, then
     * registers the result as the anchor layer. Later calls do nothing, so colour changes do not
     * reach this composite.
     */
    private void drawTeamUniforms() {
        if (backgroundLayer == null) {
            Bitmap bitmap = loadDrawableBitmap(getActivity(), getResources(), R.drawable.water_ice_hockey);
            backgroundLayer = new OverlayImage();

            String homeUniformColor;
            // Colour codes above 24 map to index code - 17 and the others to code - 1. For
            // example, code 25 reads colors[8] and code 3 reads colors[2].
            if (Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) > 24) {
                homeUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) - 17];
            } else {
                homeUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) - 1];
            }
            Bitmap homeUniformBitmap = SVGRenderer.createBitmap(new ClothesIconRenderer(activity, Color.parseColor(homeUniformColor)),
                    WindowUtil.dpToPx(ICON_SIZE_TINY),
                    WindowUtil.dpToPx(ICON_SIZE_TINY));

            String awayUniformColor;
            if (Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) > 24) {
                awayUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) - 17];
            } else {
                awayUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) - 1];
            }
            Bitmap awayUniformBitmap = SVGRenderer.createBitmap(new ClothesIconRenderer(activity, Color.parseColor(awayUniformColor)),
                    WindowUtil.dpToPx(ICON_SIZE_TINY),
                    WindowUtil.dpToPx(ICON_SIZE_TINY));

            // The new bitmap matches the base image size, so the icon positions below are measured
            // in the base image's pixels.
            Bitmap bgBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_4444);

            canvas = new Canvas(bgBitmap);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            // The home icon sits 11px from the left edge and is centred vertically plus 4px. For
            // example, a 60px-high base and a 26px icon give y = (60-26)/2+4 = 21.
            canvas.drawBitmap(homeUniformBitmap,
                    11,
                    (bitmap.getHeight() - homeUniformBitmap.getHeight()) / 2 + 4,
                    paint);

            // The away icon mirrors the home icon: 11px from the right edge at the same height.
            canvas.drawBitmap(awayUniformBitmap,
                    bitmap.getWidth() - awayUniformBitmap.getWidth() - 11,
                    (bitmap.getHeight() - homeUniformBitmap.getHeight()) / 2 + 4,
                    paint);

            backgroundLayer.setImage(bgBitmap,
                    1,
                    0.99f,
                    0.99f,
                    1.0f,
                    false,
                    1.0f);

            mLFLiveView.addOverlay(2, backgroundLayer);
        }
    }

    /**
     * Renders the match name in white and anchors it to the background. Names wider than 218px are
     * shrunk; for example, a 436px bitmap gets scale 0.5.
     */
    private void drawMatchName() {
        Bitmap bitmap = createTextBitmap(gameLiveInfo.getMatchName(),
                TEXT_SIZE,
                Color.WHITE,
                0);
        // The layer is added to the live view only once and then reused, so repeated calls replace
        // its image without stacking overlays.
        if (matchNameLayer == null) {
            matchNameLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, matchNameLayer);
        }

        float scale = 1.0F;
        boolean hasImageScale = false;
        if (bitmap.getWidth() > 218) {
            scale = 218.0F / (float) bitmap.getWidth();
            hasImageScale = true;
        }
        if (backgroundLayer != null) {
            matchNameLayer.setImageAnchored(bitmap,
                    backgroundLayer,
                    4,
                    0,
                    0.8F,
                    1.0f,
                    hasImageScale,
                    scale);
        }
    }

    /**
     * Redraws the score and section layers. It is called from status, tag and begin updates, so it
     * creates each layer on first use and skips positioning until backgroundLayer exists.
     */
    private void drawScoreAndSection() {
        if (scoreLayer == null) {
            scoreLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, scoreLayer);
        }

        if (backgroundLayer != null) {
            Bitmap scoreBitmap;
            // Falls back to "0     0" when no tags have arrived or either score is negative. The
            // five spaces separate the two numbers on the scoreboard.
            if (tags != null
                    && tags.getHomeScore() >= 0
                    && tags.getAwayScore() >= 0) {
                scoreBitmap = createTextBitmap(tags.getHomeScore() + "     " + tags.getAwayScore(),
                        TEXT_SIZE,
                        Color.BLACK,
                        0);
            } else {
                scoreBitmap = createTextBitmap("0     0",
                        TEXT_SIZE,
                        Color.BLACK,
                        0);
            }

            scoreLayer.setImageAnchored(scoreBitmap,
                    backgroundLayer,
                    6,
                    0,
                    -0.05F,
                    1.0f,
                    false,
                    1.0f);
        }

        if (sectionLayer == null) {
            sectionLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, sectionLayer);
        }

        if (backgroundLayer != null) {
            String section;
            // Label precedence: the shootout flag wins over overtime, and regular play shows the
            // current section number as a Chinese numeral.
            if (gameLiveInfo.getClock().getIsPenaltyShootout() == 1) {
                section = "点球大战";
            } else if (gameLiveInfo.getClock().getIsOverTime() == 1) {
                section = "加时赛";
            } else {
                section = "第" + ChineseNumberUtils.toChineseNumber(gameLiveInfo.getClock().getCurrentSection()) + "节";
            }
            Bitmap sectionBitmap = createTextBitmap(section,
                    TEXT_SIZE,
                    Color.WHITE,
                    0);

            sectionLayer.setImageAnchored(sectionBitmap,
                    backgroundLayer,
                    5,
                    0,
                    -0.75F,
                    1.0f,
                    false,
                    1.0f);
        }
    }

    /**
     * Renders one team name in black. The first call creates both the left and right layers, and
     * isLeftTeam chooses which one to update and mirrors the horizontal offset between -0.47 and
     * 0.47.
     */
    private void drawTeamName(String teamName, boolean isLeftTeam) {
        Bitmap bitmap = createTextBitmap(teamName,
                TEXT_SIZE,
                Color.BLACK,
                0);
        if (leftTeamNameLayer == null) {
            leftTeamNameLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, leftTeamNameLayer);
        }
        if (rightTeamNameLayer == null) {
            rightTeamNameLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, rightTeamNameLayer);
        }

        OverlayImage layer = isLeftTeam ? leftTeamNameLayer : rightTeamNameLayer;
        float scale = 1.0F;
        boolean hasImageScale = false;

        // Names wider than 155px are scaled to fit; for example, a 310px bitmap gets scale 0.5.
        if (bitmap.getWidth() > 155) {
            scale = 155.0F / (float) bitmap.getWidth();
            hasImageScale = true;
        }
        layer.setImageAnchored(bitmap,
                backgroundLayer,
                6,
                0.47F * (isLeftTeam ? -1 : 1),
                -0.05F,
                1.0f,
                hasImageScale,
                scale);
    }

    /**
     * Draws the two uniform icons as separate anchored layers, using the same code-to-index
     * mapping as drawTeamUniforms, so they can be replaced independently of the background.
     */
    private void drawUniformIcons() {
        String homeUniformColor = "";
        if (Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) > 24) {
            homeUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) - 17];
        } else {
            homeUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getHomeLiveClothesColor()) - 1];
        }
        Bitmap homeUniformBitmap = SVGRenderer.createBitmap(new ClothesIconRenderer(activity, Color.parseColor(homeUniformColor)),
                WindowUtil.dpToPx(ICON_SIZE_TINY),
                WindowUtil.dpToPx(ICON_SIZE_TINY));

        String awayUniformColor = "";
        if (Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) > 24) {
            awayUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) - 17];
        } else {
            awayUniformColor = UniformColorManager.getInstance().colors[Integer.valueOf(gameLiveInfo.getAwayLiveClothesColor()) - 1];
        }
        Bitmap awayUniformBitmap = SVGRenderer.createBitmap(new ClothesIconRenderer(activity, Color.parseColor(awayUniformColor)),
                WindowUtil.dpToPx(ICON_SIZE_TINY),
                WindowUtil.dpToPx(ICON_SIZE_TINY));

        if (homeUniformLayer == null) {
            homeUniformLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, homeUniformLayer);
        }
        if (backgroundLayer != null) {
            homeUniformLayer.setImageAnchored(homeUniformBitmap,
                    backgroundLayer,
                    7,
                    0,
                    0,
                    0,
                    false,
                    0);
        }


        if (awayUniformLayer == null) {
            awayUniformLayer = new OverlayImage();
            mLFLiveView.addOverlay(2, awayUniformLayer);
        }
        if (backgroundLayer != null) {
            awayUniformLayer.setImageAnchored(awayUniformBitmap,
                    backgroundLayer,
                    8,
                    0,
                    0,
                    0,
                    false,
                    0);
        }
    }

    /**
     * Requests the tag list, which arrives through showLiveTags.
     */
    private void requestLiveTags() {
        mPresenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", gameLiveInfo.getId());
    }

    /**
     * asMatchGame is "0" when the game has no match id and "1" otherwise. The status arrives
     * through showGameLiveStatus.
     */
    private void requestLiveStatus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        if (ValidateUtil.isEmpty(gameLiveInfo.getMatchId())) {
            params.put("asMatchGame", "0");
        } else {
            params.put("asMatchGame", "1");
        }
        mPresenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    /**
     * Enters the room and then immediately refreshes tags and status, so the screen fills with
     * server data as soon as it opens.
     */
    private void enterBroadcastRoom() {
        mPresenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", gameLiveInfo.getId(), 1);
        refreshTags();
    }


    /**
     * Restores the UI from the clock status. A null status makes the String switch throw
     * NullPointerException, and an unlisted status leaves the view state unchanged.
     */
    private void restoreGameState() {
        String gameStatus = gameLiveInfo.getClock().getStatus();
        tvGameBegin.setText("继续");
        switch (gameStatus) {
            case "readyToRun":
                // The uniform dialog is built only in readyToRun. The uniform icon clicks, which
                // also require readyToRun, depend on it.
                showUniformDialog();
                updateViewState(2, gameLiveInfo.getClock().getPrepareDone());
                break;
            case "running":
                updateViewState(0, gameLiveInfo.getClock().getPrepareDone());
                break;
            case "halt":
                updateViewState(4, gameLiveInfo.getClock().getPrepareDone());
                showEventDialog();
                break;
            case "stop":
                updateViewState(3, gameLiveInfo.getClock().getPrepareDone());
                break;
        }
        calculateLiveSeconds();
        // The timer starts from the recomputed liveSeconds, and the ticks keep advancing that
        // field.
        startClockTimer(liveSeconds);

        // While the clock is running, time since the last activation is added. For example,
        // enclosed 600s, activated at 1000 and now 1030 gives 630s. Without an activation time,
        // only the enclosed seconds are shown.
        if (clock.getLastActivateUtcSeconds() > 0) {
            updateRecordTime(clock.getEnclosedSeconds() + Calendar.getInstance().getTimeInMillis() / 1000 - clock.getLastActivateUtcSeconds());
        } else {
            updateRecordTime(clock.getEnclosedSeconds());
        }

        tvLeftTeamName.setText(gameLiveInfo.getHomeTeamName());
        tvRightTeamName.setText(gameLiveInfo.getAwayTeamName());

        // The codes are cached before the picker, the tag colouring and updateClothesColors use
        // them. Icons are coloured only when a code is present.
        awayColorCode = gameLiveInfo.getAwayLiveClothesColor();
        if (!ValidateUtil.isEmpty(awayColorCode)) {
            UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameLiveInfo.getAwayLiveClothesColor());
        }

        homeColorCode = gameLiveInfo.getHomeLiveClothesColor();
        if (!ValidateUtil.isEmpty(homeColorCode)) {
            UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameLiveInfo.getHomeLiveClothesColor());
        }
    }

    /**
     * Rebuilds the picker list for one team. It marks that team's current colour as chosen and
     * leaves out the colour the other team uses; for example, when editing home with away set to
     * "5", code "5" is not offered.
     */
    private void loadUniformColors(boolean homeTeam) {
        uniformColors.clear();
        int[] uniformImages = UniformColorManager.getInstance().drawables;
        String[] uniformCodes = UniformColorManager.getInstance().codes;
        for (int i = 0; i < uniformImages.length; i++) {
            final UniformColorBean color = new UniformColorBean();
            color.setChooseable(true);
            color.setDrawable(uniformImages[i]);
            color.setCode(uniformCodes[i]);
            // When the team's code matches an entry, selectedColor is preset, so pressing done
            // without tapping keeps the current colour.
            if (homeTeam && uniformCodes[i].equals(homeColorCode)) {
                color.setChoose(true);
                selectedColor = color;
            } else if (!homeTeam && uniformCodes[i].equals(awayColorCode)) {
                color.setChoose(true);
                selectedColor = color;
            }
            if (!uniformCodes[i].equals(awayColorCode) && homeTeam) {
                uniformColors.add(color);
            } else if (!uniformCodes[i].equals(homeColorCode) && !homeTeam) {
                uniformColors.add(color);
            }
        }
        colorAdapter.setData(uniformColors);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the picker dialog and its adapter without showing it. The icon clicks later fill the
     * list and call show.
     */
    private void showUniformDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        contentView = View.inflate(activity, R.layout.choose_uniform_color, null);
        contentView.findViewById(R.id.color_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done requires a selection. It writes the code to the side chosen by prepared,
                // updates both the cached code and gameLiveInfo, recolours the icon and then tries
                // to save the pair.
                if (selectedColor == null) {
                    ToastUtil.showToast("请选择队服");
                } else {
                    if (prepared) {
                        homeColorCode = selectedColor.getCode();
                        gameLiveInfo.setHomeLiveClothesColor(homeColorCode);
                        UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameLiveInfo.getHomeLiveClothesColor());
                    } else {
                        awayColorCode = selectedColor.getCode();
                        gameLiveInfo.setAwayLiveClothesColor(awayColorCode);
                        UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameLiveInfo.getAwayLiveClothesColor());
                    }
                    updateClothesColors();
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(di -> {
            this.onUniformDialogDismiss(di);
        });
        // A plain ColorDrawable replaces the dialog's default window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        gridView = contentView.findViewById(R.id.uniform_grid_view);
        dialog.setView(contentView);
        colorAdapter = new UniformColorAdapter();
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Clearing the selection makes the next opening start from the colour preset by
     * loadUniformColors and not from the last tapped entry.
     */
    private void onUniformDialogDismiss(DialogInterface di) {
        selectedColor = null;
    }

    /**
     * The update is sent only when both teams have a colour, so choosing the first uniform alone
     * makes no request.
     */
    private void updateClothesColors() {
        if (!ValidateUtil.isEmpty(homeColorCode) && !ValidateUtil.isEmpty(awayColorCode)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("passport", UserSession.getPassport());
            params.put("gameId", gameLiveInfo.getId());
            params.put("homeLiveClothesColor", homeColorCode);
            params.put("awayLiveClothesColor", awayColorCode);
            mPresenter.updateBMGameClothesColor(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameClothesColor.json?", params);
        }
    }

    /**
     * Opens the edit popup for one tag. The toggles change the tag and its row at once and record
     * the last action in tagIndex. The matching request is sent only when the popup is dismissed.
     */
    @Override
    public void onTagClick(final LiveTag tag,
                           final int position,
                           View view,
                           final ImageView ivUniform,
                           final FrameLayout uniformFrame,
                           final ImageView ivEvent,
                           final FrameLayout eventFrame) {
        final TagEditDialog tagEditDialog = new TagEditDialog(activity, tag);
        tagEditDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // tagIndex 2 sends the changed event type, 3 deletes the tag and 1 sends the new
                // team id with the type. Any other value, such as 0, sends nothing.
                if (tagIndex == 2) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    params.put("eventType", tag.getEventType());

                    mPresenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                } else if (tagIndex == 3) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());

                    mPresenter.deleteLiveTag(ApiConfig.getInstance().getBaseUrl() + "DeleteBMGameLiveTag.json?", params);
                } else if (tagIndex == 1) {
                    Map<String, String> params = new HashMap<String, String>();
                    if (tag.getIsHome() == 1) {
                        params.put("teamId", gameLiveInfo.getHomeTeamId());
                    } else {
                        params.put("teamId", gameLiveInfo.getAwayTeamId());
                    }
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    params.put("eventType", tag.getEventType());

                    mPresenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                }
            }
        });
        tagEditDialog.setActionListener(new TagEditDialog.OnActionListener() {
            @Override
            public void onTeamToggle() {
                tagIndex = 1;
                // Team toggle flips isHome and takes the new side's uniform colour from
                // gameLiveInfo. The ViewSwitcher shows its other image, recoloured to match.
                if (tag.getIsHome() == 0) {
                    tag.setIsHome(1);
                    tag.setClothesColor(gameLiveInfo.getHomeLiveClothesColor());
                } else {
                    tag.setIsHome(0);
                    tag.setClothesColor(gameLiveInfo.getAwayLiveClothesColor());
                }

                ViewSwitcher uniformSwitcher = (ViewSwitcher) uniformFrame;
                final ImageView imageView = (ImageView) uniformSwitcher.getNextView();
                uniformSwitcher.showNext();

                UniformColorManager.getInstance().applyColor(imageView, tag.getClothesColor());
            }

            @Override
            public void onEventToggle(View view, TextView tvLabel) {
                tagIndex = 2;
                ViewSwitcher eventSwitcher = (ViewSwitcher) eventFrame;
                final ImageView imageView = (ImageView) eventSwitcher.getNextView();
                eventSwitcher.showNext();

                // Goal and penalty tags become highlights, and highlights become goals. Any other
                // event type only flips the switcher without changing the tag.
                if (tag.getEventType().equals("goal")
                        || tag.getEventType().equals("penalty")) {
                    tvLabel.setText("进球");
                    tag.setEventType("highlight");
                    imageView.setImageResource(R.drawable.mark_flag_left_press);
                } else if (tag.getEventType().equals("highlight")) {
                    tvLabel.setText("精彩");
                    tag.setEventType("goal");
                    imageView.setImageResource(R.drawable.ice_hockey_tag);
                }
            }

            @Override
            public void onDelete(View view) {
                // The row is removed from the adapter immediately, and the server delete follows
                // on dismiss. A later toggle on the same popup would overwrite tagIndex before the
                // dismiss.
                tagIndex = 3;
                tagAdapter.removeAt(position);
                tagAdapter.notifyItemRemoved(position);
            }
        });
        tagEditDialog.showAt(view);
    }

    /**
     * This view shows no loading indicator, so the loading callbacks and setData do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setData(Object data) {
    }

}
