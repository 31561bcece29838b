/*
 * Runs the broadcaster's side of a badminton live stream: it follows the server's clock status,
 * lets the user pick uniform colours before the start, records points and highlights as tags, and
 * paints a scoreboard overlay onto the video. Server results arrive through showGameLiveStatus and
 * showLiveTags, which store gameLiveInfo and tags and then redraw the overlays from them. User
 * actions build a parameter map with buildTagParams, add an event type and pass it to addTag.
 * initLiveLayout has to run first: it sets up the camera, maps the clock status to a view state,
 * starts the per-tick timer and enters the room, which sends the first tag and status requests. A
 * game is closed with a pause tag flagged as section end, after which a dialog offers the next
 * game or the end of the match.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.OnClick;

import cn.solnoto.match.R;
import app.util2.DateUtil;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.widget.PopupDialog;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;
import cn.solnoto.match.di.component.DaggerLiveFragmentComponent;
import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.live.ui.adapter.UniformColorAdapter;
import cn.solnoto.match.live.ui.adapter.LiveTagAdapter;
import cn.solnoto.match.ui.PenaltyDialog;
import cn.solnoto.match.ui.TagEditDialog;
import cn.solnoto.match.ui.EventDialog;
import app.util2.WindowUtil;
import cn.solnoto.match.util.ActivityCleaner;
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.util.UniformColorManager;
import cn.solnoto.match.util.DateUtils;

import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.di.component.AppComponent;
import com.laifeng.sopcastsdk.overlay.OverlayImage;
import com.umeng.socialize.UMShareAPI;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BadmintonLiveFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView {

    /**
     * Set from the current game stage's seq in showLiveTags. Being static, it is shared by every
     * instance and can be read without a fragment reference.
     */
    public static int gameSeq = 1;//当前最新的局数
    private static final int NAME_TEXT_SIZE = 26;
    private static final int PENALTY_TEAM_OFFSET = 24;
    private static final int BANNER_PADDING = 30;
    private static final int BANNER_MARGIN = 40;
    private static final int MAX_BANNER_WIDTH = 400;
    private static final int MAX_TEAM_NAME_WIDTH = 76;
    private static final int TEAM_COLOR_LIMIT = 25;
    protected static final int DEFAULT_SCORE_SIZE = 100;
    /**
     * Composite of the match-name background and the scoreboard background, built once in
     * drawHeaderOverlay. The match name, team names and scores are anchored to it, and team-name
     * and score drawing skip their bitmaps while it is null.
     */
    private OverlayImage headerOverlay;
    private OverlayImage matchNameOverlay;
    private OverlayImage unusedOverlay;
    /**
     * Despite the name, holds both teams' total scores (tags.getHomeScore over tags.getAwayScore)
     * drawn in white, one above the other.
     */
    private OverlayImage homeScoreOverlay = null;
    /**
     * Holds both teams' scores for the current game in black, or blank text while clockStopped is
     * true.
     */
    private OverlayImage stageScoreOverlay = null;
    private OverlayImage leftTeamNameOverlay = null;
    private OverlayImage rightTeamNameOverlay = null;
    /**
     * Background image for the match name, loaded in drawHeaderOverlay; drawMatchName renders the
     * name text into a local of the same name.
     */
    private Bitmap matchNameBitmap;


    //队服颜色外边code
    private String homeUniformCode;
    /**
     * Together with homeUniformCode, these are codes from UniformColorManager.codes. They are
     * seeded from gameLiveInfo in initLiveState and changed by the uniform dialog; showLiveTags
     * uses them to recolour tags and the start button checks them as a pair.
     */
    private String awayUniformCode;

    /**
     * Set by a grid click or preselected by fillUniformColors. It is cleared whenever the uniform
     * dialog is dismissed, so each opening starts from what fillUniformColors preselects.
     */
    private UniformColorBean selectedUniform;
    private UniformColorAdapter uniformAdapter;
    private PenaltyDialog penaltyDialog;
    /**
     * True when the game stage status is non-zero or the clock is in halt or stop; while it is
     * true, drawScores draws empty text for the game score.
     */
    private boolean clockStopped;
    /**
     * Set when the user confirms the next game; showLiveTags clears it and rebinds the whole list
     * once instead of animating a single insert.
     */
    private boolean nextSectionPending;
    private static final int PANEL_WIDTH = 280;
    public static BadmintonLiveFragment newInstance() {
        return new BadmintonLiveFragment();
    }

    /**
     * Builds the Dagger component with a module wrapping this view and injects this fragment's
     * dependencies; it runs before any presenter call is made.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

        DaggerLiveFragmentComponent.builder()
                .appComponent(appComponent)
                .liveFragmentModule(new LiveFragmentModule(this))
                .build()
                .inject(this);

    }

    /**
     * 编辑标记事件
     */
    @Override
    public void onTagClick(final LiveTag liveTag, final int position, final View v, final ImageView ivTeamUniform, final FrameLayout TeamUniformLayout, final ImageView ivEvent, final FrameLayout eventLayout) {
        // The dialog changes only the local tag and the row views, and records the last action
        // chosen in tagIndex (1 team, 2 event type, 3 delete). The server request for that action
        // is sent when the dialog is dismissed.
        TagEditDialog tagEditDialog = new TagEditDialog(activity, liveTag, new String[]{"得分", "精彩"});
        tagEditDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // The branch is picked by tagIndex at dismiss time; any value other than 1, 2 or 3
                // sends nothing.
                if (tagIndex == 2) {
                    //修改事件
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    params.put("eventType", liveTag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                } else if (tagIndex == 3) {
                    //删除事件
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    presenter.deleteLiveTag(ApiConfig.getInstance().getBaseUrl() + "DeleteBMGameLiveTag.json?", params);
                } else if (tagIndex == 1) {
                    //修改所属球队
                    Map<String, String> params = new HashMap<>();
                    // isHome has already been flipped by onTeamToggle at this point, so teamId
                    // names the team the tag now belongs to.
                    if (liveTag.getIsHome() == 1) {
                        params.put("teamId", gameLiveInfo.getHomeTeamId());
                    } else {
                        params.put("teamId", gameLiveInfo.getAwayTeamId());
                    }
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    params.put("eventType", liveTag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);

                }
            }
        });
        tagEditDialog.setActionListener(new TagEditDialog.OnActionListener() {
            @Override
            public void onEventToggle(View v, TextView textView) {
                // Goal and penalty both become highlight, and highlight becomes goal, so a penalty
                // tag toggled twice ends up as goal. Any other type keeps its value, but the
                // switcher still flips.
                tagIndex = 2;
                // The next view is fetched before showNext so that the image set below lands on
                // the view that becomes visible.
                ViewSwitcher viewSwitcher = (ViewSwitcher) eventLayout;
                ImageView ivChange = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                if (liveTag.getEventType().equals("goal") || liveTag.getEventType().equals("penalty")) {
                    textView.setText("得分");
                    liveTag.setEventType("highlight");
                    ivChange.setImageResource(R.drawable.mark_flag_left_press);
                } else if (liveTag.getEventType().equals("highlight")) {
                    textView.setText("精彩");
                    liveTag.setEventType("goal");
                    ivChange.setImageResource(R.drawable.badminton_icon);
                }
            }

            @Override
            public void onDelete(View v) {
                // The row is removed from the adapter at once; the server delete is sent only when
                // the dialog is dismissed.
                tagIndex = 3;
                tagAdapter.removeAt(position);
                tagAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onTeamToggle() {
                //更改所属队伍
                tagIndex = 1;
                // Flips between home (1) and away (0) and takes the matching clothes colour from
                // gameLiveInfo, so the icon shows the new team's uniform.
                if (liveTag.getIsHome() == 0) {
                    liveTag.setIsHome(1);
                    liveTag.setClothesColor(gameLiveInfo.getHomeLiveClothesColor());
                } else {
                    liveTag.setIsHome(0);
                    liveTag.setClothesColor(gameLiveInfo.getAwayLiveClothesColor());
                }
                ViewSwitcher viewSwitcher = (ViewSwitcher) TeamUniformLayout;
                ImageView ivTeamUniformNext = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                UniformColorManager.getInstance().applyColor(ivTeamUniformNext, liveTag.getClothesColor());

            }
        });
        tagEditDialog.showAt(v);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_badminton_live, container, false);
    }



    /**
     * 请求标记列表结果赋值
     */
    @Override
    public void showLiveTags(Tags tag) {
        // Game scores fall back to "0" when there is no game stage yet. A penalty count of -1 or
        // less hides its view; 0 or more is shown in brackets.
        tags = tag;
        if (tags.getGameStage() == null) {
            tvLeftTeamScore.setText("0");
        } else {
            tvLeftTeamScore.setText(String.valueOf(tags.getGameStage().getHomeScore()));
        }
        if (tags.getHomePenalty() > -1) {
            tvLeftPenaltyScore.setVisibility(View.VISIBLE);
            tvLeftPenaltyScore.setText(" (" + tags.getHomePenalty() + ")");
        } else {
            tvLeftPenaltyScore.setVisibility(View.GONE);
        }
        if (tags.getAwayPenalty() > -1) {
            tvRightPenaltyScore.setVisibility(View.VISIBLE);
            tvRightPenaltyScore.setText("(" + tags.getAwayPenalty() + ") ");
        } else {
            tvRightPenaltyScore.setVisibility(View.GONE);
        }
        if (tags.getGameStage() == null) {
            tvRightTeamScore.setText("0");
        } else {
            tvRightTeamScore.setText(String.valueOf(tags.getGameStage().getAwayScore()));
        }
        // Both lists are rebuilt from the server result on every call, so earlier local edits are
        // replaced by the server's state.
        eventTags.clear();
        liveTags.clear();
        if (tags.getTags().size() > 0) {
            eventTags.addAll(tags.getTags());
            liveTags.addAll(eventTags);
        }
        // The adapter is created and bound on the first result only; later calls reuse it.
        if (tagAdapter == null) {
            tagAdapter = new LiveTagAdapter(4);
            mRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setListener(this);
        }
        // Colours come from the current uniform codes rather than the server tags, so a colour
        // change is reflected here; tags whose isHome is neither 0 nor 1 keep their own colour.
        for (int i = 0; i < liveTags.size(); i++) {
            if (liveTags.get(i).getIsHome() == 1) {
                liveTags.get(i).setClothesColor(homeUniformCode);
            } else if (liveTags.get(i).getIsHome() == 0) {
                liveTags.get(i).setClothesColor(awayUniformCode);
            }
        }
        tagAdapter.clear();
        tagAdapter.setData(liveTags);
        // With no edit action recorded, the list scrolls to the top and animates a new row at
        // position 0; after an edit, the rebind happens without scrolling or animation.
        if (tagIndex == 0) {
            mRecyclerView.scrollToPosition(0);
            if (nextSectionPending) {
                nextSectionPending = false;
                tagAdapter.notifyDataSetChanged();
            } else {
                tagAdapter.notifyItemInserted(0);
            }
        }
        // Stage status 0 counts as running; any other status stops the game-score display in
        // drawScores.
        if (tags.getGameStage() != null) {
            gameSeq = tags.getGameStage().getSeq();
            if (tags.getGameStage().getStatus() == 0) {
                clockStopped = false;
            } else {
                clockStopped = true;
            }
            // While the penalty dialog is open, the total score is shown in its title and the
            // per-game scores are hidden; showNextSectionDialog makes them visible again.
            if (penaltyDialog != null && penaltyDialog.isVisible()) {
                tvPenaltyTitle.setVisibility(View.VISIBLE);
                tvPenaltyTitle.setText("当前总比分" + "\n" + tags.getHomeScore() + "   :   " + tags.getAwayScore());
                tvRightTeamScore.setVisibility(View.INVISIBLE);
                tvLeftTeamScore.setVisibility(View.INVISIBLE);
            }

        }

        // Before the game has begun (clock readyToRun and begin not yet tapped), no overlay is
        // drawn; after that, every tag result redraws the scores.
        if ("readyToRun".equals(gameLiveInfo.getClock().getStatus()) && !tagsLoaded) {
            return;
        } else {
            drawScores();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Each tick adds one to the field liveSeconds only while tvPause is visible, then shows it as
     * minutes and seconds. The callback's own liveSeconds value is the one passed on to the speed
     * and stream-status reports.
     */
    public void startRecordTimer(long liveSeconds) {
        ActivityCleaner.startTimer(liveSeconds, new ActivityCleaner.CountdownListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(final long liveSeconds) {
                //计时
                if (tvPause.getVisibility() == View.VISIBLE) {
                    // Qualified with BadmintonLiveFragment.this because the callback parameter
                    // liveSeconds shadows the field.
                    BadmintonLiveFragment.this.liveSeconds += 1;
                    String recordTime = DateUtil.formatMinutesSecondsLong(BadmintonLiveFragment.this.liveSeconds);
                    tvRecordTime.setText(recordTime);
                }
                updateNetworkSpeed(liveSeconds);

                LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor tpool = new ThreadPoolExecutor(3, 6, 1,
                        TimeUnit.SECONDS, q);
                // reportStreamStatus runs on a pool thread, off the thread that delivers the tick.
                tpool.execute(new Runnable() {

                    @Override
                    public void run() {

                        reportStreamStatus(liveSeconds);
                    }

                });

                // shutdown does not cancel the task already submitted; it runs to completion, and
                // then the pool's threads end.
                tpool.shutdown();
            }
        });
    }

    @Override
    public void setData(Object data) {}

    /**
     * 请求比赛状态结果赋值，更新时钟状态
     */
    @Override
    public void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
        // Stored even before the start; once the clock has left readyToRun, the elapsed seconds
        // are recalculated and every overlay is redrawn from the new info.
        this.gameLiveInfo = gameLiveInfo;
        if (!gameLiveInfo.getClock().getStatus().equals("readyToRun")) {
            calculateLiveSeconds();
            redrawOverlays();
        }
    }

    //退出直播时，离开直播房间
    @Override
    public void leaveLiveRoom() {

        // Reports leaving the broadcast room for the current game id.
        presenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", gameLiveInfo.getId());
    }

    /**
     * 请求标记列表
     */
    @Override
    public void refreshTags() {
        // Tags are always requested, but the status is requested only once the inherited ready
        // flag is set.
        requestLiveTags();
        if (ready) requestLiveStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share SDK so that share flows started from this screen
        // can complete.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择队服颜色点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: only the clicked entry is marked as chosen. The position indexes
        // uniformColors, which leaves out the other team's colour, so it is not an index into the
        // UniformColorManager arrays.
        selectedUniform = uniformColors.get(position);
        for (int i = 0; i < uniformColors.size(); i++) {
            uniformColors.get(i).setChoose(position == i ? true : false);
        }
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.iv_right_team_uniform, R.id.iv_left_team_uniform, R.id.iv_goal, R.id.iv_wonderful, R.id.tv_pause, R.id.tv_game_begin, R.id.iv_more_event})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goal:
                //点击得分
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                // The tap time and the displayed clock are captured here, before a team is picked
                // in the dialog, so buildTagParams stamps the event with the moment of the tap.
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showEventDialog(ivGoal, 1);
                ivGoal.setImageResource(R.drawable.tag_df_hl);
                break;
            case R.id.iv_wonderful:
                //点击精彩
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                // The highlight dialog is also anchored to ivGoal; only the highlight button's
                // icon changes.
                showEventDialog(ivGoal, 2);
                llWonderful.setImageResource(R.drawable.tag_jc_hl);
                break;
            case R.id.tv_pause:
                // A game can end only when its scores differ; a tie, including 0:0 with no stage
                // yet, shows a notice instead.
                if (hasScoreDifference()) {
                    // 结束 这局
                    showEndSectionDialog();
                } else {
                    showCannotChangeDialog("结束这局");
                }
                break;
            case R.id.tv_game_begin:
                // Nothing happens unless UniformColorManager accepts the home and away codes as a
                // pair.
                if (UniformColorManager.getInstance().isColorPairValid(homeUniformCode, awayUniformCode)) {
                    updateViewState(5, 1);
                    tvGameBegin.setText("继续");
                    calculateLiveSeconds();
                    // From halt, a resume tag is sent. From readyToRun, a begin tag is sent,
                    // tagsLoaded is set so that showLiveTags starts drawing, and the overlays are
                    // drawn now. In any other status, only the view state and the button text
                    // change.
                    if ("halt".equals(gameLiveInfo.getClock().getStatus())) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        addTag(params);
                    } else if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                        tagsLoaded = true;
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "begin");
                        addTag(params);
                        redrawOverlays();
                    }
                }
                break;
            case R.id.iv_left_team_uniform:
                // Uniforms can be changed only before the start. prepared records which team the
                // dialog edits (true for home), and the done handler reads it.
                if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                    TextView textView = (TextView) contentView.findViewById(R.id.tv_uniform_team_name);
                    textView.setText(gameLiveInfo.getHomeTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = true;
                    fillUniformColors(true);
                    dialog.show();
                }
                break;
            case R.id.iv_right_team_uniform:
                if ("readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
                    TextView textView = (TextView) contentView.findViewById(R.id.tv_uniform_team_name);
                    textView.setText(gameLiveInfo.getAwayTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = false;
                    fillUniformColors(false);
                    dialog.show();
                }
                break;
            case R.id.iv_more_event:
                // Each tap flips expanded. When it is true, the list grows to 160dp; when it is
                // false, the list shrinks to 45dp and scrolls to the top, so successive taps
                // alternate.
                if (expanded) {
                    ViewGroup.LayoutParams lp2 = mRecyclerView.getLayoutParams();
                    lp2.height = WindowUtil.dpToPx(160);
                    mRecyclerView.setLayoutParams(lp2);
                    ivMoreEvent.setImageResource(R.drawable.more_tag_up);
                } else {
                    ViewGroup.LayoutParams lp2 = mRecyclerView.getLayoutParams();
                    lp2.height = WindowUtil.dpToPx(45);
                    mRecyclerView.setLayoutParams(lp2);
                    ivMoreEvent.setImageResource(R.drawable.more_tag_down);
                    mRecyclerView.scrollToPosition(0);
                }
                tagAdapter.notifyDataSetChanged();
                expanded = !expanded;
                break;
        }
    }
    /**
     * 添加标记
     */
    @Override
    public Map<String, Object> buildTagParams() {
        // LinkedHashMap keeps insertion order. gameClockSeconds is put first and then overwritten
        // below, so it keeps its first position with the later value.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        params.put("gameClockSeconds", liveSeconds);
        params.put("isPenaltyShootout", gameLiveInfo.getClock().getIsPenaltyShootout());
        // A positive eventSeconds means a goal or highlight tap stamped the event, so that tap's
        // UTC seconds and clock reading are used; otherwise the current time and liveSeconds are
        // used.
        if (eventSeconds > 0) {
            params.put("utcSeconds", eventSeconds);
            params.put("gameClockSeconds", pushTime);
        } else {
            params.put("utcSeconds", (Calendar.getInstance().getTimeInMillis()) / 1000);
            params.put("gameClockSeconds", liveSeconds);
        }
        return params;
    }

    /**
     * 界面初始化执行的命令
     */
    @Override
    protected void initLiveLayout() {
        // The camera is set up before any overlay is added to mLFLiveView. A stream already past
        // readyToRun gets its overlays at once, while a fresh one waits for the begin tap.
        setupCamera();
        if (!"readyToRun".equals(gameLiveInfo.getClock().getStatus())) {
            // 已经开始直播，直接显示
            redrawOverlays();
        }
        initLiveState();
        enterLiveRoom();
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    /**
     * 获取直播状态
     */
    private void requestLiveStatus() {
        // asMatchGame is "0" when the game has no match id and "1" otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameLiveInfo.getId());
        if (ValidateUtil.isEmpty(gameLiveInfo.getMatchId())) {
            params.put("asMatchGame", "0");
        } else {
            params.put("asMatchGame", "1");
        }
        presenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    /**
     * 请求标记列表
     */
    private void requestLiveTags() {
        presenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", gameLiveInfo.getId());
    }

    /**
     * 画角标和主副背景
     */
    private void drawHeaderOverlay() {
        // Built only once, so later colour changes do not rebuild it. The width is the wider of
        // the two images, and both are right-aligned with a 5px gap between them. For example, a
        // 300px name background over a 250px scoreboard gives w = 300, with the scoreboard drawn
        // at x = 50.
        if (headerOverlay == null) {
            matchNameBitmap = loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_match_name_bg);
            Bitmap bgbitmap = buildBackgroundBitmap();
            int w;
            if (matchNameBitmap.getWidth() > bgbitmap.getWidth()) {
                w = matchNameBitmap.getWidth();
            } else {
                w = bgbitmap.getWidth();
            }
            Bitmap contentBitmap = Bitmap.createBitmap(w, matchNameBitmap.getHeight() + bgbitmap.getHeight() + 5, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(contentBitmap);
            //画theme
            canvas.drawBitmap(matchNameBitmap, w - matchNameBitmap.getWidth(), 0, paint);
            canvas.drawBitmap(bgbitmap, w - bgbitmap.getWidth(), matchNameBitmap.getHeight() + 5, paint);
            headerOverlay = new OverlayImage();
            headerOverlay.setImage(contentBitmap, 1, 1.0f, 0.94f, 1.0f, false, 1.0f);
            mLFLiveView.addOverlay(2, headerOverlay);
        }
    }

    /**
     * 画比赛名称
     */
    private void drawMatchName() {
        // The text bitmap is rebuilt on every call, while the overlay is created and added once
        // and then only has its image replaced.
        Bitmap matchNameBitmap = createTextBitmap(gameLiveInfo.getMatchName(), 18, Color.WHITE, 0);
        if (matchNameOverlay == null) {
            matchNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, matchNameOverlay);
        }
        boolean scaled = false;
        float scaleRatio = 1.0f;
        // Wide names are scaled down to 350px; for example, a 500px bitmap gets a ratio of 0.7.
        if (matchNameBitmap.getWidth() > 350.0f) {
            //缩放
            scaled = true;
            scaleRatio = 350.0f / matchNameBitmap.getWidth();
        }
        matchNameOverlay.setImageAnchored(matchNameBitmap, headerOverlay, 1, 0.95f, 0.94f, 1.0f, scaled, scaleRatio);
    }


    private void drawTeamName(String teamName, boolean homeTeam) {
        // Both team-name overlays are created on the first call, whichever team it is for, so that
        // the second call finds its overlay in place.
        if (leftTeamNameOverlay == null) {
            leftTeamNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, leftTeamNameOverlay);
        }
        if (rightTeamNameOverlay == null) {
            rightTeamNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, rightTeamNameOverlay);
        }
        // Without the header there is nothing to anchor to, so the overlays stay empty until the
        // header exists.
        if (headerOverlay == null) return;
        Bitmap teamNameBitmap = createTextBitmap(teamName, 16, Color.BLACK, 0);
        OverlayImage teamNameOverlay = homeTeam ? leftTeamNameOverlay : rightTeamNameOverlay;
        boolean scaled = false;
        float scaleRatio = 1.0f;
        // Names are capped at 95px; for example, a 190px bitmap gets a ratio of 0.5.
        if (teamNameBitmap.getWidth() > 95) {
            scaled = true;
            scaleRatio = (float) 95 / teamNameBitmap.getWidth();
        }
        // The offset argument works out to -0.04 for the home team and -0.60 for the away team.
        teamNameOverlay.setImageAnchored(teamNameBitmap, headerOverlay, 6, 0.65f, -0.32f + (homeTeam ? 1 : -1) * 0.28f,
                1.0f, scaled, scaleRatio);
    }

    /**
     * 主副角标比分
     */
    private void drawScores() {
        // Each column is as wide as the home text plus 10px and as tall as both texts plus 20px,
        // with the away text drawn 10px below the home text. Both texts are centred horizontally.
        if (homeScoreOverlay == null) {
            homeScoreOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, homeScoreOverlay);
        }
        if (headerOverlay != null && tags != null) {
            Bitmap homeScorebitmap = createTextBitmap(tags.getHomeScore() + "", 20, Color.WHITE, 0);
            Bitmap awayScoreBitmap = createTextBitmap(tags.getAwayScore() + "", 20, Color.WHITE, 0);
            int w = homeScorebitmap.getWidth() + 10;
            Bitmap contentBitmap = Bitmap.createBitmap(w, homeScorebitmap.getHeight() + awayScoreBitmap.getHeight() + 20, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(contentBitmap);
            canvas.drawBitmap(homeScorebitmap, (w - homeScorebitmap.getWidth()) / 2, 0, paint);
            canvas.drawBitmap(awayScoreBitmap, (w - awayScoreBitmap.getWidth()) / 2, homeScorebitmap.getHeight() + 10, paint);
            homeScoreOverlay.setImageAnchored(contentBitmap, headerOverlay, 6, 0.18f, -0.4f, 1.0f, false, 1.0f);
        }
        if (stageScoreOverlay == null) {
            stageScoreOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, stageScoreOverlay);
        }
        if (headerOverlay != null && tags != null) {
            // While clockStopped is true, both game-score texts are empty, so between games the
            // column keeps its size but shows nothing.
            Bitmap homeScorebitmap1 = createTextBitmap(!clockStopped ? (tags.getGameStage() == null ? "0" : (tags.getGameStage().getHomeScore() + "")) : "", 20, Color.BLACK, 0);
            Bitmap awayScoreBitmap1 = createTextBitmap(!clockStopped ? (tags.getGameStage() == null ? "0" : (tags.getGameStage().getAwayScore() + "")) : "", 20, Color.BLACK, 0);
            int w1 = homeScorebitmap1.getWidth() + 10;
            int h = homeScorebitmap1.getHeight() + awayScoreBitmap1.getHeight() + 20;
            Log.w("dev_user", "width:" + w1 + "  height:" + h);
            Bitmap contentBitmap1 = Bitmap.createBitmap(w1, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(contentBitmap1);
            canvas.drawBitmap(homeScorebitmap1, (w1 - homeScorebitmap1.getWidth()) / 2, 0, paint);
            canvas.drawBitmap(awayScoreBitmap1, (w1 - awayScoreBitmap1.getWidth()) / 2, homeScorebitmap1.getHeight() + 10, paint);
            stageScoreOverlay.setImageAnchored(contentBitmap1, headerOverlay, 6, 0.32f, -0.4f, 1.0f, false, 1.0f);
        }

    }

    private void enterLiveRoom() {
        // refreshTags runs right after the enter request, so the first tag and status results
        // follow entry into the room.
        presenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json", gameLiveInfo.getId(), 1);
        refreshTags();
    }

    /**
     * Each known clock status maps to a view state; any other status leaves the view state
     * unchanged and falls through to the shared steps below.
     */
    private void initLiveState() {
        String status = gameLiveInfo.getClock().getStatus();
        tvGameBegin.setText("继续");
        switch (status) {
            // A game halted between sections reopens the dialog with the next-game and end-match
            // options.
            case "halt":
                clockStopped = true;
                updateViewState(4, gameLiveInfo.getClock().getPrepareDone());
                showPenaltyDialog();
                break;
            case "stop":
                clockStopped = true;
                updateViewState(6, gameLiveInfo.getClock().getPrepareDone());
                break;
            case "readyToRun":
                // The uniform dialog is created only in this branch, and the uniform buttons guard
                // on the same status before using it.
                initUniformDialog();
                updateViewState(2, gameLiveInfo.getClock().getPrepareDone());
                break;
            case "running":
                updateViewState(0, gameLiveInfo.getClock().getPrepareDone());
                break;
        }
        calculateLiveSeconds();
        startRecordTimer(liveSeconds);
        // A running clock counts the stored seconds plus the time since its last activation; for
        // example, 600 enclosed seconds activated 1000 seconds ago give 1600.
        if (clock.getLastActivateUtcSeconds() > 0) {
            updateRecordTime(clock.getEnclosedSeconds() + (Calendar.getInstance().getTimeInMillis()) / 1000 - clock.getLastActivateUtcSeconds());
        } else {
            updateRecordTime(clock.getEnclosedSeconds());
        }
        tvLeftTeamName.setText(gameLiveInfo.getHomeTeamName());
        tvRightTeamName.setText(gameLiveInfo.getAwayTeamName());
        // The codes are always assigned from gameLiveInfo, even when empty; the icon is recoloured
        // only when the code is not empty.
        if (!ValidateUtil.isEmpty(awayUniformCode = gameLiveInfo.getAwayLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameLiveInfo.getAwayLiveClothesColor());
        }
        if (!ValidateUtil.isEmpty(homeUniformCode = gameLiveInfo.getHomeLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameLiveInfo.getHomeLiveClothesColor());
        }
    }

    private void fillUniformColors(boolean homeTeam) {
        // The list is rebuilt from the full colour table on each opening. The team's current
        // colour is preselected, and the other team's colour is left out so that both teams cannot
        // share it; for example, with home set to code "3", editing the away team omits "3".
        uniformColors.clear();
        int[] colorDrawables = UniformColorManager.getInstance().drawables;
        String[] colorCodes = UniformColorManager.getInstance().codes;
        for (int index = 0; index < colorDrawables.length; index++) {
            UniformColorBean colorBean = new UniformColorBean();
            colorBean.setChooseable(true);
            colorBean.setDrawable(colorDrawables[index]);
            colorBean.setCode(colorCodes[index]);
            if (homeTeam && colorCodes[index].equals(homeUniformCode)) {
                colorBean.setChoose(true);
                selectedUniform = colorBean;
            } else if (!homeTeam && colorCodes[index].equals(awayUniformCode)) {
                colorBean.setChoose(true);
                selectedUniform = colorBean;
            }
            // 不列出对方球队已选的颜色
            if (colorCodes[index].equals(awayUniformCode) && homeTeam) {

            } else if (colorCodes[index].equals(homeUniformCode) && !homeTeam) {

            } else {

                uniformColors.add(colorBean);
            }
        }
        uniformAdapter.setData(uniformColors);
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * The done button needs a selection, writes it to the team chosen by prepared and recolours
     * that team's icon. The server update is sent only once both codes are set.
     */
    private void initUniformDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        contentView = View.inflate(activity, R.layout.choose_uniform_color, null);
        gridView = (GridView) contentView.findViewById(R.id.uniform_grid_view);
        contentView.findViewById(R.id.color_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == selectedUniform) {
                    ToastUtil.showToast("请选择队服");
                    return;
                }
                if (prepared) {
                    homeUniformCode = selectedUniform.getCode();
                    gameLiveInfo.setHomeLiveClothesColor(homeUniformCode);
                    UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameLiveInfo.getHomeLiveClothesColor());
                } else {
                    awayUniformCode = selectedUniform.getCode();
                    gameLiveInfo.setAwayLiveClothesColor(awayUniformCode);
                    UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameLiveInfo.getAwayLiveClothesColor());
                }
                // request update uniform color
                updateUniformColors();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(dialogInterface -> clearSelectedUniform(dialogInterface));
        // A plain ColorDrawable replaces the dialog's default window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setView(contentView);
        uniformAdapter = new UniformColorAdapter();
        gridView.setAdapter(uniformAdapter);
        gridView.setOnItemClickListener(this);
    }

    private void updateUniformColors() {
        if (!ValidateUtil.isEmpty(homeUniformCode) && !ValidateUtil.isEmpty(awayUniformCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("passport", UserSession.getPassport());
            params.put("gameId", gameLiveInfo.getId());
            params.put("homeLiveClothesColor", homeUniformCode);
            params.put("awayLiveClothesColor", awayUniformCode);
            presenter.updateBMGameClothesColor(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameClothesColor.json?", params);
        }
    }

    /**
     * 比分牌背景，两队都有队服颜色时在右侧画主客队色条
     */
    private Bitmap buildBackgroundBitmap() {
        // The canvas is 10px wider than the image. With both colours set, the home bar covers the
        // upper half and the away bar the lower half of the image's last 10px column. The result
        // is scaled by 1/1.3; for example, a 260x100 image gives 270x100, which becomes 207x76.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        Bitmap originalBitmap = loadDrawableBitmap(getActivity(), getResources(), R.drawable.badminton_bg);
        Bitmap defaultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap targetBitmap;
        if (ValidateUtil.isEmpty(gameLiveInfo.getHomeLiveClothesColor()) || ValidateUtil.isEmpty(gameLiveInfo.getAwayLiveClothesColor())) {
            targetBitmap = Bitmap.createBitmap(defaultBitmap.getWidth() + 10, defaultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(targetBitmap);
            canvas.drawBitmap(defaultBitmap, 0, 0, paint);
        } else {
            targetBitmap = Bitmap.createBitmap(defaultBitmap.getWidth() + 10, defaultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap codeBitmap = Bitmap.createBitmap(20, targetBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            canvas = new Canvas(targetBitmap);
            canvas.drawBitmap(defaultBitmap, 0, 0, paint);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint.setColor(parseTeamColor(gameLiveInfo.getHomeLiveClothesColor()));
            canvas.drawRect(defaultBitmap.getWidth() - 10, 5, targetBitmap.getWidth() - 10, codeBitmap.getHeight() / 2 - 5, paint);
            paint.setColor(parseTeamColor(gameLiveInfo.getAwayLiveClothesColor()));
            canvas.drawRect(defaultBitmap.getWidth() - 10, defaultBitmap.getHeight() / 2 - 2, targetBitmap.getWidth() - 10, codeBitmap.getHeight() - 10, paint);
        }
        return scaleBitmap(targetBitmap, (int) (targetBitmap.getWidth() / 1.3), (int) (targetBitmap.getHeight() / 1.3));

    }

    @SuppressLint("Range")
    private int parseTeamColor(String codeIndex) {
        // The code is parsed as an integer, so a non-numeric code throws NumberFormatException.
        // Codes above 24 index colors[code - 17], and the rest index colors[code - 1]; for
        // example, code 3 reads colors[2] and code 30 reads colors[13].
        if (Integer.valueOf(codeIndex) > PENALTY_TEAM_OFFSET) {
            return Color.parseColor(UniformColorManager.getInstance().colors[Integer.valueOf(codeIndex) - 17]);
        } else {
            return Color.parseColor(UniformColorManager.getInstance().colors[Integer.valueOf(codeIndex) - 1]);
        }
    }

    /**
     * 初始化图片大小
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        // Scale factors are the target size over the source size (270 to 207 gives about 0.767),
        // applied through a Matrix with filtering turned on.
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 图片重新合并
     */
    private Bitmap concatBitmaps(Bitmap headBitmap, Bitmap endBitmap, int endBitmapLength) {

        // Up to endBitmapLength + 30 pixels of the end bitmap are kept, capped at its width. With
        // a 100px head and an 80px end, a length of 40 gives 70 and a 170px result, while a length
        // of 60 gives 90, which is capped at 80.
        if ((endBitmapLength + 30) > endBitmap.getWidth()) {
            endBitmapLength = endBitmap.getWidth();
        } else {
            endBitmapLength += 30;
        }
        // The result takes the head bitmap's height, and the end slice is drawn starting at the
        // head's right edge.
        Bitmap combineBitmap = Bitmap.createBitmap(headBitmap.getWidth() + endBitmapLength, headBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineBitmap);
        canvas.drawBitmap(headBitmap, 0, 0, null);
        Bitmap newbtimap;
        if (endBitmapLength != 0) {
            newbtimap = Bitmap.createBitmap(endBitmap, 0, 0, endBitmapLength, endBitmap.getHeight());
            canvas.drawBitmap(newbtimap, headBitmap.getWidth(), 0, null);
        }

        return combineBitmap;
    }

    /**
     * The header must be drawn first, since the match name, team names and scores are anchored to
     * it.
     */
    private void redrawOverlays() {
        drawHeaderOverlay();
        drawMatchName();
        drawTeamName(gameLiveInfo.getHomeTeamName(), true);
        drawTeamName(gameLiveInfo.getAwayTeamName(), false);
        drawScores();

    }

    private void clearSelectedUniform(DialogInterface dialogInterface) {
        selectedUniform = null;
    }

    /**
     * Used as the gate for both ending a game and starting the next one, so a tied game can do
     * neither.
     */
    private boolean hasScoreDifference() {
        // With no game stage yet, both game scores count as 0, so they are equal.
        if (tags == null || tags.getGameStage() == null) {
            return false;
        }
        return tags.getGameStage().getHomeScore() != tags.getGameStage().getAwayScore();

    }

    private void showEndSectionDialog() {
        // Reached only after hasScoreDifference has passed, so tags and the game stage are
        // non-null here. Confirming sends a pause tag flagged as section end and opens the
        // next-game or end-match dialog.
        new android.app.AlertDialog.Builder(activity).setTitle("这局比分为 " + tags.getGameStage().getHomeScore() + ":" + tags.getGameStage().getAwayScore() + "，确认结束这局")
                .setMessage("结束这局后，将无法修改之前的比分信息")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "pause");
                        params.put("isSectionEnd", "1");
                        addTag(params);
                        showPenaltyDialog();
                        updateViewState(1, 1);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).
                setCancelable(false).show();
    }

    private void showNextSectionDialog() {
        new android.app.AlertDialog.Builder(activity).setTitle("确认进入下一局").
                setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the tag is sent, so that the next showLiveTags call sees it
                        // and rebinds the list fully.
                        nextSectionPending = true;
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isNewSection", "1");
                        penaltyDialog.dismiss();
                        // Restores the game-score views that showLiveTags hid while the penalty
                        // dialog was open.
                        tvRightTeamScore.setVisibility(View.VISIBLE);
                        tvLeftTeamScore.setVisibility(View.VISIBLE);
                        addTag(params);
                        updateViewState(0, 1);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    private void showCannotChangeDialog(String action) {
        // Shows 0:0 when there are no tags or no game stage yet.
        String score = (tags == null || tags.getGameStage() == null) ? "0:0" : tags.getGameStage().getHomeScore() + ":" + tags.getGameStage().getAwayScore();
        new AlertDialog.Builder(activity)
                .setMessage("当前比分为 " + score + "，不能" + action)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    private void showPenaltyDialog() {
        // Any dialog already open is dismissed first, so only one is open at a time.
        if (penaltyDialog != null) {
            penaltyDialog.dismiss();
        }
        penaltyDialog = PenaltyDialog.newInstance(4, gameLiveInfo);
        penaltyDialog.show(activity.getSupportFragmentManager(), "beginPenaltyDialog");
        penaltyDialog.init(activity, mLFLiveView, v -> {
            Object tag = v.getTag();
            // The local variable tags shadows the field, but hasScoreDifference still reads the
            // field. Option 0 leads to the next game and option 1 to the end of the match; a view
            // without a String tag is ignored.
            String[] tags = penaltyDialog.getOptions();
            if (tag != null && tag instanceof String && tags != null) {
                String action = (String) tag;
                if (tags[0].equals(action)) {
                    if (hasScoreDifference()) {
                        // 进入下一局
                        showNextSectionDialog();
                    } else {
                        showCannotChangeDialog("进入下一局");
                    }
                } else if (tags[1].equals(action)) {
                    showEndMatchDialog();
                }
            }
        });
        // Dismissing the dialog always hides the total-score title that showLiveTags set.
        penaltyDialog.setDismissListener(() -> tvPenaltyTitle.setVisibility(View.GONE));
    }

    private void showEndMatchDialog() {
        // Confirming sends an end tag, moves to view state 6 (the same state initLiveState uses
        // for stop) and closes the penalty dialog.
        new AlertDialog.Builder(activity).setTitle("当前总比分为 " + tags.getHomeScore() + ":" + tags.getAwayScore() + "，确认结束比赛")
                .setMessage("结束比赛退出后，将无法继续直播")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "end");
                        addTag(params);
                        updateViewState(6, 1);
                        penaltyDialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    private void showEventDialog(View v, final int eventType) {
        // onStatusChanged(true) lasts while the dialog is open; dismissing the dialog or choosing
        // a team reverses it, and dismissing also restores both button icons.
        onStatusChanged(true);
        eventDialog = new EventDialog(4, activity, eventType);
        eventDialog.setGameLiveInfo(gameLiveInfo);
        eventDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                ivGoal.setImageResource(R.drawable.tag_df);
                llWonderful.setImageResource(R.drawable.tag_jc);
                onStatusChanged(false);
            }
        });
        eventDialog.showAt(v);
        eventDialog.setEventListener(new EventDialog.OnEventSelectedListener() {
            @Override
            public void onHomeEvent(int eventType) {
                if (1 == eventType) {
                    // During a penalty shootout, a point is recorded as a penalty instead of a
                    // goal; event type 2 always records a highlight.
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
                } else if (2 == eventType) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameLiveInfo.getHomeTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }

            @Override
            public void onAwayEvent(int eventType) {
                if (1 == eventType) {
                    // Mirrors onHomeEvent, using the away team's id.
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
                } else if (2 == eventType) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameLiveInfo.getAwayTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }
        });

    }

}
