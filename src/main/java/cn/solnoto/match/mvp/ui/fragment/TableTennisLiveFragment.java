/*
 * Runs the broadcaster's screen for a live table-tennis game. It fetches the game status and the
 * tag list through the presenter, and draws overlays onto the live view: a table background, the
 * match name, team names, the overall score and the current game's score. It also handles the
 * controls for choosing uniform colors before the start, beginning the game, recording score and
 * highlight events, ending a game, starting the next one and ending the match. The callbacks share
 * mutable state: tags, the two color codes, selectedUniform, isSectionStopped and isResumePending.
 * The base overlay must exist before the other overlays are drawn, because each of them is
 * anchored to it.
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

import com.laifeng.sopcastsdk.overlay.OverlayImage;
import com.umeng.socialize.UMShareAPI;

import cn.solnoto.match.R;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import app.util2.DateUtil;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveFragmentComponent;
import cn.solnoto.match.di.module.LiveFragmentModule;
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
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.util.UniformColorManager;
import cn.solnoto.match.widget.PopupDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Views such as the score TextViews, and fields such as presenter, gameInfo, tags, tagIndex,
 * canvas and paint, are not declared here, so they come from LiveBaseFragment. The presenter calls
 * back through the BallLiveView methods.
 */
public class TableTennisLiveFragment extends LiveBaseFragment implements LiveBaseFragment2.BallLiveView {
    /**
     * Replaced on every showPenaltyDialog call and null before the first one. The next-game and
     * end-match confirmations dismiss it, and those dialogs are only opened from its own action
     * listener.
     */
    private PenaltyDialog penaltyDialog;
    protected static final int TABLE_GAP = 100;
    /**
     * Static, so every instance shares one value. It starts at 1 and is overwritten with the game
     * stage's seq each time showLiveTags receives a stage.
     */
    public static int currentSeq = 1;
    private static final int TABLE_WIDTH = 280;
    private Bitmap bannerBitmap;
    //主队姓名位图
    private OverlayImage homeNameOverlay = null;
    //客队姓名位图
    private OverlayImage awayNameOverlay = null;
    //总比分位图
    private OverlayImage homeScoreOverlay = null;
    //本局比分位图
    private OverlayImage awayScoreOverlay = null;
    //比赛名称位图
    private OverlayImage matchNameOverlay;
    private static final int NAME_TEXT_SIZE = 26;

    /**
     * Extra width, in pixels, that combineBitmaps takes from the second bitmap beyond the
     * requested width.
     */
    private static final int BITMAP_OVERLAP = 30;
    private static final int NAME_MAX_WIDTH = 400;
    private static final int NAME_BOX_HEIGHT = 40;
    private static final int SCORE_MAX_WIDTH = 76;
    private static final int SCORE_TEXT_SIZE = 25;
    /**
     * Color codes above this value index the color table at code minus 17; codes at or below it
     * index at code minus 1 (see parseTeamColor).
     */
    private static final int TEAM_COLOR_SPLIT = 24;

    // 选择的球队颜色
    private String awayColorCode;
    /**
     * Filled from gameInfo in refreshClockStatus or by the uniform dialog. It recolors home tags
     * and keeps its code out of the away team's choices. updateClothesColor only sends when both
     * codes are non-empty.
     */
    private String homeColorCode;
    private UniformColorAdapter uniformAdapter;
    /**
     * Set when the next game is confirmed. The next showLiveTags run clears it and refreshes the
     * whole tag list instead of animating one inserted row.
     */
    private boolean isResumePending;
    /**
     * Built once by initBaseOverlay. The match-name, team-name and score overlays are anchored to
     * it, and the team-name and score drawing skips itself while it is null.
     */
    private OverlayImage tableOverlay;
    private OverlayImage unusedOverlay;
    /**
     * Preset by fillUniformColors to the team's current color, or set by a grid tap. It is cleared
     * whenever the uniform dialog is dismissed, so "done" with nothing chosen shows a toast.
     */
    private UniformColorBean selectedUniform;

    // 当前这局是否已暂停或结束
    private boolean isSectionStopped;

    public TableTennisLiveFragment() {
    }

    public static TableTennisLiveFragment newInstance() {
        return new TableTennisLiveFragment();
    }


    /**
     * Asked from the penalty dialog after a finished game. Confirming sends a "resume" tag flagged
     * as a new game and puts the screen back into the running state.
     */
    private void showNextSectionDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("确认进入下一局")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the tag is sent, so the tag list that follows is redrawn in
                        // full rather than as one inserted row.
                        isResumePending = true;
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        params.put("isNewSection", "1");
                        penaltyDialog.dismiss();
                        // showLiveTags hides both per-game score views while the penalty dialog is
                        // visible, so they are shown again here.
                        tvRightTeamScore.setVisibility(View.VISIBLE);
                        tvLeftTeamScore.setVisibility(View.VISIBLE);
                        addTag(params);
                        // State 0 is the same one refreshClockStatus uses for a running clock.
                        updateViewState(0, 1);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

    }

    /**
     * Each dialog action changes the tag and its views locally right away and records itself in
     * tagIndex: 1 for team, 2 for event type, 3 for delete. On dismiss, only the last recorded
     * action decides which server request is sent. For example, toggling the team and then the
     * type sends an update carrying the event type and no teamId.
     */
    @Override
    public void onTagClick(final LiveTag tag, final int position, View iv, final ImageView ivTeamUniform, final FrameLayout teamLayout, final ImageView ivEvent, final FrameLayout eventLayout) {
        TagEditDialog tagEditDialog = new TagEditDialog(activity, tag, new String[]{"得分", "精彩"});
        tagEditDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // tagIndex is not reset here. showLiveTags only scrolls to the top and animates
                // when it is 0.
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
                    // The team toggle has already flipped isHome, so this sends the team the tag
                    // now belongs to.
                    if (tag.getIsHome() == 1) {
                        params.put("teamId", gameInfo.getHomeTeamId());
                    } else {
                        params.put("teamId", gameInfo.getAwayTeamId());
                    }
                    params.put("passport", UserSession.getPassport());
                    params.put("eventId", tag.getEventId());
                    params.put("eventType", tag.getEventType());
                    presenter.updateLiveTag(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameLiveTag.json?", params);
                }
            }
        });
        tagEditDialog.setActionListener(new TagEditDialog.OnActionListener() {
            @Override
            public void onTeamToggle() {
                tagIndex = 1;
                // Flips the side and takes the other team's uniform color, then shows the
                // switcher's hidden image tinted with that color.
                if (tag.getIsHome() == 0) {
                    tag.setIsHome(1);
                    tag.setClothesColor(gameInfo.getHomeLiveClothesColor());
                } else {
                    tag.setIsHome(0);
                    tag.setClothesColor(gameInfo.getAwayLiveClothesColor());
                }
                // The layout passed in must be a ViewSwitcher; the cast fails otherwise.
                ViewSwitcher viewSwitcher = (ViewSwitcher) teamLayout;
                ImageView nextView = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                UniformColorManager.getInstance().applyColor(nextView, tag.getClothesColor());
            }

            @Override
            public void onEventToggle(View v, TextView textView) {
                tagIndex = 2;
                ViewSwitcher viewSwitcher = (ViewSwitcher) eventLayout;
                ImageView nextView = (ImageView) viewSwitcher.getNextView();
                viewSwitcher.showNext();
                // goal and penalty both become highlight, and highlight becomes goal, so a penalty
                // toggled twice comes back as goal. The label names the type the next tap would
                // switch to. Any other type leaves the tag unchanged, but the switcher still
                // advances.
                if (tag.getEventType().equals("goal") || tag.getEventType().equals("penalty")) {
                    textView.setText("得分");
                    tag.setEventType("highlight");
                    nextView.setImageResource(R.drawable.mark_flag_left_press);
                } else if (tag.getEventType().equals("highlight")) {
                    textView.setText("精彩");
                    tag.setEventType("goal");
                    nextView.setImageResource(R.drawable.table_tennis_icon);
                }
            }

            @Override
            public void onDelete(View v) {
                tagIndex = 3;
                // Only the adapter row is removed here; the server delete is sent when the dialog
                // is dismissed.
                tagAdapter.removeAt(position);
                tagAdapter.notifyItemRemoved(position);
            }
        });
        tagEditDialog.showAt(iv);
    }

    /**
     * Scales each axis separately to exactly w by h. For example, 200x100 into 100x80 uses scales
     * 0.5 and 0.8. The final argument turns on bilinear filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        //计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Dagger injection that supplies the presenter, with this fragment passed in as the view.
        DaggerLiveFragmentComponent.builder().appComponent(appComponent).liveFragmentModule(new LiveFragmentModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_table_tennis_live, container, false);
    }


    //把两张位图合并成一张
    private Bitmap combineBitmaps(Bitmap baseBitmap, Bitmap secondaryBitmap, int imageWidth) {
        imageWidth += BITMAP_OVERLAP;
        if (imageWidth > secondaryBitmap.getWidth()) {
            imageWidth = secondaryBitmap.getWidth();
        }
        Bitmap tempBitmap = Bitmap.createBitmap(baseBitmap.getWidth() + imageWidth, baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        tempCanvas.drawBitmap(baseBitmap, 0, 0, null);
        // Android rejects a zero-width createBitmap, so an empty slice is not cut.
        if (imageWidth != 0) {
            Bitmap endPart = Bitmap.createBitmap(secondaryBitmap, 0, 0, imageWidth, secondaryBitmap.getHeight());
            tempCanvas.drawBitmap(endPart, baseBitmap.getWidth(), 0, null);
        }

        return tempBitmap;

    }

    /**
     * Called by the presenter with the latest tag list. It updates the per-game and penalty
     * scores, rebuilds the tag lists and adapter, and updates the section state and the score
     * overlays.
     */
    @Override
    public void showLiveTags(Tags tag) {
        tags = tag;
        // With no game stage the game has not started yet, so the per-game score shows 0.
        if (tag.getGameStage() == null) {
            tvLeftTeamScore.setText("0");
        } else {
            tvLeftTeamScore.setText(String.valueOf(tags.getGameStage().getHomeScore()));
        }

        // A penalty value of -1 or less hides the field; 3, for example, shows " (3)".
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


        // Both lists are rebuilt from scratch on every response, so older entries never linger.
        eventTags.clear();
        liveTags.clear();
        if (tags.getTags().size() > 0) {
            eventTags.addAll(tags.getTags());
            liveTags.addAll(eventTags);
        }

        // The adapter is created on the first response only, and later calls reuse it.
        if (tagAdapter == null) {
            tagAdapter = new LiveTagAdapter(5);
            mRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setListener(this);
        }
        // Tags are recolored with the currently chosen codes. A tag whose isHome is neither 0 nor
        // 1 keeps its own color.
        for (int i = 0; i < liveTags.size(); i++) {
            if (liveTags.get(i).getIsHome() == 1) {
                liveTags.get(i).setClothesColor(homeColorCode);
            } else if (liveTags.get(i).getIsHome() == 0) {
                liveTags.get(i).setClothesColor(awayColorCode);
            }
        }
        tagAdapter.clear();
        tagAdapter.setData(liveTags);
        // The list only jumps to the top when no tag edit was recorded. A new game gets a full
        // refresh; otherwise only the new top row is animated.
        if (tagIndex == 0) {
            mRecyclerView.scrollToPosition(0);
            if (isResumePending) {
                isResumePending = false;
                tagAdapter.notifyDataSetChanged();
            } else {
                tagAdapter.notifyItemInserted(0);
            }
        }
        if (tags.getGameStage() != null) {
            currentSeq = tags.getGameStage().getSeq();
            // Status 0 means the game is in play. Any other status marks it stopped, and
            // drawScores then blanks the per-game score overlay.
            if (tags.getGameStage().getStatus() == 0) {
                isSectionStopped = false;
            } else {
                isSectionStopped = true;
            }

            // While the penalty dialog is up, the overall score appears in the title and the
            // per-game scores are hidden; showNextSectionDialog shows them again.
            if (penaltyDialog != null && penaltyDialog.isVisible()) {
                tvPenaltyTitle.setVisibility(View.VISIBLE);
                tvPenaltyTitle.setText("当前总比分\n" + tags.getHomeScore() + "   :   " + tags.getAwayScore());
                tvRightTeamScore.setVisibility(View.INVISIBLE);
                tvLeftTeamScore.setVisibility(View.INVISIBLE);
            }
        }
        // The score overlays are drawn unless the clock is still readyToRun and begin has not been
        // pressed (tagsLoaded is set by the begin button).
        if (!"readyToRun".equals(gameInfo.getClock().getStatus()) || tagsLoaded) {
            drawScores();
        }
    }

    //判断双方比分是否相等
    private boolean isScoreUnequal() {
        // With no game stage yet, both game scores count as 0, so they are equal. A game cannot be
        // ended, or the next one started, on a tied score.
        if (tags == null || tags.getGameStage() == null) {
            return false;
        }
        return tags.getGameStage().getHomeScore() != tags.getGameStage().getAwayScore();
    }

    /**
     * 初始化底图(比赛名称背景以及球桌）
     */
    private void initBaseOverlay() {
        if (tableOverlay == null) {
            bannerBitmap = loadDrawableBitmap(getActivity(), getResources(), R.drawable.basketball_match_name_bg);
            // createTableBitmap replaces the shared canvas and paint fields, so the base canvas
            // must be created after it returns, and paint is already set when the banner is drawn.
            Bitmap tableBitmap = createTableBitmap();
            int wid;
            if (bannerBitmap.getWidth() > tableBitmap.getWidth()) {
                wid = bannerBitmap.getWidth();
            } else {
                wid = tableBitmap.getWidth();
            }
            Bitmap baseBitmap = Bitmap.createBitmap(wid, bannerBitmap.getHeight() + tableBitmap.getHeight() + 5, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            canvas.drawBitmap(bannerBitmap, wid - bannerBitmap.getWidth(), 0, paint);
            canvas.drawBitmap(tableBitmap, wid - tableBitmap.getWidth(), bannerBitmap.getHeight() + 5, paint);


            tableOverlay = new OverlayImage();
            tableOverlay.setImage(baseBitmap, 1, 1f, 0.94f, 1.0f, false, 1);
            mLFLiveView.addOverlay(2, tableOverlay);
        }
    }

    /**
     * 赛事名称
     */
    private void drawMatchName() {
        // Replaces the match-name image on each call. Text wider than 350 px (400 × 0.875) is
        // scaled to fit; a 500 px name gets scale 0.7.
        Bitmap bitmap = createTextBitmap(gameInfo.getMatchName(), 18, Color.WHITE, 0);

        if (matchNameOverlay == null) {
            matchNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, matchNameOverlay);
        }


        boolean needScale = false;
        float scale = 1;
        if (bitmap.getWidth() > NAME_MAX_WIDTH * 0.875f) {
            needScale = true;
            scale = (NAME_MAX_WIDTH * 0.875f) / bitmap.getWidth();
        }
        // Anchored to tableOverlay, so initBaseOverlay must run first, as drawAllOverlays does.
        matchNameOverlay.setImageAnchored(bitmap, tableOverlay, 1, 0.95f, 0.94f, 1.0f, needScale, scale);
    }

    /**
     * 绘制分数
     */
    private void drawScores() {//1.绘制总比分
        // Builds two overlays. Each stacks the home number above the away number, centered in a
        // bitmap as wide as the home text plus 10 px, with the second line starting 11 px below
        // the first.
        if (homeScoreOverlay == null) {
            homeScoreOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, homeScoreOverlay);
        }
        // Before the first tag response, tags is null and the overlay is added with no image.
        if (tableOverlay != null && tags != null) {
            Bitmap homeBitmap = createTextBitmap(tags.getHomeScore() + "", 20, Color.WHITE, 0);
            Bitmap awayBitmap = createTextBitmap(tags.getAwayScore() + "", 20, Color.WHITE, 0);

            int w = homeBitmap.getWidth() + 10;
            Bitmap homeScore = Bitmap.createBitmap(w, homeBitmap.getHeight() + awayBitmap.getHeight() + 20, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(homeScore);
            canvas.drawBitmap(homeBitmap, (w - homeBitmap.getWidth()) / 2, 0, paint);
            canvas.drawBitmap(awayBitmap, (w - awayBitmap.getWidth()) / 2, homeBitmap.getHeight() + 11, paint);
            homeScoreOverlay.setImageAnchored(homeScore, tableOverlay, 6, 0.18f, -0.38f, 1.0f, false, 1f);
        }


        if (awayScoreOverlay == null) {
            awayScoreOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, awayScoreOverlay);
        }
        if (tableOverlay != null) {
            if (tags != null) {
                // Despite their names, awayScore holds the game stage's home score (drawn on top)
                // and homeScore holds its away score. Both are empty while the game is stopped,
                // and both are "0" before any stage exists.
                String awayScore = isSectionStopped ? "" : (tags.getGameStage() == null ? "0" : tags.getGameStage().getHomeScore() + "");
                String homeScore = isSectionStopped ? "" : (tags.getGameStage() == null ? "0" : tags.getGameStage().getAwayScore() + "");

                Bitmap homeBitmap = createTextBitmap(awayScore, 20, Color.BLACK, 0);
                Bitmap awayBitmap = createTextBitmap(homeScore, 20, Color.BLACK, 0);

                int w = homeBitmap.getWidth() + 10;
                int high = homeBitmap.getHeight() + awayBitmap.getHeight() + 20;

                Log.w("marlo", "width:" + w + "  height:" + high);

                Bitmap awayScore1 = Bitmap.createBitmap(w, high, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(awayScore1);
                canvas.drawBitmap(homeBitmap, (w - homeBitmap.getWidth()) / 2, 0, paint);
                canvas.drawBitmap(awayBitmap, (w - awayBitmap.getWidth()) / 2, homeBitmap.getHeight() + 11, paint);
                awayScoreOverlay.setImageAnchored(awayScore1, tableOverlay, 6, 0.32f, -0.38f, 1.0f, false, 1f);
            }
        }
    }

    /**
     * 绘制球队名称
     */
    private void drawTeamName(final String teamName, final boolean isHome) {

        if (homeNameOverlay == null) {
            homeNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, homeNameOverlay);
        }
        if (awayNameOverlay == null) {
            awayNameOverlay = new OverlayImage();
            mLFLiveView.addOverlay(2, awayNameOverlay);
        }

        if (tableOverlay != null) {
            Bitmap nameBitmap = createTextBitmap(teamName, 16, Color.BLACK, 0);

            OverlayImage nameOverlay = isHome ? homeNameOverlay : awayNameOverlay;
            boolean needScale = false;
            float scale = 1.0f;
            if (nameBitmap.getWidth() > 95) {
                needScale = true;
                scale = 95f / nameBitmap.getWidth();
            }
            nameOverlay.setImageAnchored(nameBitmap, tableOverlay, 6, 0.65f, (isHome ? 0.28f : -0.28f) - 0.32f, 1.0f, needScale, scale);
        }
    }


    /**
     * Only opened after isScoreUnequal returned true, which guarantees tags and its game stage are
     * non-null for the title.
     */
    private void showEndSectionDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("这局比分为 " + tags.getGameStage().getHomeScore() + ":" + tags.getGameStage().getAwayScore() + "，确认结束这局")
                .setMessage("结束这局后，将无法修改之前的比分信息")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends a "pause" tag that ends the game, then opens the penalty dialog to
                        // choose next game or end of match, and switches to state 1.
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "pause");
                        params.put("isSectionEnd", "1");
                        addTag(params);
                        // 显示点球对话框
                        showPenaltyDialog();
                        updateViewState(1, 1);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * message is appended after "不能". Without a game stage the score reads 0:0.
     */
    private void showCannotChangeDialog(String message) {
        String score = (tags == null || tags.getGameStage() == null) ? "0:0" : tags.getGameStage().getHomeScore() + ":" + tags.getGameStage().getAwayScore();
        new AlertDialog.Builder(activity)
                .setMessage("当前比分为 " + score + "，不能" + message)

                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The title uses the overall score from tags. Confirming sends an "end" tag and switches to
     * state 6, the same state a stopped clock gets in refreshClockStatus.
     */
    private void showEndMatchDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("当前总比分为 " + tags.getHomeScore() + ":" + tags.getAwayScore() + "，确认结束比赛")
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
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showGameLiveStatus(GameLiveInfo gameLiveInfo) {
        // Both inherited fields now point to the same object.
        gameInfo = this.gameLiveInfo = gameLiveInfo;
        // Elapsed live time is only recalculated once the clock has left readyToRun.
        if (!gameLiveInfo.getClock().getStatus().equals("readyToRun")) {
            calculateLiveSeconds();
        }
    }

    /**
     * 获取比赛状态
     */
    private void updateLiveStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameInfo.getId());
        if (ValidateUtil.isEmpty(gameInfo.getMatchId())) {
            params.put("asMatchGame", "0");
        } else {
            params.put("asMatchGame", "1");
        }
        presenter.getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    /**
     * 获取比赛标签
     */
    private void requestLiveTags() {
        presenter.getGameLiveTags(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveTags.json?", gameInfo.getId());
    }

    @Override
    public void refreshTags() {
        requestLiveTags();
        if (canLoadData) {
            updateLiveStatus();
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
     * 绘制底部球桌
     */
    private Bitmap createTableBitmap() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        Bitmap oldTable = loadDrawableBitmap(getActivity(), getResources(), R.drawable.badminton_bg).copy(Bitmap.Config.ARGB_8888, true);
        int marginTop = 0;
        int marginLeft = 0;

        Bitmap table = Bitmap.createBitmap(oldTable.getWidth() + 10, oldTable.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(table);
        canvas.drawBitmap(oldTable, marginLeft, marginTop, paint);

        if (!ValidateUtil.isEmpty(gameInfo.getHomeLiveClothesColor()) && !ValidateUtil.isEmpty(gameInfo.getAwayLiveClothesColor())) {
            // flag is only read for its height, which equals the table's.
            Bitmap flag = Bitmap.createBitmap(20, table.getHeight(), Bitmap.Config.ARGB_4444);

            // Turns on anti-aliasing and bitmap filtering for every later draw on this canvas.
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfd);

            paint.setColor(parseTeamColor(gameInfo.getHomeLiveClothesColor()));
            //第一个点的坐标
            int x = oldTable.getWidth() - 10;
            int y = 5;
            //第二个点的坐标
            int x2 = table.getWidth() - 10;
            int y2 = (flag.getHeight() / 2) - 5;
            canvas.drawRect(x, y, x2, y2, paint);
            paint.setColor(parseTeamColor(gameInfo.getAwayLiveClothesColor()));
            int x3 = oldTable.getWidth() - 10;
            int y3 = oldTable.getHeight() / 2 - 2;
            int x4 = table.getWidth() - 10;
            int y4 = flag.getHeight() - 10;
            canvas.drawRect(x3, y3, x4, y4, paint);
        }
        return scaleBitmap(table, (int) (table.getWidth() / 1.3), (int) (table.getHeight() / 1.3));
    }

    /**
     * 解析球衣颜色
     *
     * @param str 球衣颜色编码
     * @return 颜色值
     */
    @SuppressLint("Range")
    private int parseTeamColor(String str) {
        return Color.parseColor(Integer.valueOf(str) > TEAM_COLOR_SPLIT ?
                UniformColorManager.getInstance().colors[Integer.valueOf(str) - 17] :
                UniformColorManager.getInstance().colors[Integer.valueOf(str) - 1]);
    }


    @Override
    public void leaveLiveRoom() {
        // Notifies the server that this broadcaster is leaving the game's live room.
        presenter.leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?", gameInfo.getId());
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected void initLiveLayout() {
        setupCamera();
        if (!"readyToRun".equals(gameInfo.getClock().getStatus())) {
            drawAllOverlays();
        }

        refreshClockStatus();

        enterLiveRoom();
    }

    private void enterLiveRoom() {
        presenter.enterLiveRoom(ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json", gameInfo.getId(), 1);
        refreshTags();
    }

    /**
     * The start button is labeled "继续" up front. A readyToRun game also builds the uniform dialog,
     * which the uniform icons need before they can open it. A status outside the four cases sets
     * no view state.
     */
    private void refreshClockStatus() {
        final String status = gameInfo.getClock().getStatus();
        tvGameBegin.setText("继续");
        switch (status) {
            case "readyToRun":
                showUniformDialog();
                updateViewState(2, gameInfo.getClock().getPrepareDone());
                break;
            case "running":
                updateViewState(0, gameInfo.getClock().getPrepareDone());
                break;
            case "halt":
                isSectionStopped = true;
                updateViewState(4, gameInfo.getClock().getPrepareDone());
                // 显示点球对话框
                showPenaltyDialog();
                break;
            case "stop":
                isSectionStopped = true;
                updateViewState(6, gameInfo.getClock().getPrepareDone());
                break;
        }
        // The timer resumes from the recalculated liveSeconds.
        calculateLiveSeconds();
        startTimer(liveSeconds);

        // The recorded time is the seconds since the last activation plus the enclosed seconds.
        // For example, now 1000, last 940 and enclosed 300 give 360.
        if (clock.getLastActivateUtcSeconds() > 0) {
            updateRecordTime(Calendar.getInstance().getTimeInMillis() / 1000 - clock.getLastActivateUtcSeconds() + clock.getEnclosedSeconds());
        } else {
            updateRecordTime(clock.getEnclosedSeconds());
        }

        tvLeftTeamName.setText(gameInfo.getHomeTeamName());
        tvRightTeamName.setText(gameInfo.getAwayTeamName());
        // Each code is stored even when empty; the icon is only tinted when it is not.
        if (!ValidateUtil.isEmpty(awayColorCode = gameInfo.getAwayLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameInfo.getAwayLiveClothesColor());
        }

        if (!ValidateUtil.isEmpty(homeColorCode = gameInfo.getHomeLiveClothesColor())) {
            UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameInfo.getHomeLiveClothesColor());
        }
    }

    /**
     * 填充球衣列表
     *
     * @param isHome true-主队，false-客队
     */
    private void fillUniformColors(boolean isHome) {
        uniformColors.clear();
        int[] drawables = UniformColorManager.getInstance().drawables;
        String[] codes = UniformColorManager.getInstance().codes;
        for (int i = 0; i < drawables.length; i++) {
            UniformColorBean uniformColor = new UniformColorBean();
            uniformColor.setChooseable(true);

            uniformColor.setDrawable(drawables[i]);
            uniformColor.setCode(codes[i]);
            if (isHome && codes[i].equals(homeColorCode)) {
                uniformColor.setChoose(true);
                selectedUniform = uniformColor;
            } else if (!isHome && codes[i].equals(awayColorCode)) {
                uniformColor.setChoose(true);
                selectedUniform = uniformColor;


            }
            if (!codes[i].equals(awayColorCode) && isHome) {
                uniformColors.add(uniformColor);
            } else if (!codes[i].equals(homeColorCode) && !isHome) {
                uniformColors.add(uniformColor);
            }


        }

        uniformAdapter.setData(uniformColors);
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化选择队服颜色的对话框
     */
    private void showUniformDialog() {
        dialog = new AlertDialog.Builder(activity).create();
        contentView = View.inflate(activity, R.layout.choose_uniform_color, null);
        gridView = (GridView) contentView.findViewById(R.id.uniform_grid_view);
        contentView.findViewById(R.id.color_select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedUniform == null) {
                    ToastUtil.showToast("请选择队服");
                    return;
                }
                if (prepared) {
                    homeColorCode = selectedUniform.getCode();
                    gameInfo.setHomeLiveClothesColor(homeColorCode);
                    UniformColorManager.getInstance().applyColor(ivLeftTeamUniform, gameInfo.getHomeLiveClothesColor());
                } else {
                    awayColorCode = selectedUniform.getCode();
                    gameInfo.setAwayLiveClothesColor(awayColorCode);
                    UniformColorManager.getInstance().applyColor(ivRightTeamUniform, gameInfo.getAwayLiveClothesColor());
                }
                updateClothesColor();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(di -> onUniformDialogDismiss(di));
        // A ColorDrawable with no color is transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setView(contentView);
        uniformAdapter = new UniformColorAdapter();
        gridView.setAdapter(uniformAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedUniform = uniformColors.get(position);
        for (int i = 0; i < uniformColors.size(); i++) {
            uniformColors.get(i).setChoose(i == position);
        }
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * 绘制底部球桌、比赛名称、双方球队名称和比分
     */
    private void drawAllOverlays() {
        initBaseOverlay();
        drawMatchName();
        drawTeamName(gameInfo.getHomeTeamName(), true);
        drawTeamName(gameInfo.getAwayTeamName(), false);
        drawScores();
    }

    /**
     * Clearing the choice on every dismiss means the next opening relies on fillUniformColors to
     * preselect.
     */
    private void onUniformDialogDismiss(DialogInterface di) {
        selectedUniform = null;
    }

    @OnClick({R.id.tv_game_begin, R.id.iv_more_event, R.id.iv_left_team_uniform, R.id.iv_right_team_uniform, R.id.iv_wonderful, R.id.iv_goal, R.id.tv_pause})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_event:
                // While expanded is true the list grows to 160 dp; otherwise it shrinks to 45 dp
                // and scrolls to the top. The flag is flipped after each tap.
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
            case R.id.iv_goal:
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                // The tap time and the on-screen clock are saved here, so buildTagParams stamps
                // the event with the moment of the tap rather than the moment of selection.
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                showEventDialog(ivGoal, 1);
                ivGoal.setImageResource(R.drawable.table_tennis_goal_light);
                break;
            case R.id.iv_wonderful:
                if (eventDialog != null && eventDialog.isShowing()) {
                    eventDialog.dismiss();
                }
                eventSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
                pushTime = DateUtils.parseSeconds(tvRecordTime.getText().toString());
                // Anchored to ivGoal, like the goal button.
                showEventDialog(ivGoal, 2);
                llWonderful.setImageResource(R.drawable.table_tennis_wonderful_light);
                break;
            case R.id.tv_game_begin:
                // Nothing happens unless the manager accepts the two color codes as a pair.
                if (UniformColorManager.getInstance().isColorPairValid(homeColorCode, awayColorCode)) {
                    updateViewState(5, 1);
                    tvGameBegin.setText("继续");
                    calculateLiveSeconds();
                    // A halted game gets a "resume" tag. A game not yet started gets "begin",
                    // tagsLoaded is set so later tag responses draw scores, and the overlays are
                    // drawn.
                    if ("halt".equals(gameInfo.getClock().getStatus())) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "resume");
                        addTag(params);
                    } else if ("readyToRun".equals(gameInfo.getClock().getStatus())) {
                        tagsLoaded = true;
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "begin");
                        addTag(params);
                        drawAllOverlays();
                    }
                }
                break;
            case R.id.iv_left_team_uniform:
                // Uniform colors can only be changed before the game starts.
                if ("readyToRun".equals(gameInfo.getClock().getStatus())) {
                    TextView tvTeamName = (TextView) contentView.findViewById(R.id.tv_uniform_team_name);
                    tvTeamName.setText(gameInfo.getHomeTeamName());

                    gridView.setOnItemClickListener(this);
                    prepared = true;
                    fillUniformColors(true);
                    dialog.show();
                }
                break;
            case R.id.iv_right_team_uniform:
                if ("readyToRun".equals(gameInfo.getClock().getStatus())) {
                    TextView tvTeamName = (TextView) contentView.findViewById(R.id.tv_uniform_team_name);
                    tvTeamName.setText(gameInfo.getAwayTeamName());
                    gridView.setOnItemClickListener(this);
                    prepared = false;
                    fillUniformColors(false);
                    dialog.show();
                }
                break;
            case R.id.tv_pause:
                // 判断是否可以结束这局
                if (isScoreUnequal()) {
                    showEndSectionDialog();
                } else {
                    showCannotChangeDialog("结束这局");
                }
                break;
        }
    }

    @Override
    public Map<String, Object> buildTagParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", gameInfo.getId());
        params.put("gameClockSeconds", liveSeconds);
        params.put("isPenaltyShootout", gameInfo.getClock().getIsPenaltyShootout());
        if (eventSeconds > 0) {
            params.put("utcSeconds", eventSeconds);
            params.put("gameClockSeconds", pushTime);
        } else {
            params.put("utcSeconds", Calendar.getInstance().getTimeInMillis() / 1000);
            params.put("gameClockSeconds", liveSeconds);
        }
        return params;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 启动计时器
     */
    public void startTimer(long startTime) {

        ActivityCleaner.startTimer(startTime, new ActivityCleaner.CountdownListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (tvPause.getVisibility() == View.VISIBLE) {
                    liveSeconds++;
                    String time = DateUtil.formatMinutesSecondsLong(liveSeconds);
                    tvRecordTime.setText(time);
                }

                updateNetworkSpeed(millisUntilFinished);
                ThreadPoolExecutor executor = new ThreadPoolExecutor(3/*corePoolSize*/, 6/*maximumPoolSize*/,
                        1/*keepAliveTime*/, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportStreamStatus(millisUntilFinished);
                    }
                });
                executor.shutdown();

            }
        });
    }


    /**
     * Status is flagged busy while the dialog is open. Item 1 records goal, or penalty during a
     * shootout; item 2 records highlight; any other id sends nothing. Both selection and dismissal
     * clear the flag.
     */
    private void showEventDialog(View bindView, final int eventType) {
        onStatusChanged(true);
        eventDialog = new EventDialog(5, activity, eventType);
        eventDialog.setGameLiveInfo(gameInfo);
        eventDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                ivGoal.setImageResource(R.drawable.table_tennis_goal);
                llWonderful.setImageResource(R.drawable.table_tennis_wonderful);
                onStatusChanged(false);
            }
        });
        eventDialog.showAt(bindView);

        eventDialog.setEventListener(new EventDialog.OnEventSelectedListener() {
            @Override
            public void onHomeEvent(int itemId) {
                if (1 == itemId) {
                    if (gameInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", gameInfo.getHomeTeamId());
                        addTag(params);


                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", gameInfo.getHomeTeamId());
                        addTag(params);

                    }

                } else if (2 == itemId) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameInfo.getHomeTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }

            @Override
            public void onAwayEvent(int itemId) {
                if (1 == itemId) {
                    if (gameInfo.getClock().getIsPenaltyShootout() == 0) {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "goal");
                        params.put("teamId", gameInfo.getAwayTeamId());
                        addTag(params);
                    } else {
                        Map<String, Object> params = buildTagParams();
                        params.put("eventType", "penalty");
                        params.put("teamId", gameInfo.getAwayTeamId());
                        addTag(params);
                    }

                } else if (2 == itemId) {
                    Map<String, Object> params = buildTagParams();
                    params.put("eventType", "highlight");
                    params.put("teamId", gameInfo.getAwayTeamId());
                    addTag(params);
                }
                onStatusChanged(false);
            }
        });
    }

    /**
     * An earlier dialog is dismissed before a new one is shown. An action only counts when the
     * view's tag is a String equal to option 0 (next game, allowed only on unequal scores) or
     * option 1 (end match).
     */
    private void showPenaltyDialog() {
        if (penaltyDialog != null) {
            penaltyDialog.dismiss();
        }
        penaltyDialog = PenaltyDialog.newInstance(5, gameInfo);
        penaltyDialog.show(activity.getSupportFragmentManager(), "beginPenaltyDialog");
        penaltyDialog.init(activity, mLFLiveView, new PenaltyDialog.PenaltyActionListener() {
            @Override
            public void onActionClick(View v) {
                Object obj = v.getTag();
                String[] texts = penaltyDialog.getOptions();
                if (obj != null && obj instanceof String && texts != null) {
                    String text = (String) obj;
                    if (texts[0].equals(text)) {
                        // 判断是否可以进入下一局
                        if (isScoreUnequal()) {
                            showNextSectionDialog();
                        } else {
                            showCannotChangeDialog("进入下一局");
                        }
                    } else if (texts[1].equals(text)) {
                        showEndMatchDialog();
                    }
                }
            }
        });
        penaltyDialog.setDismissListener(new PopupDialog.DialogDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the overall-score title that showLiveTags shows while this dialog is
                // visible.
                tvPenaltyTitle.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API, which needs it to finish a share flow.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更改队服颜色时，将队服颜色更新到服务器
     */
    private void updateClothesColor() {
        // Nothing is sent until both teams have a color, so the first team's choice waits for the
        // second.
        if (!ValidateUtil.isEmpty(homeColorCode) && !ValidateUtil.isEmpty(awayColorCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("passport", UserSession.getPassport());
            params.put("gameId", gameInfo.getId());
            params.put("homeLiveClothesColor", homeColorCode);
            params.put("awayLiveClothesColor", awayColorCode);
            presenter.updateBMGameClothesColor(ApiConfig.getInstance().getBaseUrl() + "UpdateBMGameClothesColor.json?", params);
        }
    }

}
