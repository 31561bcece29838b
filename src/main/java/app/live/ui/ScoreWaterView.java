/*
 * Builds a football score watermark for a live stream. It inflates a layout of score, stage,
 * match-name, team-board and icon views, fills them once from a live-info object, and registers
 * them as overlays with a MediaStreamingManager. The view stays GONE until bindLiveInfo gets a
 * live info whose clock is prepared and not in the "readyToRun" status; after that the bound flag
 * blocks any rebinding. Each registered piece is made INVISIBLE in this view one second after
 * registration, while the update methods keep changing its text or colours and ask the manager to
 * refresh that overlay. The two badge loads share a counter, so whichever badge finishes second
 * refreshes the board overlay, and a blank badge counts as already done.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.util.ImageLoadUtil;
import app.common.FontCache;
import app.common.AppConfig;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;

public class ScoreWaterView extends LiveWaterViewBase {

    // 比分
    private TextView scoreText;
    // 阶段容器
    private LinearLayout stageLayout;

    private TextView stageText;
    // 轮次
    private TextView sectionText;
    // 比赛名字
    private LinearLayout matchNameLayout;
    // 比赛名字
    private TextView matchNameText;
    // 直播标识
    private TextView liveTagText;

    /**
     * Container of the team names, colours, badges, attack markers and divider; it is registered
     * as one overlay and refreshed whenever any of those children change.
     */
    private View boardView;

    private TextView homeTeamText;
    private TextView awayTeamText;

    /**
     * Receives every addOverlay and refreshOverlay call. It is assigned at the end of the
     * constructor, so no construction step may use it.
     */
    private MediaStreamingManager overlayManager;

    private ImageView homeColorView;
    private ImageView awayColorView;

    private ImageView homeBadgeView;
    private ImageView awayBadgeView;

    private ImageView homeAttackView;
    private ImageView awayAttackView;

    private ImageView iconView;

    private View bmView;

    private ImageView icon4View;

    private ImageView icon2View;

    /**
     * Its position inside boardView decides where alignBoard places the score text.
     */
    private ImageView dividerView;

    /**
     * Set once by the first accepted bindLiveInfo call and never cleared. It gates rebinding,
     * colour updates and score updates.
     */
    private boolean bound = false;

    /**
     * Order matters here: the layout must be inflated before bindViews can find its children, and
     * initStyles styles the views that bindViews stored.
     */
    public ScoreWaterView(@NonNull Context context, MediaStreamingManager manager) {
        super(context);

        // 加载布局
        FrameLayout.inflate(context, R.layout.bm_football_water_layout2, this);

        // 绑定控件
        bindViews();

        // 初始化样式
        initStyles();
        setupListeners();
        // 设置管理器
        overlayManager = manager;
    }

    /**
     * These hide helpers run one second after a view is registered. They only change visibility in
     * this view, and the view stays registered with the manager.
     */
    private void hideScore() {
        scoreText.setVisibility(INVISIBLE);
    }

    private void hideMatchName() {
        matchNameLayout.setVisibility(INVISIBLE);
    }

    private void hideBoard() {
        boardView.setVisibility(INVISIBLE);
    }

    private void hideBmView() {
        bmView.setVisibility(INVISIBLE);
    }


    /**
     * Sets the fixed backgrounds and fonts that do not depend on match data. It also starts the
     * whole view as GONE, so nothing shows until bindLiveInfo accepts a live info.
     */
    private void initStyles() {
        // 名称容器，圆角背景
        matchNameLayout.setBackground(DrawableUtil.createCornerShape(1000, 0, 1000, 0, 0x99000000, 0, 0));
        // 直播标识背景
        liveTagText.setBackground(DrawableUtil.createRoundRectShape(1000, 0xffd55546, 0, 0));
        // 阶段文字背景
        stageText.setBackground(DrawableUtil.createGradientRoundRectShape(1000, new int[]{0x99000000, 0xff000000}, GradientDrawable.Orientation.TOP_BOTTOM, 1, 0xff303030));
        // 阶段容器渐变背景
        GradientDrawable stageDrawable = DrawableUtil.createGradientCornerShape(0, 1000, 0, 1000, new int[]{0xff494949, 0xff000000}, GradientDrawable.Orientation.TOP_BOTTOM);
        stageLayout.setBackground(stageDrawable);

        // 主客队徽标
        homeBadgeView.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff000000, 0, 0));
        awayBadgeView.setBackground(DrawableUtil.createRoundRectShape(1000, 0xff000000, 0, 0));
        // These gradients go in as image drawables, so they are drawn over the team colour that
        // bindLiveInfo later sets as the background of the same views.
        GradientDrawable homeColorDrawable = DrawableUtil.createGradientCornerShape(1000, 0, 1000, 0, new int[]{0x00000000, 0x44000000, 0xaa000000}, GradientDrawable.Orientation.TOP_BOTTOM);
        GradientDrawable awayColorDrawable = DrawableUtil.createGradientCornerShape(0, 1000, 0, 1000, new int[]{0x00000000, 0x44000000, 0xaa000000}, GradientDrawable.Orientation.TOP_BOTTOM);

        homeColorView.setImageDrawable(homeColorDrawable);
        awayColorView.setImageDrawable(awayColorDrawable);

        setVisibility(GONE);

        // One typeface from FontCache is applied to every text view except sectionText, which
        // keeps its layout font.
        Typeface typeface = FontCache.loadTypeface(getContext());

        // 文字, 跟换字体
        scoreText.setTypeface(typeface);
        stageText.setTypeface(typeface);
        homeTeamText.setTypeface(typeface);
        awayTeamText.setTypeface(typeface);
        matchNameText.setTypeface(typeface);
        liveTagText.setTypeface(typeface);
    }


    /**
     * Every reference must resolve against the inflated layout. Match name and live tag are looked
     * up inside matchNameLayout rather than the whole view.
     */
    private void bindViews() {
        scoreText = findViewById(R.id.wscore);
        stageLayout = findViewById(R.id.wstage);
        stageText = findViewById(R.id.stage);
        sectionText = findViewById(R.id.section);

        matchNameLayout = findViewById(R.id.wmatchName);
        matchNameText = matchNameLayout.findViewById(R.id.matchName);
        liveTagText = matchNameLayout.findViewById(R.id.liveTag);

        boardView = findViewById(R.id.wboard);

        homeTeamText = findViewById(R.id.homeTeam);
        awayTeamText = findViewById(R.id.awayTeam);

        homeColorView = findViewById(R.id.homeColor);
        awayColorView = findViewById(R.id.awayColor);

        homeBadgeView = findViewById(R.id.homeBadge);
        awayBadgeView = findViewById(R.id.awayBadge);

        homeAttackView = findViewById(R.id.homeAttack);
        awayAttackView = findViewById(R.id.awayAttack);

        iconView = findViewById(R.id.wicon);

        bmView = findViewById(R.id.wbm);

        icon4View = findViewById(R.id.wicon4);

        icon2View = findViewById(R.id.wicon2);

        dividerView = findViewById(R.id.div_1);
    }


    private void setupListeners() {
    }


    /**
     * Pushes the score view's current size and position to the manager after alignBoard has
     * changed them.
     */
    private void refreshScoreOverlay() {
        // 刷新比分水印
        overlayManager.refreshOverlay(scoreText, true);
    }

    /**
     * Places the score directly over the divider. getLeft and getWidth only have real values after
     * layout, so this runs from a one-second delayed task. For example, a divider at 120 inside a
     * board at 40 gives a left margin of 160 and the divider's width. scoreText's layout params
     * must be RelativeLayout params, or the cast throws.
     */
    private void alignBoard() {
        int left = dividerView.getLeft() + boardView.getLeft();

        // 比分位置与分隔线对齐
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) scoreText.getLayoutParams();
        params.leftMargin = left;
        params.width = dividerView.getWidth();
        scoreText.requestLayout();

        // Posted rather than called directly, so the refresh runs after the layout pass that
        // requestLayout schedules.
        scoreText.post(() -> refreshScoreOverlay());
    }


    private void hideStage() {
        stageLayout.setVisibility(INVISIBLE);
    }

    /**
     * Counts badges that are done, either because they were blank or because they finished
     * loading. It is never reset, which is consistent with binding happening only once.
     */
    private int badgeCount = 0;

    /**
     * Fills every view from the live info, registers the overlays, and starts the image loads;
     * only the first accepted call does any work.
     */
    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // 已经绑定直接返回
        if (bound) {
            return;
        }

        // 计时未准备好或尚未开始时不显示
        if (liveInfo == null || liveInfo.clock.getPrepareDone() <= 0 || liveInfo.clock.getStatus().equals("readyToRun")) {
            // A rejected call leaves bound false, so a later call with a ready clock can still
            // bind.
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // Set before any image load starts, so repeated calls while loads are pending return at
        // the top.
        bound = true;

        // 主队背景色，更换容器背景颜色
        Integer homeColor = AppConfig.bgColors.get(liveInfo.homeLiveClothesColor);
        // A colour key missing from AppConfig.bgColors falls back to 0, a fully transparent
        // background.
        if (homeColor == null) {
            homeColor = 0;
        }
        homeColorView.setBackground(DrawableUtil.createCornerShape(1000, 0, 1000, 0, homeColor, 0, 0));
        // 更换文字颜色
        if (homeColor == 0xffffffff) {
            // Only an exact opaque white (the Integer unboxes for the comparison) gets black text.
            // Every other colour, including the 0 fallback, gets white text.
            homeTeamText.setTextColor(0xff000000);
        } else {
            homeTeamText.setTextColor(0xffffffff);
        }
        Integer awayColor = AppConfig.bgColors.get(liveInfo.awayLiveClothesColor);
        if (awayColor == null) {
            awayColor = 0;
        }
        awayColorView.setBackground(DrawableUtil.createCornerShape(0, 1000, 0, 1000, awayColor, 0, 0));
        if (awayColor == 0xffffffff) {
            awayTeamText.setTextColor(0xff000000);
        } else {
            awayTeamText.setTextColor(0xffffffff);
        }

        homeTeamText.setText(liveInfo.homeTeamName);
        awayTeamText.setText(liveInfo.awayTeamName);
        // 比赛名称
        matchNameText.setText(liveInfo.matchName);

        // 比分
        if (liveInfo.homeScore >= 0 && liveInfo.awayScore >= 0) {
            // Both scores must be non-negative. For example, 2 and 1 show "2 - 1", but -1 and 3
            // show "-".
            scoreText.setText(String.format("%d - %d", liveInfo.homeScore, liveInfo.awayScore));
        } else {
            scoreText.setText("-");
        }

        // 时间段
        stageText.setText(stageLabel(liveInfo.clock.getCurrentSection(), liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));

        // These four views are registered now. The delayed tasks that follow first align the
        // score, which needs laid-out positions, and then hide each view locally while it stays
        // registered.
        overlayManager.addOverlay(matchNameLayout);
        overlayManager.addOverlay(stageLayout);
        overlayManager.addOverlay(boardView);
        overlayManager.addOverlay(scoreText);


        // 对齐比分位置
        dividerView.postDelayed(() -> alignBoard(), 1000);
        // 隐藏时间段
        stageLayout.postDelayed(() -> hideStage(), 1000);
        // 隐藏比分
        scoreText.postDelayed(() -> hideScore(), 1000);
        // 隐藏比赛信息
        matchNameLayout.postDelayed(() -> hideMatchName(), 1000);
        // 隐藏BoardView
        boardView.postDelayed(() -> hideBoard(), 1000);

        // The match icon is registered only when its load completes; a failed load never adds it
        // to the manager.
        if (!ValidateUtil.isBlank(liveInfo.matchIcon)) {
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon, 4), iconView, new SimpleImageLoadingListener() {
                private void hideIcon() {
                    getIconView(ScoreWaterView.this).setVisibility(INVISIBLE);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    getOverlayManager(ScoreWaterView.this).addOverlay(getIconView(ScoreWaterView.this));
                    getIconView(ScoreWaterView.this).postDelayed(() -> hideIcon(), 1000);
                }
            });
        }
        // A blank home badge counts as done at once. For example, with the home badge blank, count
        // is 1, so the away badge's load sees 1, makes 2, and refreshes the board.
        if (ValidateUtil.isBlank(liveInfo.homeTeamBadge)) {
            badgeCount++;
        } else {
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.homeTeamBadge, 4), homeBadgeView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(getResources(), loadedImage);
                    round.setCircular(true);
                    getHomeBadgeView(ScoreWaterView.this).setImageDrawable(round);
                    // Reads the count before incrementing. If both badges load, the first
                    // completion reads 0 (0+1 is not > 1, so no refresh) and the second reads 1
                    // and refreshes the board.
                    int badgeCount = getBadgeCount(ScoreWaterView.this);
                    incrementBadgeCount(ScoreWaterView.this);
                    // 2张图片加载完成以后,校准board
                    if (badgeCount + 1 > 1) {
                        // 强制刷新布局
                        getOverlayManager(ScoreWaterView.this).refreshOverlay(getBoardView(ScoreWaterView.this), true);
                    }
                }
            });
        }

        // This mirrors the home badge. If both badges are blank, the count reaches 2 with no
        // refresh, because refreshing only happens inside a load callback.
        if (ValidateUtil.isBlank(liveInfo.awayTeamBadge)) {
            badgeCount++;
        } else {
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.awayTeamBadge, 4), awayBadgeView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(getResources(), loadedImage);
                    round.setCircular(true);
                    getAwayBadgeView(ScoreWaterView.this).setImageDrawable(round);
                    // 2张图片加载完成以后调整
                    int badgeCount = getBadgeCount(ScoreWaterView.this);
                    incrementBadgeCount(ScoreWaterView.this);
                    // True only for the second badge to finish, counting a blank badge as
                    // finished.
                    if (badgeCount + 1 > 1) {
                        getOverlayManager(ScoreWaterView.this).refreshOverlay(getBoardView(ScoreWaterView.this), true);
                    }
                }
            });
        }

        // The two extra icons are loaded only when branding is enabled. Each one is registered on
        // load and then hidden locally a second later, like the match icon.
        if (liveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(liveInfo.matchIcon4)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon4, 4), icon4View, new SimpleImageLoadingListener() {
                    private void hideIcon() {
                        getIcon4View(ScoreWaterView.this).setVisibility(INVISIBLE);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        getOverlayManager(ScoreWaterView.this).addOverlay(getIcon4View(ScoreWaterView.this));
                        getIcon4View(ScoreWaterView.this).postDelayed(() -> hideIcon(), 1000);
                    }
                });
            }
            if (!ValidateUtil.isBlank(liveInfo.matchIcon2)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon2, 4), icon2View, new SimpleImageLoadingListener() {
                    private void hideIcon() {
                        getIcon2View(ScoreWaterView.this).setVisibility(INVISIBLE);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        getOverlayManager(ScoreWaterView.this).addOverlay(getIcon2View(ScoreWaterView.this));
                        getIcon2View(ScoreWaterView.this).postDelayed(() -> hideIcon(), 1000);
                    }
                });
            }
        }

        // Any positive value turns on the watermark image, which follows the same
        // register-then-hide sequence.
        if (liveInfo.liveOverlayBmbWatermark > 0) {
            bmView.setVisibility(View.VISIBLE);
            overlayManager.addOverlay(bmView);
            bmView.postDelayed(() -> hideBmView(), 1000);
        } else {
            // GONE instead of INVISIBLE, so the unused watermark takes no layout space.
            bmView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears nothing, so bound and badgeCount keep their values and a later bindLiveInfo still
     * returns early.
     */
    @Override
    public final void reset() {
    }

    /**
     * This view exposes no time text view, so callers must handle null.
     */
    @Override
    public final TextView getTimeWaterView() {
        return null;
    }

    /**
     * Shows the attack marker for the side in possession and hides the other. The board is
     * refreshed only when the marker actually switches, so repeated calls for the same side cost
     * nothing there.
     */
    @Override
    public final void updateSection(boolean homeAttacking, String downText) {
        if (homeAttacking) {
            if (homeAttackView.getVisibility() != View.VISIBLE) {
                homeAttackView.setVisibility(View.VISIBLE);
                awayAttackView.setVisibility(View.GONE);
                overlayManager.refreshOverlay(boardView, true);
            }
        } else {
            if (awayAttackView.getVisibility() != View.VISIBLE) {
                homeAttackView.setVisibility(View.GONE);
                awayAttackView.setVisibility(View.VISIBLE);
                overlayManager.refreshOverlay(boardView, true);
            }
        }
        // The down text is shown in the section text.
        sectionText.setText(downText);
        // The stage overlay is refreshed on every call, because the section text may change even
        // when possession does not.
        overlayManager.refreshOverlay(stageLayout, true);
    }

    /**
     * Unlike bindLiveInfo, an unknown colour key is ignored here and the current colour stays.
     * Calls before binding are dropped.
     */
    @Override
    public final void updateAwayColor(String liveClothesColor) {
        if (!bound) {
            return;
        }

        Integer awayColor = AppConfig.bgColors.get(liveClothesColor);
        if (awayColor != null) {
            awayColorView.setBackground(DrawableUtil.createCornerShape(0, 1000, 0, 1000, awayColor, 0, 0));
            if (awayColor == 0xffffffff) {
                awayTeamText.setTextColor(0xff000000);
            } else {
                awayTeamText.setTextColor(0xffffffff);
            }
            overlayManager.refreshOverlay(boardView, true);
        }
    }

    /**
     * Applies the same rules as the away colour update: ignored before binding, and unknown keys
     * leave the colour unchanged.
     */
    @Override
    public void updateHomeColor(String liveClothesColor) {
        if (!bound) {
            return;
        }

        Integer homeColor = AppConfig.bgColors.get(liveClothesColor);
        if (homeColor != null) {
            homeColorView.setBackground(DrawableUtil.createCornerShape(1000, 0, 1000, 0, homeColor, 0, 0));
            if (homeColor == 0xffffffff) {
                homeTeamText.setTextColor(0xff000000);
            } else {
                homeTeamText.setTextColor(0xffffffff);
            }
            overlayManager.refreshOverlay(boardView, true);
        }
    }

    /**
     * Negative scores are clamped to 0 by writing back into the passed object. For example, -1 and
     * 2 become "0 - 2", unlike bindLiveInfo, which would show "-".
     */
    @Override
    public final void updateScores(BMGameLiveInfo bm) {
        if (!bound) {
            return;
        }
        if (bm.homeScore < 0) {
            bm.homeScore = 0;
        }
        if (bm.awayScore < 0) {
            bm.awayScore = 0;
        }
        // 更改数值
        scoreText.setText(String.format("%d - %d", bm.homeScore, bm.awayScore));
        // 刷新比分水印
        overlayManager.refreshOverlay(scoreText, true);
    }

    /**
     * Penalty scores are not shown by this watermark, so this does nothing.
     */
    @Override
    public void updatePenalty(int homePenalty, int awayPenalty) {

    }

    /**
     * Recomputes the stage label from the clock and refreshes the stage overlay. It does not check
     * bound.
     */
    @Override
    public final void updateStage(BMGameLiveInfo bm) {
        // 更新时间段
        stageText.setText(stageLabel(bm.clock.getCurrentSection(), bm.clock.getIsOverTime(), bm.clock.getIsPenaltyShootout()));
        overlayManager.refreshOverlay(stageLayout, true);
    }

    /**
     * Overtime takes priority over the section. Sections 1 to 4 map to ordinals, and anything else
     * maps to "OT". For example, (3, 0, x) gives "3RD", (2, 1, x) gives "OT", and (5, 0, x) gives
     * "OT".
     */
    public static String stageLabel(int currentSection, int isOverTime,int isPenaltyShootout) {
        if (isOverTime > 0) {
            return "OT";
        }
        if (currentSection == 1) {
            return "1ST";
        }
        if (currentSection == 2) {
            return "2ND";
        }
        if (currentSection == 3) {
            return "3RD";
        }
        if (currentSection == 4) {
            return "4TH";
        }
        return "OT";
    }

    /**
     * These static accessors let the image-load listeners reach this view's fields through
     * ScoreWaterView.this.
     */
    public static ImageView getIconView(ScoreWaterView v) {
        return v.iconView;
    }

    public static MediaStreamingManager getOverlayManager(ScoreWaterView v) {
        return v.overlayManager;
    }

    public static ImageView getHomeBadgeView(ScoreWaterView v) {
        return v.homeBadgeView;
    }

    public static int getBadgeCount(ScoreWaterView v) {
        return v.badgeCount;
    }

    /**
     * Post-increment: returns the previous count, which the listeners ignore because they read the
     * count beforehand.
     */
    public static int incrementBadgeCount(ScoreWaterView v) {
        return v.badgeCount++;
    }

    public static View getBoardView(ScoreWaterView v) {
        return v.boardView;
    }

    public static ImageView getAwayBadgeView(ScoreWaterView v) {
        return v.awayBadgeView;
    }

    public static ImageView getIcon4View(ScoreWaterView v) {
        return v.icon4View;
    }
    public static ImageView getIcon2View(ScoreWaterView v) {
        return v.icon2View;
    }
}
