/*
 * Runs a basketball live-broadcast screen. It draws scoreboard overlays on the live view: match
 * name, team names, scores, the section label and bars in the uniform colors. It also records game
 * events (begin, pause, resume, goal, highlight) as tags, all built by buildTagParams and sent
 * through addTag. initLiveLayout fixes the start-up order: camera, then applyLiveStatus, then
 * drawOverlays, then enterLiveRoom, which requests tags and, once live has started, the game
 * status. The results come back through showLiveTags and showGameLiveStatus, which redraw the
 * overlays. The shared state is liveInfo, tags, the two uniform color codes, the clock values
 * liveSeconds, eventSeconds and pushTime, tagIndex, and prepared, which picks the team the uniform
 * dialog edits.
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
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.widget.PopupDialog;
import cn.solnoto.match.mvp.model.entity.Clock;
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
import cn.solnoto.match.ui.GoalDialog;
import cn.solnoto.match.ui.PenaltyDialog;
import cn.solnoto.match.ui.TagEditDialog2;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.ChineseNumberUtils;
import cn.solnoto.match.util.DateUtils;
import app.util2.WindowUtil;
import app.common.FontCache;
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.util.UniformColorManager;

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

public class BasketballLiveFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView{

    /**
     * Width budget for overlay text: team names are shrunk to fit NAME_BAR_WIDTH - 210 = 230 px,
     * and the match name to NAME_BAR_WIDTH - 90 = 350 px.
     */
    private static final int NAME_BAR_WIDTH = 440;
    private static final int TEAM_NAME_MAX_WIDTH = 140;
    /**
     * Text size used for both team-name bitmaps.
     */
    private static final int SCORE_TEXT_SIZE = 30;
    /**
     * Extra width that appendBitmap takes from the source beyond the visible width.
     */
    private static final int SCORE_BAR_MARGIN = 30;
    /**
     * Score bar height in dp, turned into pixels to get a vertical scale against the background
     * art.
     */
    private static final int SCORE_BAR_HEIGHT_DP = 65;
    /**
     * Inset from the top and bottom edges of the background for every colored rectangle in
     * drawScoreBoard.
     */
    private static final int BAR_PADDING = 10;
    /**
     * Static and mutable: drawScoreBoard overwrites it with 30% of the score background width, so
     * all instances of the fragment share the last value.
     */
    private static int teamBarWidth = 420;
    /**
     * Uniform codes above this value use the second index offset in the color lookups.
     */
    private static final int TEAM_COLOR_INDEX_SPLIT = 24;
    private static final int MILLIS_PER_SECOND_SCALE = 1000;
    /**
     * Latest goal popup, kept so that a new tap can dismiss one that is still showing before a
     * fresh one is created.
     */
    private GoalDialog goalDialog;

    /**
     * Replaced on every showPenaltyDialog call; the resume, next-section and overtime handlers
     * dismiss whichever instance this holds.
     */
    private PenaltyDialog penaltyDialog;

    /**
     * Match-name text sprite, positioned relative to matchNameBgSprite rather than the frame.
     */
    private OverlayImage matchNameSprite;
    private OverlayImage matchNameBgSprite;
    private OverlayImage homeNameSprite = null;

    private OverlayImage awayNameSprite = null;

    /**
     * Anchor for the team-name and score sprites, which are only positioned while it is non-null.
     * drawScoreBoard and drawUniformBackground both write into it, so whichever ran last decides
     * the image.
     */
    private OverlayImage scoreBarSprite;
    private OverlayImage sectionSprite = null;

    private OverlayImage homeScoreSprite = null;

    private OverlayImage awayScoreSprite = null;
    /**
     * Uniform color code strings for each team. Both must be non-empty before the team overlays
     * are drawn and before updateClothesColor sends anything.
     */
    private String homeColorCode;
    private String awayColorCode;
    /**
     * Current pick in the uniform dialog. A grid click sets it, and loadUniformColors preselects
     * it. It is cleared on dismiss, so the done button needs a pick each time the dialog opens.
     */
    private UniformColorBean selectedUniform;
    /**
     * Created in initUniformDialog; loadUniformColors and onItemClick need it to exist.
     */
    private UniformColorAdapter uniformAdapter;
    @BindView(R.id.left_goal)
    ImageView ivLeftGoal;
    @BindView(R.id.right_goal)
    ImageView ivRightGoal;
    /**
     * Passed to GoalDialog.showAt as the layout the goal popup is shown against.
     */
    @BindView(R.id.basketball_info_layout)
    ViewGroup basketballInfoLayout;

    /**
     * Sends both uniform codes together, so picking a color for the first team sends nothing until
     * the other team also has one.
     */
    private void updateClothesColor() {
        if (!ValidateUtil.isEmpty(homeColorCode) && !ValidateUtil.isEmpty(awayColorCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("passport", UserSession.getPassport());
            params.put("gameId", liveInfo.getId());
            params.put("homeLiveClothesColor", homeColorCode);
            params.put("awayLiveClothesColor", awayColorCode);
            presenter.updateBMGameClothesColor(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameClothesColor.json?", params);
        }
    }

    // codes above 24 are folded back into the color table
    @SuppressLint("Range")
    private int getTeamPrimaryColor(String colorCode) {
            // Parses the code as a number and picks from the primary color table: code 5 reads
            // index 4, and code 30, being above the split, reads index 30 - 0x11 = 13. A
            // non-numeric code makes Integer.valueOf throw NumberFormatException.
            return Color.parseColor(Integer.valueOf(colorCode) > TEAM_COLOR_INDEX_SPLIT ? UniformColorManager.getInstance().colors[Integer.valueOf(colorCode) - 0x11] : UniformColorManager.getInstance().colors[Integer.valueOf(colorCode) - 1]);
    }

    @SuppressLint("Range")
    private int getTeamSecondaryColor(String colorCode) {
        // Same index mapping as getTeamPrimaryColor, but reads the secondary table; drawScoreBoard
        // uses these for the inner squares beside the centre.
        return Color.parseColor(Integer.valueOf(colorCode) > TEAM_COLOR_INDEX_SPLIT ? UniformColorManager.getInstance().secondaryColors[Integer.valueOf(colorCode) - 0x11] : UniformColorManager.getInstance().secondaryColors[Integer.valueOf(colorCode) - 1]);
    }

    private int getTextColorForUniform(String colorCode) {
        // Score digits are drawn in black for codes "27" and "1" and in white for every other
        // code; a null code throws on equals.
        if (colorCode.equals("27") || colorCode.equals("1")) {
            return 0xff000000;
        }
        return 0xffffffff;
    }

    /**
     * Builds a new bitmap made of dst followed by the left strip of src, up to visibleWidth + 30
     * px wide. Example: dst is 100 px wide, src is 50 px and visibleWidth is 40; 70 exceeds 50, so
     * the strip is 50 px and the result is 150 px wide, at dst's height.
     */
    private Bitmap appendBitmap(Bitmap dst, Bitmap src, int visibleWidth) {
        int extendWidth = visibleWidth + SCORE_BAR_MARGIN;
        if ((visibleWidth + SCORE_BAR_MARGIN) > src.getWidth()) {
            extendWidth = src.getWidth();
        }
        Bitmap newBmp = Bitmap.createBitmap(dst.getWidth() + extendWidth, dst.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawBitmap(dst, 0, 0, null);
        // Bitmap.createBitmap rejects a zero width, so a zero-wide source adds nothing and only
        // dst is copied.
        if (extendWidth != 0) {
            canvas.drawBitmap(Bitmap.createBitmap(src, 0, 0, extendWidth, src.getHeight()), dst.getWidth(), 0, null);
        }
        return newBmp;
    }

    /**
     * Confirms moving to the next section. On "进入" it records a resume tag with isNewSection=1,
     * switches to the running view state and closes the penalty dialog. Cancel only closes this
     * confirmation and leaves the penalty dialog open.
     */
    private void showNextSectionDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("确认进入下一节？")//提示框标题
                .setPositiveButton("进入",//提示框的两个按钮
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-reads the clock from the displayed text, so the tag carries
                                // the time the user sees rather than a drifted counter.
                                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                                Map<String, Object> tagParams = buildTagParams();
                                tagParams.put("eventType", "resume");
                                tagParams.put("isNewSection", 1);
                                addTag(tagParams);
                                // State 0 is the same state applyLiveStatus uses for a running
                                // game.
                                updateViewState(0, 1);
                                penaltyDialog.dismiss();
                            }
                        }).setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
    }

    private void showOvertimeDialog() {
        // Shows the current score in the title and, on confirm, records a resume tag with
        // isOverTime=1. Like the section dialog, it can't be dismissed by tapping outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("当前比分" + tags.getHomeScore() + ":" + tags.getAwayScore() + ",确认进入加时赛？")//提示框标题
                .setPositiveButton("进入",//提示框的两个按钮
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                                Map<String, Object> tagParams = buildTagParams();
                                tagParams.put("eventType", "resume");
                                tagParams.put("isOverTime", 1);
                                addTag(tagParams);
                                updateViewState(0, 1);
                                penaltyDialog.dismiss();
                            }
                        }).setNegativeButton("取消", null);
        builder.setCancelable(false).show();
    }

    private void startClockTimer(long milliseconds) {
        // Each tick advances the game clock only while the pause button is visible, which is the
        // in-game layout set by the begin button. It also refreshes the network speed and reports
        // stream status off the UI thread.
        ActivityCleaner.startTimer(milliseconds, new ActivityCleaner.CountdownListener() {
            @Override
            public void onTick(long seconds) {
                if (tvPause.getVisibility() == View.VISIBLE) {
                    // Post-increment shows the current value and then advances it: with
                    // liveSeconds at 59, the screen shows 59 and the field becomes 60.
                    updateRecordTime(liveSeconds++);
                }
                updateNetworkSpeed(seconds);
                LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 6, 1, TimeUnit.SECONDS, workQueue);
                threadPoolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportStreamStatus(seconds);
                    }
                });
                // shutdown() still runs the task already submitted and then lets the pool's
                // threads end, so each tick's report finishes on its own.
                threadPoolExecutor.shutdown();
            }

            @Override
            public void onFinish() { }
        });
    }

    /**
     * Creates and registers the away-name sprite once, on overlay layer 2. The name is placed only
     * when the score bar exists, at +0.60 across it. A name wider than 230 px is scaled down: a
     * 460 px bitmap gets scale 0.5.
     */
    private void drawAwayTeamName() {
        if (awayNameSprite == null) {
            awayNameSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, awayNameSprite);
        }
        if (scoreBarSprite != null) {
            Bitmap textBitmap = createTextBitmap(liveInfo.getAwayTeamName(), SCORE_TEXT_SIZE, 0xFFFFFFFF, 0);
            float scale = 1.0f;
            boolean resize = false;
            if (textBitmap.getWidth() > (NAME_BAR_WIDTH - 210)) {
                resize = true;
                scale = (float) (NAME_BAR_WIDTH - 210) / textBitmap.getWidth();
            }
            awayNameSprite.setImageAnchored(textBitmap, scoreBarSprite, 6, .60f, -.4f, 1.0f, resize, scale);
        }
    }

    /**
     * Mirror of drawAwayTeamName for the home team, anchored at -0.60 on the score bar, with the
     * same 230 px fit rule.
     */
    private void drawHomeTeamName() {
        if (homeNameSprite == null) {
            homeNameSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, homeNameSprite);
        }
        if (scoreBarSprite != null) {
            Bitmap textBitmap = createTextBitmap(liveInfo.getHomeTeamName(), SCORE_TEXT_SIZE, 0xFFFFFFFF, 0);
            float scale = 1.0f;
            boolean resize = false;
            if (textBitmap.getWidth() > (NAME_BAR_WIDTH - 210)) {
                resize = true;
                scale = (float) (NAME_BAR_WIDTH - 210) / textBitmap.getWidth();
            }
            homeNameSprite.setImageAnchored(textBitmap, scoreBarSprite, 6, -.60f, -.4f, 1.0f, resize, scale);
        }
    }

    private void drawMatchName() {
        // Rendered at size 26 and fitted to 350 px: a 700 px bitmap gets scale 0.5.
        Bitmap bitmap = createTextBitmap(liveInfo.getMatchName(), 26, 0xFFFFFFFF, 0);
        if (matchNameSprite == null) {
            matchNameSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, matchNameSprite);
        }
        float matchNameScale = 1.0f;
        boolean matchNameResize = false;
        if (bitmap.getWidth() > (NAME_BAR_WIDTH - 90)) {
            matchNameResize = true;
            matchNameScale = (float) (NAME_BAR_WIDTH - 90) / bitmap.getWidth();
        }
        // Anchored to matchNameBgSprite, so drawMatchNameBackground has to run first, as
        // drawOverlays does.
        matchNameSprite.setImageAnchored(bitmap, matchNameBgSprite, 8, .70f, 0.0f, 1.0f, matchNameResize, matchNameScale);
    }

    /**
     * Sprites are created once and then only get new images. A missing tags object or a negative
     * score shows "0". Each digit color follows that team's uniform, and both scores sit at ±0.12
     * of the score bar, only when the score bar exists.
     */
    private void drawScoreNumbers() {
        if (homeScoreSprite == null) {
            homeScoreSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, homeScoreSprite);
        }
        if (awayScoreSprite == null) {
            awayScoreSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, awayScoreSprite);
        }
        String homeScore = "0";
        if (tags == null || tags.getHomeScore() < 0) {
            homeScore = "0";
        } else {
            homeScore = "" + tags.getHomeScore();
        }
        String awayScore = "0";
        if (tags == null || tags.getAwayScore() < 0) {
            awayScore = "0";
        } else {
            awayScore = "" + tags.getAwayScore();
        }
        Bitmap textBitmap = createTextBitmap(homeScore, 40, getTextColorForUniform(liveInfo.getHomeLiveClothesColor()), 0);
        Bitmap textBitmap1 = createTextBitmap(awayScore, 40, getTextColorForUniform(liveInfo.getAwayLiveClothesColor()), 0);
        if (scoreBarSprite != null) {
            homeScoreSprite.setImageAnchored(textBitmap, scoreBarSprite, 6, -.12f, -.4f, 1.0f, false, 1.0f);
            awayScoreSprite.setImageAnchored(textBitmap1, scoreBarSprite, 6, .12f, -.4f, 1.0f, false, 1.0f);
        }
    }

    private void drawSectionLabel() {
        if (sectionSprite == null) {
            sectionSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, sectionSprite);
        }
        // The sprite receives only the white text bitmap built below, placed by itself at layer 5,
        // centred horizontally near the top.
        Bitmap textBitmap = LiveBaseFragment.loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_section_bg);
        Bitmap tmpCanvas = Bitmap.createBitmap(textBitmap.getWidth(), textBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(tmpCanvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(activity, R.color.game_selection_yellow));
        paint.setTextSize(20f);
        Typeface typeFace = FontCache.getTypeface("simkai.TTF", getContext());
        paint.setTypeface(typeFace);
        canvas.drawBitmap(textBitmap, 0, 0, paint);
        // Reads the clock from liveInfo, so liveInfo and its clock must be loaded before this
        // runs.
        Clock clock = liveInfo.getClock();
        String text = "";
        // The overtime flag takes priority: while isOverTime is 1, the section number is not
        // shown.
        if (clock.getIsOverTime() == 1) {
            text = "加 时 赛";
        } else {
            text = "第 " + ChineseNumberUtils.toChineseNumber(liveInfo.getClock().getCurrentSection()) + " 节";
        }
        Bitmap textVitmap = createTextBitmap(text, 25, Color.WHITE, 0);
        sectionSprite.setImage(textVitmap, 5, 0.0f, -0.8f, 1.0f, false, 1.0f);
    }

    // 画队伍颜色的进度条
    private void drawScoreBoard() {
        // Layout from the centre outwards, for a 1000x100 background: the home secondary square
        // spans x 400–500 and the away one 500–600. The square width equals the bitmap height.
        // teamBarWidth becomes 300, so the home primary bar spans 100–400 and the away bar
        // 600–900, all from y 10 to 90.
        if (scoreBarSprite == null) {
            scoreBarSprite = new OverlayImage();
            mLFLiveView.addOverlay(2, scoreBarSprite);
        }
        Bitmap textBitmap = LiveBaseFragment.loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_score_bg);
        // Decoded resources are immutable and a Canvas can only draw into a mutable bitmap, so a
        // mutable ARGB_8888 copy is taken.
        textBitmap = textBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // canvas and paint are inherited shared fields; this rebinds the shared canvas to the new
        // copy, so later drawing elsewhere must bind its own bitmap first.
        canvas.setBitmap(textBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        float scaleH = (float) WindowUtil.dpToPx(SCORE_BAR_HEIGHT_DP) / textBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1.8f, scaleH);
        canvas.setBitmap(textBitmap);
        paint.setColor(getTeamSecondaryColor(liveInfo.getHomeLiveClothesColor()));
        canvas.drawRect(textBitmap.getWidth() / 2 - textBitmap.getHeight(), BAR_PADDING, textBitmap.getWidth() / 2, textBitmap.getHeight() - BAR_PADDING, paint);
        paint.setColor(getTeamSecondaryColor(liveInfo.getAwayLiveClothesColor()));
        // 设置客队进度条的填充颜色
        canvas.drawRect(textBitmap.getWidth() / 2, BAR_PADDING, textBitmap.getWidth() / 2 + textBitmap.getHeight(), textBitmap.getHeight() - BAR_PADDING, paint);
        // 设置总进度条的宽度
        teamBarWidth = textBitmap.getWidth() * 300 / 1000;
        paint.setColor(getTeamPrimaryColor(liveInfo.getHomeLiveClothesColor()));
        canvas.drawRect(textBitmap.getWidth() / 2 - textBitmap.getHeight() - teamBarWidth, BAR_PADDING, textBitmap.getWidth() / 2 - textBitmap.getHeight(), textBitmap.getHeight() - BAR_PADDING, paint);
        paint.setColor(getTeamPrimaryColor(liveInfo.getAwayLiveClothesColor()));
        canvas.drawRect(textBitmap.getWidth() / 2 + textBitmap.getHeight(), BAR_PADDING, textBitmap.getWidth() / 2 + teamBarWidth + textBitmap.getHeight(), textBitmap.getHeight() - BAR_PADDING, paint);
        // Same sprite, layer and position as drawUniformBackground, so the two replace each
        // other's image.
        scoreBarSprite.setImage(textBitmap, 5, 0.0f, -.98f, 1.0f, false, 1.0f);
    }

    // 队服既有颜色的方块
    private void drawUniformBackground() {
        // Only runs when both uniform codes are set; otherwise the score bar keeps its previous
        // image.
        if (!ValidateUtil.isEmpty(liveInfo.getHomeLiveClothesColor()) && !ValidateUtil.isEmpty(liveInfo.getAwayLiveClothesColor())) {
            if (scoreBarSprite == null) {
                scoreBarSprite = new OverlayImage();
                mLFLiveView.addOverlay(2, scoreBarSprite);
            }
            Bitmap textBitmap = LiveBaseFragment.loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_bg);
            textBitmap = textBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Fresh transparent bitmap of the art's size; the colors are painted first and the art
            // goes on top.
            Bitmap tmpCanvas = Bitmap.createBitmap(textBitmap.getWidth(), textBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(tmpCanvas);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            float scaleH = WindowUtil.dpToPx(SCORE_BAR_HEIGHT_DP) / textBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(1.8f, scaleH);
            canvas.setBitmap(tmpCanvas);
            paint.setColor(getTeamPrimaryColor(liveInfo.getHomeLiveClothesColor()));
            // Home primary color fills the left half, from 3.3/8 of the height down to 3 px above
            // the bottom: for an 80 px tall bitmap, y 33 to 77.
            canvas.drawRect(0, 3.3f * tmpCanvas.getHeight() / 8, tmpCanvas.getWidth() / 2, tmpCanvas.getHeight() - 3, paint);
            paint.setColor(getTeamPrimaryColor(liveInfo.getAwayLiveClothesColor()));
            canvas.drawRect(tmpCanvas.getWidth() / 2, 3.3f * tmpCanvas.getHeight() / 8, tmpCanvas.getWidth(), tmpCanvas.getHeight() - 3, paint);
            // The art is drawn last, so the team colors show only through its transparent areas.
            canvas.drawBitmap(textBitmap, 0, 0, paint);
            scoreBarSprite.setImage(tmpCanvas, 5, 0.0f, -.98f, 1.0f, false, 1.0f);
        }
    }

    private void requestLiveStatus() {
        // asMatchGame is "1" when the game belongs to a match (a non-empty match id) and "0"
        // otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", liveInfo.getId());
        if (ValidateUtil.isEmpty(liveInfo.getMatchId())) {
            params.put("asMatchGame", "0");
        } else {
            params.put("asMatchGame", "1");
        }
        presenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    private void requestLiveTags() {
        // Requests the tag list for this game; only the game id goes with it.
        presenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", liveInfo.getId());
    }

    private void showPenaltyDialog() {
        // Creates a new dialog on every call, replacing the field, so the handlers below always
        // dismiss the latest instance.
        penaltyDialog = PenaltyDialog.newInstance(3, liveInfo);
        penaltyDialog.show(activity.getSupportFragmentManager(), "beginPenaltyDialog");
        penaltyDialog.init(activity, mLFLiveView, new PenaltyDialog.PenaltyActionListener() {
            @Override
            public void onActionClick(View view) {
                Object tag = view.getTag();
                // Buttons whose tag is not a String are ignored entirely, including the
                // calculateLiveSeconds call at the end.
                if (tag == null || !(tag instanceof String)) {
                    return;
                }
                String text = (String) tag;
                // The exact "继续当前比赛" (continue current game) label is checked first. It resumes
                // with isNewSection=0 and carries the current overtime and shootout flags, so the
                // game stays in the same phase.
                if ("继续当前比赛".equals(text)) {
                    tvGameBegin.setText("继续");
                    Map<String, Object> tagParams = buildTagParams();
                    tagParams.put("eventType", "resume");
                    tagParams.put("isNewSection", 0);
                    tagParams.put("isOverTime", liveInfo.getClock().getIsOverTime());
                    tagParams.put("isPenaltyShootout", liveInfo.getClock().getIsPenaltyShootout());
                    addTag(tagParams);
                    updateViewState(0, 1);
                    penaltyDialog.dismiss();
                } else if (text.contains("节")) {
                    showNextSectionDialog();
                } else if ("进入加时赛".equals(text)) {
                    showOvertimeDialog();
                }
                // Runs right after the button, before a confirmation opened above has been
                // answered.
                calculateLiveSeconds();
            }
        });
    }

    /**
     * Marks the view busy while the popup is open. Dismissing the popup restores both goal icons
     * and clears the busy flag. teamId is 1 from the left button and 2 from the right.
     */
    private void showGoalDialog(final View view, int teamId) {
        onStatusChanged(true);
        goalDialog = new GoalDialog(activity, teamId);
        goalDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                ivLeftGoal.setImageResource(R.drawable.basketball_plus);
                ivRightGoal.setImageResource(R.drawable.basketball_plus);
                onStatusChanged(false);
            }
        });
        goalDialog.showAt(view, basketballInfoLayout);
        goalDialog.setListener(new GoalDialog.GoalActionListener() {
            // who: 1 主队 2 客队
            @Override
            public void onGoalScored(int who, int score) {
                // who 1 records the point for the home team; any other value is recorded for the
                // away team. The goalScore is passed as given.
                if (who == 1) {
                    Map<String, Object> tagParams = buildTagParams();
                    tagParams.put("goalScore", score);
                    tagParams.put("eventType", "goal");
                    tagParams.put("teamId", liveInfo.getHomeTeamId());
                    addTag(tagParams);
                } else {
                    Map<String, Object> tagParams = buildTagParams();
                    tagParams.put("goalScore", score);
                    tagParams.put("eventType", "goal");
                    tagParams.put("teamId", liveInfo.getAwayTeamId());
                    addTag(tagParams);
                }
                onStatusChanged(false);
            }
        });
    }

    /**
     * Same busy-flag handling as the goal popup. Either side records a highlight tag holding only
     * the event type and that team's id, then clears the busy flag.
     */
    private void showWonderfulDialog(final View view, int eventType) {
        onStatusChanged(true);
        eventDialog = new EventDialog(3, activity, eventType);
        eventDialog.setGameLiveInfo(liveInfo);
        eventDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                llWonderful.setImageResource(R.drawable.tag_jc);
                onStatusChanged(false);
            }
        });
        eventDialog.showAt(view);
        eventDialog.setEventListener(new EventDialog.OnEventSelectedListener() {
            @Override
            public void onAwayEvent(int type) {
                Map<String, Object> tagParams = buildTagParams();
                tagParams.put("eventType", "highlight");
                tagParams.put("teamId", liveInfo.getAwayTeamId());
                addTag(tagParams);
                onStatusChanged(false);
            }

            @Override
            public void onHomeEvent(int type) {
                Map<String, Object> tagParams = buildTagParams();
                tagParams.put("eventType", "highlight");
                tagParams.put("teamId", liveInfo.getHomeTeamId());
                addTag(tagParams);
                onStatusChanged(false);
            }
        });
    }

    private void enterLiveRoom() {
        // The trailing 1 is sent unchanged to the presenter. refreshTags then asks for tags and,
        // if live has started, for the game status.
        presenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", liveInfo.getId(), 1);
        refreshTags();
    }

    private void applyLiveStatus() {
        // Maps the clock status to a view state: running is 0, halt is 4 and reopens the pause
        // dialog, stop is 3, and readyToRun is 2. readyToRun also hides the goal buttons and
        // builds the uniform dialog. Other statuses keep the current state. A null status makes
        // the string switch throw.
        String status = liveInfo.getClock().getStatus();
        tvGameBegin.setText("继续");
        ivRightGoal.setVisibility(View.VISIBLE);
        ivLeftGoal.setVisibility(View.VISIBLE);
        switch (status) {
            case "running":
                updateViewState(0, liveInfo.getClock().getPrepareDone());
                break;
            case "halt":
                updateViewState(4, liveInfo.getClock().getPrepareDone());
                showPenaltyDialog();
                break;
            case "stop":
                updateViewState(3, liveInfo.getClock().getPrepareDone());
                break;
            case "readyToRun":
                ivRightGoal.setVisibility(View.INVISIBLE);
                ivLeftGoal.setVisibility(View.INVISIBLE);
                // The uniform taps in onViewClick use the dialog, gridView and contentView built
                // here, and only open it in readyToRun.
                initUniformDialog();
                updateViewState(2, liveInfo.getClock().getPrepareDone());
                break;
            default:
                break;
        }
        calculateLiveSeconds();
        startClockTimer(liveSeconds);
        // Uses the inherited clock field. While the clock is active, elapsed time is the enclosed
        // seconds plus the time since the last activation: enclosed 600, activated at 1000 and now
        // 1030 gives 630.
        if (clock.getLastActivateUtcSeconds() > 0) {
            updateRecordTime(clock.getEnclosedSeconds() + Calendar.getInstance().getTimeInMillis()/MILLIS_PER_SECOND_SCALE - clock.getLastActivateUtcSeconds());
        } else {
            updateRecordTime(clock.getEnclosedSeconds());
        }
        tvLeftTeamName.setText(liveInfo.getHomeTeamName());
        tvRightTeamName.setText(liveInfo.getAwayTeamName());
        // Caches both codes from liveInfo into the fields the overlay and tag code read; the
        // uniform icons are tinted only for codes that are present.
        awayColorCode = liveInfo.getAwayLiveClothesColor();
        if (!ValidateUtil.isEmpty(liveInfo.getAwayLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivRightTeamUniform, liveInfo.getAwayLiveClothesColor());
        }
        homeColorCode = liveInfo.getHomeLiveClothesColor();
        if (!ValidateUtil.isEmpty(liveInfo.getHomeLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, liveInfo.getHomeLiveClothesColor());
        }
    }

    /**
     * Rebuilds the grid list from the color table and preselects the edited team's own code. The
     * nested test leaves out the other team's code: for home (true) a code equal to awayColorCode
     * is skipped, and for away (false) one equal to homeColorCode is skipped. This way the two
     * teams cannot pick the same color.
     */
    private void loadUniformColors(boolean is_home_player) {
        uniformColors.clear();
        int[] drawables = UniformColorManager.getInstance().drawables;
        String[] codes = UniformColorManager.getInstance().codes;
        for (int i = 0; i < drawables.length; i++) {
            UniformColorBean bean = new UniformColorBean();
            bean.setChooseable(true);
            bean.setDrawable(drawables[i]);
            bean.setCode(codes[i]);
            if (is_home_player && codes[i].equals(homeColorCode)) {
                bean.setChoose(true);
                selectedUniform = bean;
            } else if (!is_home_player && codes[i].equals(awayColorCode)) {
                bean.setChoose(true);
                selectedUniform = bean;
            }
            if (codes[i].equals(awayColorCode) || !is_home_player) {
                if (codes[i].equals(homeColorCode) || is_home_player) {
                    continue;
                }
                uniformColors.add(bean);
            } else {
                uniformColors.add(bean);
            }
        }
        uniformAdapter.setData(uniformColors);
        uniformAdapter.notifyDataSetChanged();
    }

    private void initUniformDialog() {
        // Builds the uniform picker once; onViewClick later sets its team name and list before
        // each show.
        dialog = new AlertDialog.Builder(activity).create();
        contentView = View.inflate(activity, R.layout.choose_uniform_color, null);
        gridView = (GridView) contentView.findViewById(R.id.uniform_grid_view);
        contentView.findViewById(R.id.color_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no pick, it shows a toast and keeps the dialog open.
                if (selectedUniform == null) {
                    ToastUtil.show("请选择队服");
                    return;
                }
                // prepared is set by onViewClick: true means the home uniform was tapped, false
                // the away one.
                if (prepared) {
                    homeColorCode = selectedUniform.getCode();
                    liveInfo.setHomeLiveClothesColor(homeColorCode);
                    UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, liveInfo.getHomeLiveClothesColor());
                } else {
                    awayColorCode = selectedUniform.getCode();
                    liveInfo.setAwayLiveClothesColor(awayColorCode);
                    UniformColorManager.getInstance().applyColor(ivRightTeamUniform, liveInfo.getAwayLiveClothesColor());
                }
                // Sent after each pick, but the request only goes out once both teams have a code.
                updateClothesColor();
                dialog.dismiss();
            }
        });
        // Clearing the pick on dismiss means a cancelled dialog leaves no stale selection for the
        // other team's dialog.
        dialog.setOnDismissListener(di -> {
                    onUniformDialogDismiss(di);
            });
        // ColorDrawable() with no color is transparent, which removes the default dialog frame
        // behind the custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setView(contentView);
        uniformAdapter = new UniformColorAdapter();
        gridView.setAdapter(uniformAdapter);
        // The fragment itself handles grid clicks through onItemClick.
        gridView.setOnItemClickListener(this);
    }

    private void drawOverlays() {
        // The match-name background must come before the name, because the name is anchored to it.
        drawMatchNameBackground();
        drawMatchName();
        // Team overlays need both codes, because the color lookups parse them; the background bar
        // used here is drawUniformBackground.
        if (!ValidateUtil.isEmpty(homeColorCode) && !ValidateUtil.isEmpty(awayColorCode)) {
            drawUniformBackground();
            drawHomeTeamName();
            drawAwayTeamName();
            drawScoreNumbers();
        }
    }

    private void onUniformDialogDismiss(DialogInterface dialog) {
        selectedUniform = null;
    }

    public static BasketballLiveFragment newInstance() {
        return new BasketballLiveFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the injection graph with this fragment as the view of LiveFragmentModule and
        // injects the presenter and the other fields.
        DaggerLiveFragmentComponent.builder()
                .appComponent(appComponent)
                .liveFragmentModule(new LiveFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_live_basketball, container, false);
    }

    @Override
    public void showLiveTags(Tags tag) {
        tags = tag;
        tvLeftTeamScore.setText(String.valueOf(tags.getHomeScore()));
        tvRightTeamScore.setText(String.valueOf(tags.getAwayScore()));
        eventTags.clear();
        liveTags.clear();
        if (tags.getTags().size() > 0) {
            eventTags.addAll(tags.getTags());
            liveTags.addAll(eventTags);
        }
        if (tagAdapter == null) {
            tagAdapter = new LiveTagAdapter(3);
            mRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setListener(this);
        }
        for (int i = 0; i < liveTags.size(); i ++) {
            if (liveTags.get(i).getIsHome() == 1) {
                liveTags.get(i).setClothesColor(homeColorCode);
            } else if (liveTags.get(i).getIsHome() == 0)
                liveTags.get(i).setClothesColor(awayColorCode);
        }
        tagAdapter.clear();
        tagAdapter.setData(liveTags);
        // onTagClick sets tagIndex to 1 on a switch and 3 on a delete; while it holds such a
        // value, the list is not scrolled back to the top.
        if (tagIndex == 0) {
            mRecyclerView.scrollToPosition(0);
            tagAdapter.notifyItemInserted(0);
        }
        if (!liveInfo.getClock().getStatus().equals("readyToRun") || tagsLoaded) {
            drawUniformBackground();
            drawSectionLabel();
            drawScoreNumbers();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws NullPointerException on a null message before the snackbar is shown.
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
        // Both fields point to the same object, so later edits through either one are seen by
        // both.
        this.liveInfo = this.gameLiveInfo = gameLiveInfo;
        // A readyToRun game keeps its current overlays; every other status redraws the section
        // label, penalty title, background, names and scores.
        if (!liveInfo.getClock().getStatus().equals("readyToRun")) {
            drawSectionLabel();
            updatePenaltyTitle();
            drawUniformBackground();
            drawHomeTeamName();
            drawAwayTeamName();
            drawScoreNumbers();
        }
        calculateLiveSeconds();
    }

    @Override
    public void refreshTags() {
        requestLiveTags();
        if (liveStarted) {
            requestLiveStatus();
        }
    }

    @Override
    public void onZoomProgress(float progress) {
        // The progress fraction is multiplied by the maximum zoom and truncated: 0.55 with a
        // maximum of 10 gives 5.
        mSeekBar.setProgress((int) (progress * mLFLiveView.getMaxZoom()));
    }

    protected void drawMatchNameBackground() {
        // Each call creates a new sprite and adds it to overlay layer 2 at a fixed position;
        // matchNameSprite then anchors to the newest one.
        Bitmap textBitmap = LiveBaseFragment.loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_match_name_bg);
        textBitmap = textBitmap.copy(Bitmap.Config.ARGB_8888, true);
        matchNameBgSprite = new OverlayImage();
        matchNameBgSprite.setImage(textBitmap, 1, 1.1f, .94f, 1.0f, false, 1.0f);
        mLFLiveView.addOverlay(2, matchNameBgSprite);
    }

    @Override
    public void leaveLiveRoom() {
        // Sends only the game id with the passport-free request to leave the broadcast room.
        presenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", liveInfo.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, the result is forwarded to the share SDK so that share
        // callbacks can complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes uniformColors directly, because the adapter was given that same list;
        // afterwards only item i is marked as chosen.
        selectedUniform = uniformColors.get(i);
        for (int j = 0; j < uniformColors.size(); j ++) {
            uniformColors.get(j).setChoose(false);
            if (i == j) {
                uniformColors.get(j).setChoose(true);
            }
        }
        uniformAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_left_team_uniform, R.id.iv_right_team_uniform, R.id.iv_wonderful, R.id.left_goal, R.id.right_goal, R.id.tv_game_begin, R.id.tv_pause})
    void onViewClick(View view) {
        // Uniform taps work only before the game starts. Goal and begin taps need a valid color
        // pair and do nothing else when it fails. Goal taps also need the game to have left
        // readyToRun.
        switch (view.getId()) {
            case R.id.iv_left_team_uniform:
                if ("readyToRun".equals(liveInfo.getClock().getStatus())) {
                    ((TextView) contentView.findViewById(R.id.tv_uniform_team_name)).setText(liveInfo.getHomeTeamName());
                    gridView.setOnItemClickListener(this);
                    // prepared tells the done button which team to update.
                    prepared = true;
                    loadUniformColors(true);
                    dialog.show();
                }
                break;
            case R.id.iv_right_team_uniform:
                if ("readyToRun".equals(liveInfo.getClock().getStatus())) {
                    ((TextView) contentView.findViewById(R.id.tv_uniform_team_name)).setText(liveInfo.getAwayTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = false;
                    loadUniformColors(false);
                    dialog.show();
                }
                break;
            case R.id.iv_wonderful:
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                // Stores the wall-clock second of the tap and the displayed game clock.
                // buildTagParams prefers these while eventSeconds is positive, so the tag keeps
                // the tap time, not the time of the later pick.
                eventSeconds = Calendar.getInstance().getTimeInMillis() / MILLIS_PER_SECOND_SCALE;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showWonderfulDialog(llWonderful, 3);
                llWonderful.setImageResource(R.drawable.tag_jc_hl);
                break;
            case R.id.left_goal:
                if (!UniformColorManager.getInstance().isColorPairValid(homeColorCode, awayColorCode)) {
                    return;
                }
                if (!"readyToRun".equals(liveInfo.getClock().getStatus())) {
                    // A popup still open from an earlier tap is closed before a new GoalDialog
                    // replaces the field.
                    if (goalDialog != null && goalDialog.isShowing()) {
                        goalDialog.dismiss();
                    }
                    eventSeconds = Calendar.getInstance().getTimeInMillis() / MILLIS_PER_SECOND_SCALE;
                    pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                    showGoalDialog(ivLeftGoal, 1);
                } else {
                    ToastUtil.show("请先开赛");
                }
                break;
            case R.id.right_goal:
                if (!UniformColorManager.getInstance().isColorPairValid(homeColorCode, awayColorCode)) {
                    return;
                }
                if (!"readyToRun".equals(liveInfo.getClock().getStatus())) {
                    if (goalDialog != null && goalDialog.isShowing()) {
                        goalDialog.dismiss();
                    }
                    eventSeconds = Calendar.getInstance().getTimeInMillis() / MILLIS_PER_SECOND_SCALE;
                    pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                    showGoalDialog(ivRightGoal, 2);
                } else {
                    ToastUtil.show("请先开赛");
                }
                break;
            case R.id.tv_game_begin:
                if (!UniformColorManager.getInstance().isColorPairValid(homeColorCode, awayColorCode)) {
                    return;
                }
                // Switches to the in-game controls; the now-visible pause button also lets the
                // clock timer advance liveSeconds.
                llWonderful.setVisibility(View.VISIBLE);
                tvGameBegin.setVisibility(View.INVISIBLE);
                bottomGoalAction.setVisibility(View.VISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.VISIBLE);
                ivShareLive.setVisibility(View.VISIBLE);
                ivLeftGoal.setVisibility(View.VISIBLE);
                ivRightGoal.setVisibility(View.VISIBLE);
                tvGameBegin.setText("继续");
                calculateLiveSeconds();
                // A halted game resumes. Any other status records a begin tag, and tagsLoaded lets
                // showLiveTags draw the overlays while the status is still readyToRun.
                if (liveInfo.getClock().getStatus().equals("halt")) {
                    Map<String, Object> tagParams = buildTagParams();
                    tagParams.put("eventType", "resume");
                    addTag(tagParams);
                } else {
                    tagsLoaded = true;
                    Map<String, Object> tagParams = buildTagParams();
                    tagParams.put("eventType", "begin");
                    addTag(tagParams);
                }
                break;
            case R.id.tv_pause:
                // Freezes the clock at the displayed value before the pause tag is built. State 1
                // is used only here.
                liveSeconds = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showPenaltyDialog();
                Map<String, Object> tagParams = buildTagParams();
                tagParams.put("eventType", "pause");
                addTag(tagParams);
                updateViewState(1, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, Object> buildTagParams() {
        // LinkedHashMap keeps the keys in insertion order. gameClockSeconds is put first and then
        // overwritten in both branches. Example: eventSeconds 5000 with pushTime 125 gives
        // utcSeconds 5000 and gameClockSeconds 125; with eventSeconds 0, the current UTC second
        // and liveSeconds are used.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", liveInfo.getId());
        params.put("gameClockSeconds", liveSeconds);
        params.put("isPenaltyShootout", liveInfo.getClock().getIsPenaltyShootout());
        if (eventSeconds > 0) {
            params.put("utcSeconds", eventSeconds);
            params.put("gameClockSeconds", pushTime);
        } else {
            params.put("utcSeconds", Calendar.getInstance().getTimeInMillis()/MILLIS_PER_SECOND_SCALE);
            params.put("gameClockSeconds", liveSeconds);
        }
        return  params;
    }

    @Override
    protected void initLiveLayout() {
        // Pushes the penalty title down by the status-bar height; a missing view skips the step.
        if (tvPenaltyTitle != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvPenaltyTitle.getLayoutParams();
            layoutParams.topMargin = WindowUtil.getStatusBarHeight(0);
            tvPenaltyTitle.setLayoutParams(layoutParams);
        }
        // The order matters: applyLiveStatus fills the color codes that drawOverlays checks, and
        // the room is entered only after the overlays exist.
        setupCamera();
        applyLiveStatus();
        drawOverlays();
        enterLiveRoom();
    }

    @Override
    public void onTagClick(final LiveTag tag, final int position, View view, final ImageView ivTeamUniform, final FrameLayout uniformLayout, final
        ImageView ivEvent, FrameLayout fl_event) {
        // Delete and switch update the list on screen at once; the server request is sent when the
        // dialog closes. tagIndex 3 deletes the tag, 1 updates it with the new team id, and 2
        // updates it without one (2 is not set in this method).
        TagEditDialog2 dialog = new TagEditDialog2(activity);
        dialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                if (tagIndex == 2) {
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    params.put("eventType", tag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                } else if (tagIndex == 3) {
                    Map<String, String> params = new HashMap<>();
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    presenter.deleteLiveTag(ApiConfig.getInstance().getBaseUrl() + "DeleteBMGameLiveTag.json?", params);
                } else if (tagIndex == 1) {
                    Map<String, String> params = new HashMap<>();
                    // Sends the team the tag now belongs to, after onSwitchTeam has flipped it.
                    if (tag.getIsHome() == 1) {
                        params.put("teamId", liveInfo.getHomeTeamId());
                    } else
                        params.put("teamId", liveInfo.getAwayTeamId());
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    params.put("eventType", tag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                }
            }
        });
        dialog.setListener(new TagEditDialog2.TagEditListener() {
            @Override
            public void onDelete(View view) {
                tagIndex = 3;
                // The row is removed locally right away; the delete request follows on dismiss.
                tagAdapter.removeAt(position);
                tagAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onSwitchTeam() {
                tagIndex = 1;
                // Flips the tag's side and takes the new side's uniform color from liveInfo.
                if (tag.getIsHome() == 0) {
                    tag.setIsHome(1);
                    tag.setClothesColor(liveInfo.getHomeLiveClothesColor());
                } else {
                    tag.setIsHome(0);
                    tag.setClothesColor(liveInfo.getAwayLiveClothesColor());
                }
                // uniformLayout has to be a ViewSwitcher or the cast throws. The next view's image
                // is colored and then shown, so the switch displays the new color.
                ViewSwitcher switcher = (ViewSwitcher)uniformLayout;
                ImageView image = (ImageView) switcher.getNextView();
                switcher.showNext();
                UniformColorManager.getInstance().applyColor(image, tag.getClothesColor());
            }
        });
        dialog.showAt(view);
    }

    /**
     * No loading indicator is shown by this view; hideLoading and setData are no-ops as well.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setData(Object object) {

    }
}
