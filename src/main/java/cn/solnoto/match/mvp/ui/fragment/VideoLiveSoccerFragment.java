/*
 * Runs the soccer live-broadcast screen: it restores the match clock and button states, records
 * match events as tags through the presenter, and paints a scoreboard with uniforms, score, clock,
 * title, team names, icons and a watermark as overlay layers on the stream view. Setup flows from
 * initLiveLayout through restoreLiveState, optional overlay drawing and enterLiveRoom, whose tag
 * and status requests come back through showLiveTags and showGameLiveStatus. Those callbacks
 * refresh the score text and redraw the score overlay. Shared state includes liveInfo, tags,
 * liveSeconds, eventSeconds, pushTime, tagIndex, the prepared flag and the overlay fields.
 * drawScoreboard must run before the score, clock and uniform overlays, because each of them
 * anchors to boardOverlay and skips drawing while it is null.
 */
package cn.solnoto.match.mvp.ui.fragment;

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
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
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
import cn.solnoto.match.ui.EventDialog;
import cn.solnoto.match.ui.PenaltyDialog;
import cn.solnoto.match.ui.TagEditDialog;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.DateUtils;
import app.util2.WindowUtil;
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.util.UniformColorManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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

/**
 * 足球直播
 */

public class VideoLiveSoccerFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView {

    /**
     * Its image follows liveInfo's emergency status in showGameLiveStatus, and a click opens the
     * enter or cancel dialog that matches that status.
     */
    @BindView(R.id.ivEmergencyMode)
    ImageView ivEmergencyMode;
    /**
     * Kept as a field so the option listener and the shootout confirmation can both dismiss the
     * same dialog instance.
     */
    private PenaltyDialog penaltyDialog;
    /**
     * The composed scoreboard; it stays null until drawScoreboard runs, and the score, clock,
     * uniform and oversized-text overlays are all positioned relative to it.
     */
    private OverlayImage boardOverlay = null;
    /**
     * The clock, score and uniform overlays are each created and added to layer 2 once, on first
     * use, and afterwards only their image is replaced.
     */
    private OverlayImage timeOverlay = null;
    private OverlayImage scoreOverlay = null;
    private OverlayImage homeUniformOverlay = null;
    private OverlayImage awayUniformOverlay = null;
    /**
     * Starts at 68 and is overwritten with the scoreboard background's height in drawScoreboard;
     * every match icon is scaled to this height, so icons loaded before drawScoreboard use the
     * default.
     */
    int iconHeight = 68;
    /**
     * Uniform color codes for each side, taken from liveInfo in restoreLiveState and changed by
     * the uniform dialog; showLiveTags uses them to tint tags, and the begin button checks them as
     * a pair.
     */
    private String homeClothesColor, awayClothesColor;
    private UniformColorAdapter uniformAdapter;
    /**
     * Set when a grid item is tapped or when fillUniformList marks the side's current color, and
     * cleared when the uniform dialog is dismissed; the done button refuses to act while it is
     * null.
     */
    private UniformColorBean selectedUniform;
    private OverlayImage pendingOverlay;

    public static VideoLiveSoccerFragment newInstance() {
        VideoLiveSoccerFragment fragment = new VideoLiveSoccerFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module given this fragment as
        // its view, then injects this fragment's dependencies.
        DaggerLiveFragmentComponent.builder().appComponent(appComponent).liveFragmentModule(new LiveFragmentModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video_live_soccer, container, false);
    }

    /**
     * Presenter callback with the latest tag list and scores: it updates the score texts, rebuilds
     * both tag lists, tints each tag with its side's uniform and redraws the score overlay once
     * the match is under way.
     */
    @Override
    public void showLiveTags(Tags tag) {
        this.tags = tag;

        tvLeftTeamScore.setText(String.valueOf(tag.getHomeScore()));
        // A penalty score above -1 is shown next to the normal score, so -1 or less hides it; a
        // home penalty of 3 shows " (3)" and an away penalty of 3 shows "(3) ", so the padding
        // faces the score.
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
        tvRightTeamScore.setText(String.valueOf(tags.getAwayScore()));

        // Both lists are emptied first so a shorter server list never leaves stale entries;
        // liveTags is the list handed to the adapter.
        eventTags.clear();
        liveTags.clear();
        if (tags.getTags().size() > 0) {
            eventTags.addAll(tags.getTags());
            liveTags.addAll(eventTags);
        }
        // The adapter is created and wired to this fragment on the first callback only, so
        // onTagClick receives taps from every later refresh.
        if (tagAdapter == null) {
            tagAdapter = new LiveTagAdapter(1);
            mRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setListener(this);
        }
        // isHome 1 takes the home color and 0 the away color; any other value keeps the color the
        // tag already had.
        for (int i = 0; i < liveTags.size(); i++) {
            if (liveTags.get(i).getIsHome() == 1) {
                liveTags.get(i).setClothesColor(homeClothesColor);
            } else if (liveTags.get(i).getIsHome() == 0) {
                liveTags.get(i).setClothesColor(awayClothesColor);
            }
        }

        tagAdapter.clear();
        tagAdapter.setData(liveTags);
        // tagIndex is set to 1, 2 or 3 only by the tag edit dialog; while it is 0 the list is
        // scrolled back to its first item.
        if (tagIndex == 0) {
            mRecyclerView.scrollToPosition(0);
            tagAdapter.notifyItemInserted(0);
        }

        // The score is drawn only after the clock leaves readyToRun or after the begin button sets
        // tagsLoaded, so a not-yet-started match shows no score.
        if (!"readyToRun".equals(liveInfo.getClock().getStatus()) || tagsLoaded) {
            drawScore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws a NullPointerException on null input before the snackbar is
        // requested.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
        // Both inherited fields point at the same object, so reads through either see this status.
        liveInfo = this.gameLiveInfo = gameLiveInfo;
        // Status 0 shows the enter-emergency icon; any other value shows the cancel icon, matching
        // the dialog chosen in onViewClick.
        if(gameLiveInfo.getEmergencyStatus() == 0) {
            ivEmergencyMode.setImageResource(R.drawable.ic_emergency_mode);
        } else {
            ivEmergencyMode.setImageResource(R.drawable.ic_cancel_emergency_mode);
        }
        // Penalty title and elapsed seconds are recomputed only once the clock has left
        // readyToRun.
        if (!gameLiveInfo.getClock().getStatus().equals("readyToRun")) {
            updatePenaltyTitle();
            calculateLiveSeconds();
        }
    }

    @Override
    public void refreshTags() {
        requestLiveTags();
        if (liveStarted) {
            requestLiveStatus();
        }
    }

    /**
     * Starts a countdown from the given seconds; each tick advances the match clock only while the
     * pause button is visible, and always reports network speed and stream status.
     */
    public void startClock(long seconds) {
        ActivityCleaner.startTimer(seconds, new ActivityCleaner.CountdownListener() {
            @Override
            public void onTick(final long remaining) {
                if (tvPause != null && tvPause.getVisibility() == View.VISIBLE) {
                    // Post-increment draws the current value and then advances it; with
                    // liveSeconds 59 the overlay gets 59 and the field becomes 60.
                    updateRecordTime2(liveSeconds++);
                }

                updateNetworkSpeed(remaining);
                // Each tick builds a fresh executor and submits the status report to it, keeping
                // the report off the timer callback.
                LinkedBlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 6, 1, TimeUnit.SECONDS, threadQueue);
                threadPoolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportStreamStatus(remaining);
                    }
                });

                // shutdown lets the submitted task finish and then lets the pool's threads end; no
                // further tasks are accepted.
                threadPoolExecutor.shutdown();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates the score layer on first use and, only once the scoreboard exists, renders the score
     * as a black 28-size text bitmap anchored to it.
     */
    protected void drawScore() {
        if (scoreOverlay == null) {
            scoreOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, scoreOverlay);
        }

        if (boardOverlay != null) {
            String score;

            // Either score being negative, or tags being null, falls back to "0-0"; home 2 and
            // away 1 give "2-1".
            if (tags != null && tags.getHomeScore() >= 0 && tags.getAwayScore() >= 0) {
                score = tags.getHomeScore() + "-" + tags.getAwayScore();
            } else {
                score = "0-0";
            }
            Bitmap scorebmp = createTextBitmap(score, 28, Color.BLACK, 0);
            scoreOverlay.setImageAnchored(scorebmp, boardOverlay, 5, 0f, -1, 1f, false, 1);
        }
    }

    /**
     * Loading indicators and setData have no effect for this view.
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

    /**
     * restoreLiveState runs before drawOverlays so button states, the clock and the cached uniform
     * colors are ready; for a readyToRun match the overlays are drawn later by the begin button,
     * and entering the room last starts the tag and status requests.
     */
    @Override
    protected void initLiveLayout() {
        setupCamera();
        ivEmergencyMode.setVisibility(View.VISIBLE);
        restoreLiveState();
        if (!"readyToRun".equals(liveInfo.getClock().getStatus())) {
            drawOverlays();
        }
        enterLiveRoom();
    }

    @Override
    public void leaveLiveRoom() {
        // Tells the server this broadcaster has left the room for the current game.
        presenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", liveInfo.getId());
    }

    /**
     * Order matters: drawScoreboard sets boardOverlay and iconHeight, which the uniform and score
     * overlays anchor to and the match icons are scaled to.
     */
    protected void drawOverlays() {
        drawScoreboard(); //= 计分板=
        drawUniformOverlays(); //= 球队队服=
        drawScore();  //=球队分数=
        loadMatchIcons(); // 顶部标
        addWatermark();// = 水印=
    }


    /**
     * Redraws both uniform images next to the scoreboard, creating their layers on first use; with
     * no scoreboard nothing is drawn.
     */
    private void drawUniformOverlays() {
        if (homeUniformOverlay == null) {
            homeUniformOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, homeUniformOverlay);
        }

        if (awayUniformOverlay == null) {
            awayUniformOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, awayUniformOverlay);
        }

        if (boardOverlay != null) {
            Bitmap homeUniformBmp = null;
            Bitmap awayUniformBmp = null;
            // Both codes must be present, or both bitmaps stay null. The codes are parsed as
            // integers: above 24 they index drawables at code minus 17, otherwise at code minus 1,
            // so "3" selects drawables[2] and "25" selects drawables[8].
            if (!ValidateUtil.isEmpty(liveInfo.getHomeLiveClothesColor()) && !ValidateUtil.isEmpty(liveInfo.getAwayLiveClothesColor())) {
                if (Integer.valueOf(liveInfo.getHomeLiveClothesColor()) > 24) {
                    homeUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getHomeLiveClothesColor()) - 17]);
                } else {
                    homeUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getHomeLiveClothesColor()) - 1]);
                }
                if (Integer.valueOf(liveInfo.getAwayLiveClothesColor()) > 24) {
                    awayUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getAwayLiveClothesColor()) - 17]);
                } else {
                    awayUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getAwayLiveClothesColor()) - 1]);
                }
            }

            // Both overlays share the same vertical offset; the negative horizontal offset places
            // home on one side of the board and the positive one places away on the other.
            homeUniformOverlay.setImageAnchored(homeUniformBmp, boardOverlay, 5, -0.175F, -0.98F, 1, false, 1);
            awayUniformOverlay.setImageAnchored(awayUniformBmp, boardOverlay, 5, 0.185F, -0.98F, 1, false, 1);
        }
    }


    /**
     * Builds the scoreboard bitmap: the background widened by room for both uniforms, with the
     * title and team names painted in when they fit, and adds the board and any oversized-text
     * overlays to layer 2.
     */
    private void drawScoreboard() {
        // The draw filter turns on anti-aliasing and bitmap filtering for everything the shared
        // canvas draws from here on.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Bitmap boardBgBmp = loadDrawableBitmap(getActivity(), getResources(), R.drawable.water_soccer_bg);
        // Later icon loads scale to this height so they match the scoreboard.
        iconHeight = boardBgBmp.getHeight();

        Bitmap homeUniformBmp = null;
        Bitmap awayUniformBmp = null;
        // Uses the same code-to-drawable mapping as drawUniformOverlays, but only to measure
        // widths; the uniforms are drawn by their own overlays.
        if (!ValidateUtil.isEmpty(liveInfo.getHomeLiveClothesColor()) && !ValidateUtil.isEmpty(liveInfo.getAwayLiveClothesColor())) {
            if (Integer.valueOf(liveInfo.getHomeLiveClothesColor()) > 24) {
                homeUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getHomeLiveClothesColor()) - 17]);
            } else {
                homeUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getHomeLiveClothesColor()) - 1]);
            }
            if (Integer.valueOf(liveInfo.getAwayLiveClothesColor()) > 24) {
                awayUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getAwayLiveClothesColor()) - 17]);
            } else {
                awayUniformBmp = loadDrawableBitmap(getActivity(), getResources(), UniformColorManager.getInstance().drawables[Integer.valueOf(liveInfo.getAwayLiveClothesColor()) - 1]);
            }
        }

        // Each present uniform adds its width minus 14; a 400-wide background with two 60-wide
        // uniforms gives 400 + 46 + 46 = 492, and a missing uniform adds nothing.
        int boardWidth = boardBgBmp.getWidth() + ((homeUniformBmp == null) ? 0 : (homeUniformBmp.getWidth() - 14)) + ((awayUniformBmp == null) ? 0 : (awayUniformBmp.getWidth() - 14));

        Bitmap newBoardBmp = Bitmap.createBitmap(boardWidth, boardBgBmp.getHeight(), Bitmap.Config.ARGB_8888);

        // From here the shared canvas paints into the new board bitmap, so the title and team
        // names drawn next land on it.
        canvas.setBitmap(newBoardBmp);

        // The background is shifted right by the home uniform's width minus 14, 46 in the example
        // above, leaving that strip free for the home uniform.
        canvas.drawBitmap(boardBgBmp, (homeUniformBmp == null) ? 0.0F : (homeUniformBmp.getWidth() - 14), 0.0F, paint);

        //= 计分板=
        boardOverlay = new OverlayImage();
        // boardOverlay is assigned before the title and team names are drawn because a name too
        // wide to fit is anchored to it as its own overlay.
        boardOverlay.setImage(newBoardBmp, 1, 0.99F, 0.99F, 1, false, 1);

        //= 比赛标题=
        OverlayImage titleOverlay = drawMatchName(newBoardBmp, canvas, paint);

        // Splits the board between the two name areas: half the background width plus the home
        // uniform width minus 20; with 400 and 60 that is 200 + 40 = 240.
        int textWidth = boardBgBmp.getWidth() / 2 + ((homeUniformBmp != null) ? homeUniformBmp.getWidth() - 20 : 0);

        // = 主场队名 =
        OverlayImage homeHomeOverlay = drawTeamName(newBoardBmp, liveInfo.getHomeTeamName(), true, textWidth, canvas, paint);
        // = 客场队名 =
        OverlayImage awayHomeOverlay = drawTeamName(newBoardBmp, liveInfo.getAwayTeamName(), false, textWidth, canvas, paint);


        // The board is added first, then any standalone title or name overlays; a null result
        // means that text was painted into the board bitmap instead.
        this.mLFLiveView.addOverlay(2, boardOverlay);
        if (titleOverlay != null) {
            this.mLFLiveView.addOverlay(2, titleOverlay);
        }

        if (homeHomeOverlay != null) {
            this.mLFLiveView.addOverlay(2, homeHomeOverlay);
        }
        if (awayHomeOverlay != null) {
            this.mLFLiveView.addOverlay(2, awayHomeOverlay);
        }
    }

    /**
     * Shows the clock value on screen and, once the scoreboard exists, renders it as a white
     * 18-size bitmap anchored to the board; the clock layer is created on first call.
     */
    private void updateRecordTime2(long value) {
        if (timeOverlay == null) {
            timeOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, timeOverlay);
        }

        if (boardOverlay != null) {
            final String time = DateUtil.formatMinutesSecondsLong(value);
            // The text view is set on the calling thread, while the bitmap is built and attached
            // on a one-task executor that shuts down after its task.
            tvRecordTime.setText(time);

            LinkedBlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<Runnable>();
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 6, 1, TimeUnit.SECONDS, threadQueue);
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap timeBmp = createTextBitmap(time, 18, Color.WHITE, 0);
                    timeOverlay.setImageAnchored(timeBmp, boardOverlay, 4, 0.4f, 0.86f, 1f, false, 1);
                }
            });
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * Loads the official icon asynchronously through Glide and, once the bitmap is ready, adds it
     * as its own layer-2 overlay; nothing is added if the load does not succeed.
     */
    private void addWatermark() {
        String url = ApiConfig.getImageUrl(liveInfo.getOfficalIcon(), 5);
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                OverlayImage waterOverlay = new OverlayImage();
                waterOverlay.setImage(bitmap, 3, 0.95F, -0.95F, 1, false, 1);
                mLFLiveView.addOverlay(2, waterOverlay);
            }
        });
    }

    /**
     * asMatchGame is "0" when the game has no match id and "1" otherwise; the result returns
     * through showGameLiveStatus.
     */
    private void requestLiveStatus() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("passport", UserSession.getPassport());
        parameter.put("gameId", liveInfo.getId());

        if (ValidateUtil.isEmpty(liveInfo.getMatchId())) {
            parameter.put("asMatchGame", "0");
        } else {
            parameter.put("asMatchGame", "1");
        }
        presenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", parameter);
    }

    /**
     * The tag list comes back through showLiveTags.
     */
    private void requestLiveTags() {
        presenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", liveInfo.getId());
    }


    /**
     * Renders the match name in black; a bitmap wider than 270 becomes an overlay anchored to the
     * board and scaled by 270 / width, so 540 gives 0.5, and otherwise it is painted into the
     * board and null is returned.
     */
    private OverlayImage drawMatchName(Bitmap boardBmp, Canvas canvas, Paint paint) {
        Bitmap titleBmp = createTextBitmap(liveInfo.getMatchName(), 19, Color.BLACK, 0);
        if (titleBmp.getWidth() > 270) {
            OverlayImage titleOverlay = new OverlayImage();
            float scale = 270F / titleBmp.getWidth();
            titleOverlay.setImageAnchored(titleBmp, boardOverlay, 6, -0.34F, 0.5F, 1, true, scale);
            return titleOverlay;
        }

        // Centers the title within the first two-thirds of the board using integer math; a 492
        // board gives 328, and a 200-wide title lands at (328 - 200) / 2 = 64, 6 pixels from the
        // top.
        canvas.drawBitmap(titleBmp, (boardBmp.getWidth() * 2 / 3 - titleBmp.getWidth()) / 2, 6.0F, paint);
        // Its pixels now live in the board bitmap, so the title bitmap is recycled; only the
        // oversized branch keeps its bitmap, for the overlay.
        titleBmp.recycle();
        return null;
    }


    /**
     * Renders a team name in white; wider than 165 it becomes a board-anchored overlay scaled by
     * 165 / width and offset -0.55 for home or +0.55 for away, otherwise it is painted into the
     * board and null is returned.
     */
    private OverlayImage drawTeamName(Bitmap boardBmp, String teamName, boolean isHome, int textWidth, Canvas canvas, Paint paint) {
        Bitmap teamNameBmp = null;
        teamNameBmp = createTextBitmap(teamName, 20, Color.WHITE, 0);
        OverlayImage teamNameOverlay;

        if (teamNameBmp.getWidth() > 165) {
            teamNameOverlay = new OverlayImage();
            float scale = 165F / teamNameBmp.getWidth();
            teamNameOverlay.setImageAnchored(teamNameBmp, boardOverlay, 6, 0.55F * (isHome ? -1 : 1), -0.5F, 1, true, scale);
            return teamNameOverlay;
        }

        canvas.setBitmap(boardBmp);
        if (isHome) {
            // Home is centered in the area left of textWidth and moved 15 further left: with
            // textWidth 240 and a 100-wide name, x = (240 - 100) / 2 - 15 = 55; y is 92% of the
            // free height, so a board 80 high and a name 30 high give 46.
            canvas.drawBitmap(teamNameBmp, (textWidth - teamNameBmp.getWidth()) / 2 - 15, (boardBmp.getHeight() - teamNameBmp.getHeight()) * 0.92F, paint);
        } else {
            // Away is centered in the area from textWidth to the board's right edge and moved 15
            // right: with a 492 board, textWidth 240 and a 100-wide name, x = 240 + (492 - 240 -
            // 100) / 2 + 15 = 331.
            canvas.drawBitmap(teamNameBmp, textWidth + (boardBmp.getWidth() - textWidth - teamNameBmp.getWidth()) / 2 + 15, (boardBmp.getHeight() - teamNameBmp.getHeight()) * 0.92F, paint);
        }

        teamNameBmp.recycle();
        return null;
    }

    /**
     * Opens the tag edit popup. Each action changes the tag or list locally and records its kind
     * in tagIndex, and the single server request is sent on dismiss according to that value.
     */
    @Override
    public void onTagClick(final LiveTag liveTag, final int position, final View view, final ImageView ivTeamUniform, final FrameLayout teamLayout, final ImageView ivEvent, final FrameLayout eventLayout) {
        TagEditDialog tagDialog = new TagEditDialog(activity, liveTag);
        tagDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // 2 sends the new event type, 3 deletes the tag, and 1 sends the new team with the
                // event type; any other value sends nothing.
                if (tagIndex == 2) {
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    params.put("eventType", liveTag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                } else if (tagIndex == 3) {
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    presenter.deleteLiveTag(ApiConfig.getInstance().getBaseUrl() + "DeleteBMGameLiveTag.json?", params);
                } else if (tagIndex == 1) {
                    Map<String, String> params = new HashMap<>();
                    // isHome 1 maps to the home team id; every other value maps to the away team
                    // id.
                    if (liveTag.getIsHome() == 1) {
                        params.put("teamId", liveInfo.getHomeTeamId());
                    } else {
                        params.put("teamId", liveInfo.getAwayTeamId());
                    }
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", liveTag.getEventId());
                    params.put("eventType", liveTag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                }
            }
        });
        tagDialog.setActionListener(new TagEditDialog.OnActionListener() {
            @Override
            public void onEventToggle(View view, TextView textView) {
                // goal or penalty becomes highlight and highlight becomes goal, with the label set
                // to the other type's name; any other type only flips the switcher.
                tagIndex = 2;
                //进球->精彩,或者精彩->进球
                ViewSwitcher viewSwitcher = (ViewSwitcher) eventLayout;

                // The next view is fetched before showNext so the image set is the one that
                // becomes visible.
                ImageView ivCurr = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                if (liveTag.getEventType().equals("goal") || liveTag.getEventType().equals("penalty")) {
                    textView.setText("进球");
                    liveTag.setEventType("highlight");
                    ivCurr.setImageResource(R.drawable.mark_flag_left_press);
                } else if (liveTag.getEventType().equals("highlight")) {
                    textView.setText("精彩");
                    liveTag.setEventType("goal");
                    ivCurr.setImageResource(R.drawable.soccer_left_press);
                }
            }

            @Override
            public void onDelete(View view) {
                // The row is removed from the adapter at once; the server delete waits for the
                // dialog's dismiss.
                tagIndex = 3;
                tagAdapter.removeAt(position);
                tagAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onTeamToggle() {
                // isHome 0 becomes 1 with the home color; any other value becomes 0 with the away
                // color, and the newly shown switcher view is tinted with that color.
                tagIndex = 1;

                if (liveTag.getIsHome() == 0) {
                    liveTag.setIsHome(1);
                    liveTag.setClothesColor(liveInfo.getHomeLiveClothesColor());
                } else {
                    liveTag.setIsHome(0);
                    liveTag.setClothesColor(liveInfo.getAwayLiveClothesColor());
                }
                ViewSwitcher viewSwitcher = (ViewSwitcher) teamLayout;
                ImageView ivCurr = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                UniformColorManager.getInstance().applyColor(ivCurr, liveTag.getClothesColor());
            }
        });
        tagDialog.showAt(view);
    }

    /**
     * Handles the match-control buttons: begin or continue, pause, expanding the tag list, goal
     * and highlight entry, emergency mode and the two uniform pickers.
     */
    @OnClick({R.id.tv_game_begin, R.id.tv_pause, R.id.iv_more_event, R.id.iv_goal, R.id.iv_wonderful, R.id.ivEmergencyMode, R.id.iv_left_team_uniform, R.id.iv_right_team_uniform})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game_begin:
                // Begin does nothing until UniformColorManager accepts the home and away colors as
                // a pair.
                if (!UniformColorManager.getInstance().isColorPairValid(homeClothesColor, awayClothesColor)) {
                    return;
                }
                updateViewState(5, 1);
                tvGameBegin.setText("继续");

                calculateLiveSeconds();
                // A halted match sends a resume tag; a readyToRun match sends a begin tag, sets
                // tagsLoaded so later score refreshes draw, and draws every overlay; other
                // statuses only update the view and the seconds.
                if ("halt".equals(liveInfo.getClock().getStatus())) {//中断
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "resume");
                    addTag(params);
                } else if ("readyToRun".equals(liveInfo.getClock().getStatus())) {//未上场
                    //直播开始
                    tagsLoaded = true;
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "begin");
                    addTag(params);
                    drawOverlays();
                }
                break;
            case R.id.tv_pause:
                // liveSeconds is taken from the clock shown on screen, so the pause tag carries
                // the value the viewer saw.
                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showBeginPenaltyDialog();

                Map<String, Object> params = buildTagParams();
                params.put("eventType", "pause");
                addTag(params);
                updateViewState(1, 1);
                break;
            case R.id.iv_more_event:
                // When expanded is true the list is set to 160dp and the flag then flips to false;
                // when false it is set to 45dp and scrolled to its first item.
                if (expanded) {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = WindowUtil.dpToPx(160.0F);
                    mRecyclerView.setLayoutParams(layoutParams);
                    ivMoreEvent.setImageResource(R.drawable.more_tag_up);
                } else {
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.height = WindowUtil.dpToPx(45.0F);
                    mRecyclerView.setLayoutParams(layoutParams);
                    ivMoreEvent.setImageResource(R.drawable.more_tag_down);
                    mRecyclerView.scrollToPosition(0);
                }
                tagAdapter.notifyDataSetChanged();
                expanded = !expanded;
                break;
            case R.id.iv_goal: {
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                // The click time in UTC seconds and the displayed clock are captured now;
                // buildTagParams uses them instead of the current time whenever eventSeconds is
                // above 0.
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showEventDialog(ivGoal, 1);
                ivGoal.setImageResource(R.drawable.tag_jq_hl);
            }
            break;
            case R.id.iv_wonderful: {
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showEventDialog(ivGoal, 2);
                llWonderful.setImageResource(R.drawable.tag_jc_hl);
            }
            break;
            case R.id.ivEmergencyMode:
                // Emergency status 0 offers to enter emergency mode; any other value offers to
                // cancel it.
                if(liveInfo.getEmergencyStatus() == 0) {
                    showEmergencyDialog();
                } else {
                    showCancelEmergencyDialog();
                }
                break;
            case R.id.iv_left_team_uniform:
                // The uniform dialog is built once; prepared records the side being edited, true
                // for home and false for away, and the done button reads it.
                if (null == dialog) {
                    showUniformDialog();
                }
                TextView teamNameTv = contentView.findViewById(R.id.tv_uniform_team_name);
                teamNameTv.setText(liveInfo.getHomeTeamName());
                gridView.setOnItemClickListener(this);
                prepared = true;
                fillUniformList(prepared);
                dialog.show();
                break;
            case R.id.iv_right_team_uniform:
                if (null == dialog) {
                    showUniformDialog();
                }
                TextView teamNameTv2 = contentView.findViewById(R.id.tv_uniform_team_name);
                teamNameTv2.setText(liveInfo.getAwayTeamName());
                gridView.setOnItemClickListener(this);
                prepared = false;
                fillUniformList(prepared);
                dialog.show();
                break;
        }
    }

    /**
     * Builds the shared tag parameters in insertion order; with eventSeconds above 0 the captured
     * click time and pushTime are sent, otherwise the current UTC time and liveSeconds.
     */
    @Override
    public Map<String, Object> buildTagParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", liveInfo.getId());
        // Re-putting gameClockSeconds below replaces the value but keeps this first position in
        // the LinkedHashMap.
        params.put("gameClockSeconds", liveSeconds);
        params.put("isPenaltyShootout", liveInfo.getClock().getIsPenaltyShootout());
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
     * Shows the halt dialog: the first option sends a resume tag with isNewSection 0 and the
     * current overtime and shootout flags, and the second opens the shootout confirmation.
     */
    private void showBeginPenaltyDialog() {
        penaltyDialog = PenaltyDialog.newInstance(1, liveInfo);
        penaltyDialog.show(activity.getSupportFragmentManager(), "beginPenaltyDialog");
        penaltyDialog.init(activity, mLFLiveView, new PenaltyDialog.PenaltyActionListener() {
            @Override
            public void onActionClick(View view) {
                Object tag = view.getTag();
                String[] options = penaltyDialog.getOptions();
                if (tag != null && tag instanceof String && options != null) {
                    String text = (String) tag;
                    if (options[0].equals(text)) {//继续
                        tvGameBegin.setText("继续");
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isNewSection", 0);
                        params.put("isOverTime", liveInfo.getClock().getIsOverTime());
                        params.put("isPenaltyShootout", liveInfo.getClock().getIsPenaltyShootout());
                        addTag(params);
                        updateViewState(0, 1);
                        penaltyDialog.dismiss();
                    } else if (options[1].equals(text)) {//点球大战

                        showPenaltyShootoutDialog();
                    }
                    // Runs for any String tag while options exist, even if it matches neither
                    // option.
                    calculateLiveSeconds();
                }
            }
        });
    }

    private void showPenaltyShootoutDialog() {
        // Asks for confirmation showing the current score; confirming marks the clock as a
        // shootout first, so the tag built next carries isPenaltyShootout 1, and sends resume with
        // the displayed clock.
        new AlertDialog.Builder(activity).setTitle("当前比分" + tags.getHomeScore() + ":" + tags.getAwayScore() + "，确认进入点球大战？").setMessage("进入点球大战模式后，进球事件不会计入射手榜统计，无法返回常规比赛")
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        liveInfo.getClock().setIsPenaltyShootout(1);
                        liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isPenaltyShootout", 1);
                        addTag(params);
                        updateViewState(0, 1);
                        penaltyDialog.dismiss();
                    }
                }).setNegativeButton("取消", null).setCancelable(false).show();
    }

    /**
     * Only sends the emergencyBegin tag; the icon changes when a later status callback reports the
     * new emergency status.
     */
    private void showEmergencyDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("紧急模式").setMessage("是否进入紧急录播模式，需要退出重新打开直播页面")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "emergencyBegin");
                        addTag(params);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Sends emergencyEnd; like the enter dialog it does not change the view itself.
     */
    private void showCancelEmergencyDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("取消紧急模式").setMessage("是否取消紧急录播模式，需要退出重新打开直播页面")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "emergencyEnd");
                        addTag(params);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Opens the team event picker anchored to the given view; onStatusChanged(true) marks it open,
     * and both dismiss and any selection reset it with false and restore the button images.
     */
    private void showEventDialog(View view, final int win) {
        onStatusChanged(true);
        eventDialog = new EventDialog(1, activity, win);
        eventDialog.setGameLiveInfo(liveInfo);
        eventDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                ivGoal.setImageResource(R.drawable.tag_jq);
                llWonderful.setImageResource(R.drawable.tag_jc);
                onStatusChanged(false);
            }
        });
        eventDialog.showAt(view);
        eventDialog.setEventListener(new EventDialog.OnEventSelectedListener() {
            @Override
            public void onHomeEvent(int index) {
                // Index 1 records a goal, or a penalty once the clock's shootout flag is non-zero;
                // index 2 records a highlight; any other index sends nothing.
                if (1 == index) {
                    if (liveInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", liveInfo.getHomeTeamId());
                        addTag(params);
                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", liveInfo.getHomeTeamId());
                        addTag(params);
                    }
                } else if (2 == index) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", liveInfo.getHomeTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }

            @Override
            public void onAwayEvent(int index) {
                // Same mapping as the home side, sent with the away team id.
                if (1 == index) {
                    if (liveInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", liveInfo.getAwayTeamId());
                        addTag(params);
                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", liveInfo.getAwayTeamId());
                        addTag(params);
                    }
                } else if (2 == index) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", liveInfo.getAwayTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }
        });
    }


    /**
     * Registers the broadcaster in the room, then fetches tags and, once live, the status.
     */
    private void enterLiveRoom() {
        presenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", liveInfo.getId(), 1);
        refreshTags();
    }


    /**
     * Sets the button layout from the clock status, starts the clock and shows the elapsed time,
     * then restores team names and uniform colors; an unlisted status skips the layout step, and
     * readyToRun also builds the uniform dialog.
     */
    private void restoreLiveState() {
        String status = liveInfo.getClock().getStatus();
        tvGameBegin.setText("继续");

        switch (status) {
            case "readyToRun":
                showUniformDialog();
                updateViewState(2, liveInfo.getClock().getPrepareDone());
                break;
            case "running":
                updateViewState(0, liveInfo.getClock().getPrepareDone());
                break;
            case "halt":
                updateViewState(4, liveInfo.getClock().getPrepareDone());
                showBeginPenaltyDialog();
                break;
            case "stop":
                updateViewState(3, liveInfo.getClock().getPrepareDone());
                break;
        }

        calculateLiveSeconds();
        startClock(liveSeconds);
        // While the clock is active, elapsed = enclosed seconds + now - last activation: 1200
        // enclosed, activated at 1000 and now 1090 gives 1290; otherwise the stored enclosed
        // seconds are shown.
        if (clock.getLastActivateUtcSeconds() > 0) {
            long utcTime = Calendar.getInstance().getTimeInMillis() / 1000;
            long len = clock.getEnclosedSeconds() + utcTime - clock.getLastActivateUtcSeconds();
            updateRecordTime(len);
        } else {
            updateRecordTime(clock.getEnclosedSeconds());
        }
        tvLeftTeamName.setText(liveInfo.getHomeTeamName());
        tvRightTeamName.setText(liveInfo.getAwayTeamName());

        // Colors are cached for later checks and tag tinting even when empty, but only non-empty
        // ones tint the uniform icons.
        awayClothesColor = liveInfo.getAwayLiveClothesColor();
        if (!ValidateUtil.isEmpty(awayClothesColor)) {
            UniformColorManager.getInstance().applyColor(ivRightTeamUniform, liveInfo.getAwayLiveClothesColor());
        }

        homeClothesColor = liveInfo.getHomeLiveClothesColor();
        if (!ValidateUtil.isEmpty(homeClothesColor)) {
            UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, liveInfo.getHomeLiveClothesColor());
        }
    }

    /**
     * @param isHome 是否是主场队服
     */
    private void fillUniformList(boolean isHome) {
        // Rebuilds the picker so each code appears except the other team's current color, with
        // this side's color pre-chosen; home "3" and away "5" on the home side give a list without
        // "5" with "3" chosen. drawables and codes are read in parallel, so they must be the same
        // length.
        uniformColors.clear();
        int[] drawables = UniformColorManager.getInstance().drawables;
        String[] codes = UniformColorManager.getInstance().codes;
        for (int i = 0; i < drawables.length; i++) {
            UniformColorBean bean = new UniformColorBean();
            bean.setChooseable(true);
            bean.setDrawable(drawables[i]);
            bean.setCode(codes[i]);
            if (isHome && codes[i].equals(homeClothesColor)) {
                bean.setChoose(true);
                selectedUniform = bean;
            } else if (!isHome && codes[i].equals(awayClothesColor)) {
                bean.setChoose(true);
                selectedUniform = bean;
            }
            if (!codes[i].equals(awayClothesColor) && isHome) {
                uniformColors.add(bean);
            } else if (!codes[i].equals(homeClothesColor) && !isHome) {
                uniformColors.add(bean);
            }
        }
        // uniformAdapter is created in showUniformDialog, which the uniform buttons call before
        // this.
        uniformAdapter.setData(uniformColors);
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the match icon asynchronously, scales it to iconHeight and adds it at the same gravity
     * and offsets as the white background added in loadMatchIcons.
     */
    private void loadMatchIcon() {
        String url = ApiConfig.getImageUrl(liveInfo.getMatchIcon(), 6);
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmap = scaleBitmapToHeight(resource, iconHeight);
                OverlayImage iconOverlay = new OverlayImage();
                iconOverlay.setImage(bitmap, 4, 0.11f, 0.99f, 1, false, 1);
                mLFLiveView.addOverlay(2, iconOverlay);
            }
        });
    }

    /**
     * Builds the uniform picker dialog and its grid; each call replaces the dialog, content view
     * and adapter, and the done button saves the choice for the side in prepared, pushes both
     * colors and redraws the uniform overlays.
     */
    private void showUniformDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        contentView = View.inflate(activity, R.layout.choose_uniform_color, null);
        gridView = contentView.findViewById(R.id.uniform_grid_view);
        View doneTv = contentView.findViewById(R.id.color_select_done);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection a toast is shown and the dialog stays open.
                if (selectedUniform == null) {
                    ToastUtil.showToast("请选择队服");
                    return;
                }

                if (prepared) {
                    homeClothesColor = selectedUniform.getCode();
                    liveInfo.setHomeLiveClothesColor(homeClothesColor);
                    UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, liveInfo.getHomeLiveClothesColor());
                } else {
                    awayClothesColor = selectedUniform.getCode();
                    liveInfo.setAwayLiveClothesColor(awayClothesColor);
                    UniformColorManager.getInstance().applyColor(ivRightTeamUniform, liveInfo.getAwayLiveClothesColor());
                }
                updateClothesColor();
                dialog.dismiss();
                drawUniformOverlays();
            }
        });
        // Clearing the selection on dismiss means the next opening starts from fillUniformList's
        // pre-chosen color.
        dialog.setOnDismissListener(di -> onUniformDialogDismiss(di));
        // A ColorDrawable with no color set is transparent, so only the inflated layout is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setView(contentView);
        uniformAdapter = new UniformColorAdapter();
        gridView.setAdapter(uniformAdapter);
        gridView.setOnItemClickListener(this);
    }

    private void onUniformDialogDismiss(DialogInterface di) {
        selectedUniform = null;
    }

    /**
     * Nothing is sent until both colors are set, so choosing the first side alone only changes
     * local state.
     */
    private void updateClothesColor() {
        if (ValidateUtil.isEmpty(homeClothesColor) || ValidateUtil.isEmpty(awayClothesColor))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", liveInfo.getId());
        params.put("homeLiveClothesColor", homeClothesColor);
        params.put("awayLiveClothesColor", awayClothesColor);
        presenter.updateBMGameClothesColor(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameClothesColor.json?", params);
    }


    @Override
    protected void loadMatchIcons() {
        // matchIcon2 is added only when live branding is enabled, at gravity 2; matchIcon4 is
        // added whenever present, at gravity 0; each is scaled to iconHeight after its
        // asynchronous load.
        if (liveInfo.isLiveBrandingEnabled()) {
            if (!ValidateUtil.isEmpty(liveInfo.getMatchIcon2())) {
                String url = ApiConfig.getImageUrl(liveInfo.getMatchIcon2(), 6);
                matchIcon2Sprite = new OverlayImage();
                Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = scaleBitmapToHeight(resource, iconHeight);
                        matchIcon2Sprite.setImage(bitmap, 2, -0.99F, -0.99F, 1, false, 1);
                        mLFLiveView.addOverlay(2, matchIcon2Sprite);
                    }
                });
            }
        }
         if (!ValidateUtil.isEmpty(liveInfo.getMatchIcon4())) {

            String url = ApiConfig.getImageUrl(liveInfo.getMatchIcon4(), 6);
            // The overlay is created before the load and captured by the callback, which adds it
            // once the bitmap arrives.
            OverlayImage iconOverlay = new OverlayImage();
            Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = scaleBitmapToHeight(resource, iconHeight);
                    iconOverlay.setImage(bitmap, 0, -0.99F, 0.99F, 1, false, 1);
                    mLFLiveView.addOverlay(2, iconOverlay);
                }
            });

        }

        // For a match icon, a white background is loaded and added first, and only then is
        // loadMatchIcon started, so the icon arrives after its background.
        if (!ValidateUtil.isEmpty(liveInfo.getMatchIcon())) {

            Glide.with(activity).asBitmap().load(R.drawable.whitebackground).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = scaleBitmapToHeight(resource, iconHeight);
                    OverlayImage iconOverlay = new OverlayImage();
                    iconOverlay.setImage(bitmap, 4, 0.11f, 0.99f, 1, false, 1);
                    mLFLiveView.addOverlay(2, iconOverlay);
                    loadMatchIcon();
                }
            });
        }

    }

    /**
     * Scales each axis on its own with a filtered copy; 200x100 to 100x100 uses 0.5 horizontally
     * and 1.0 vertically.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, m, true);
        return newBM;
    }

    /**
     * Scales both axes by newHeight / height to keep the aspect ratio; 300x136 to height 68 gives
     * 0.5, producing 150x68.
     */
    public Bitmap scaleBitmapToHeight(Bitmap origin, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scale = ((float) newHeight) / height;
        Matrix m = new Matrix();
        m.postScale(scale, scale);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, m, true);
        return newBM;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share SDK so share flows started from this screen
        // receive it.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single selection: position indexes the filtered uniformColors list the adapter shows, and
     * only that entry stays chosen.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        selectedUniform = uniformColors.get(position);
        for (int i = 0; i < uniformColors.size(); i++) {
            uniformColors.get(i).setChoose(i == position);
        }
        uniformAdapter.notifyDataSetChanged();
    }

}
