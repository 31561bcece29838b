/*
 * Builds a scoreboard overlay for a live stream. Its views come from a layout, share one typeface
 * and start hidden. The first bindLiveInfo call that finds the clock prepared and past
 * "readyToRun" fills in teams, scores, stage and kit colors. It then registers each view with the
 * MediaStreamingManager and sets them INVISIBLE one second later. Logos and an optional watermark
 * join the stream only once their image loads or when they are enabled. Later score, stage and
 * color changes go through refreshOverlay on the registered views, and every update except
 * updateStage does nothing until the shown flag is set.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppConfig;
import app.common.FontCache;
import app.util.ImageLoadUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

/**
 * 记分板
 */

public class LiveScoreOverlay extends LiveWaterViewBase  {
    /**
     * Set once by bindLiveInfo and never cleared in this class. It makes the setup run only once,
     * and it gates the score and color updates.
     */
    private boolean shown;

    private TextView homeScoreView;
    private TextView awayScoreView;
    private ImageView icon4View;
    private ImageView icon2View;
    private BMWalkOverlayView homeTeamView;
    private BMWalkOverlayView awayTeamView;
    private BMWalkOverlayView matchNameView;
    private View boardView;
    private View watermarkView;
    private ImageView iconView;
    private View homeColorView;
    private View awayColorView;
    private TextView stageView;

    /**
     * Receives every overlay view. It is assigned last in the constructor, so nothing called from
     * the constructor may use it.
     */
    private MediaStreamingManager streamingManager;

    public LiveScoreOverlay(@NonNull Context context, MediaStreamingManager streamingManager) {
        super(context);

        // The layout is inflated into this view, so the lookups in bindViews resolve against it.
        // bindViews must run before applyTypeface, which dereferences the bound views.
        inflate(context, R.layout.bm_bingqiu_water_layout, this);
        bindViews();
        applyTypeface();
        init();

        this.streamingManager = streamingManager;
    }

    private void init() {
    }

    private void bindViews() {
        homeScoreView = findViewById(R.id.whomeScore);
        awayScoreView = findViewById(R.id.wawayScore);
        homeTeamView = findViewById(R.id.whomeTeam);
        awayTeamView = findViewById(R.id.wawayTeam);
        matchNameView = findViewById(R.id.wmatchName);
        homeColorView = findViewById(R.id.whomeColor);
        awayColorView = findViewById(R.id.wawayColor);
        boardView = findViewById(R.id.wboard);
        watermarkView = findViewById(R.id.wbm);
        iconView = findViewById(R.id.wicon);
        icon4View = findViewById(R.id.wicon4);
        icon2View = findViewById(R.id.wicon2);
        stageView = this.findViewById(R.id.wstage);
    }

    /**
     * Besides setting the cached typeface on the text views, this starts the whole overlay GONE;
     * only bindLiveInfo makes it VISIBLE.
     */
    private void applyTypeface() {
        this.setVisibility(GONE);
        Typeface typeface = FontCache.loadTypeface(getContext());
        homeScoreView.setTypeface(typeface);
        awayScoreView.setTypeface(typeface);
        stageView.setTypeface(typeface);
        homeTeamView.setTypeface(typeface);
        awayTeamView.setTypeface(typeface);
        matchNameView.setTypeface(typeface);
    }

    /**
     * This overlay has no time view, so callers get null.
     */
    @Override
    public final TextView getTimeWaterView() {
        return null;
    }

    /**
     * Sections and penalties are not shown by this overlay, so these two updates do nothing.
     */
    @Override
    public void updateSection(boolean homeAttacking, String downText) {
    }

    @Override
    public void updatePenalty(int home, int away) {
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo live) {
        // Returns at once after the first successful setup, so the views are never registered with
        // the streaming manager twice.
        if (shown) return;
        // Setup waits until the clock reports prepareDone above zero and a status other than
        // "readyToRun". A null live, or a call that fails this test, leaves the overlay GONE and
        // shown false, so a later call can try again.
        if (live != null &&
                live.clock.getPrepareDone() > 0 &&
                !live.clock.getStatus().equals("readyToRun")) {
            this.setVisibility(VISIBLE);
            shown = true;

            // The icon-id maps are only checked for a key. A kit color with no entry gets no
            // background; otherwise the fill comes from AppConfig.bgColors for the same key,
            // inside a 2dp stroke.
            Integer homeResIdItem = AppConfig.bmIconResIds.get(live.homeLiveClothesColor);
            Integer awayResIdItem = AppConfig.bmIconResIds.get(live.awayLiveClothesColor);

            int stroke = WindowUtil.dpToPx(2);
            homeColorView.setBackground(homeResIdItem == null ? null : DrawableUtil.createRoundRectShape(stroke, AppConfig.bgColors.get(live.homeLiveClothesColor), 0, 0));
            awayColorView.setBackground(awayResIdItem == null ? null : DrawableUtil.createRoundRectShape(stroke, AppConfig.bgColors.get(live.awayLiveClothesColor), 0, 0));

            homeTeamView.setContent(live.homeTeamName);
            awayTeamView.setContent(live.awayTeamName);
            matchNameView.setContent(live.matchName);
            // If either score is negative, both sides show "-" instead of a number.
            if (live.homeScore < 0 || live.awayScore < 0) {
                homeScoreView.setText("-");
                awayScoreView.setText("-");
            } else {
                homeScoreView.setText(String.valueOf(live.homeScore));
                awayScoreView.setText(String.valueOf(live.awayScore));
            }

            // BasketballWaterView builds the stage label from the current section and the overtime
            // and shootout flags.
            stageView.setText(BasketballWaterView.getStageText(live.clock.getCurrentSection(), live.clock.getIsOverTime(), live.clock.getIsPenaltyShootout()));

            // Registers the board and content views with the streaming manager. The two score
            // views are passed with this as a second argument, and the three BMWalkOverlayView
            // instances attach themselves with the manager and this. These registrations are what
            // refreshOverlay acts on in the update methods.
            streamingManager.addOverlay(boardView);
            streamingManager.addOverlay(homeScoreView, this);
            streamingManager.addOverlay(awayScoreView, this);
            streamingManager.addOverlay(homeColorView);
            streamingManager.addOverlay(awayColorView);
            streamingManager.addOverlay(stageView);
            matchNameView.attachOverlay(streamingManager, this);
            homeTeamView.attachOverlay(streamingManager, this);
            awayTeamView.attachOverlay(streamingManager, this);

            //1秒以后隐藏
            boardView.postDelayed(() -> hideBoard(), 1000);
            // Each view's delayed hide is posted through that view itself. hideHomeColorDelayed
            // and hideHomeColor have the same effect. Once the color views are INVISIBLE,
            // updateHomeColor and updateAwayColor schedule no more hides.
            homeScoreView.postDelayed(() -> hideHomeScore(), 1000);
            awayScoreView.postDelayed(() -> hideAwayScore(), 1000);
            homeColorView.postDelayed(() -> hideHomeColorDelayed(), 1000);
            awayColorView.postDelayed(() -> hideAwayColorDelayed(), 1000);
            stageView.postDelayed(() -> hideStage(), 1000);
            matchNameView.postDelayed(() -> hideMatchName(), 1000);
            homeTeamView.postDelayed(() -> hideHomeTeam(), 1000);
            awayTeamView.postDelayed(() -> hideAwayTeam(), 1000);

            // The match icon is added to the stream only when the image loader reports completion,
            // so a failed load leaves it out. Its one-second hide counts from that moment, not
            // from setup.
            if (!ValidateUtil.isBlank(live.matchIcon)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(live.matchIcon, 4), iconView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Goes through the static accessors to get the outer instance's manager
                        // and icon view.
                        getStreamingManager(LiveScoreOverlay.this).addOverlay(getIconView(LiveScoreOverlay.this));
                        getIconView(LiveScoreOverlay.this).postDelayed(() -> hideIconView(), 1000);
                    }

                    private void hideIconView() {
                        getIconView(LiveScoreOverlay.this).setVisibility(INVISIBLE);
                    }
                });
            }
            // The two extra logos load only when branding is enabled and their URL is non-blank.
            // Each follows the same load, add and hide-after-one-second steps as the match icon.
            if (live.liveBrandingEnabled) {
                if (!ValidateUtil.isBlank(live.matchIcon4)) {
                    ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(live.matchIcon4, 4), icon4View, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            getStreamingManager(LiveScoreOverlay.this).addOverlay(getIcon4View(LiveScoreOverlay.this));
                            getIcon4View(LiveScoreOverlay.this).postDelayed(() -> hideIcon4View(), 1000);
                        }

                        private void hideIcon4View() {
                            getIcon4View(LiveScoreOverlay.this).setVisibility(INVISIBLE);
                        }
                    });
                }
                if (!ValidateUtil.isBlank(live.matchIcon2)) {
                    ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(live.matchIcon2, 4), icon2View, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            getStreamingManager(LiveScoreOverlay.this).addOverlay(getIcon2View(LiveScoreOverlay.this));
                            getIcon2View(LiveScoreOverlay.this).postDelayed(() -> hideIcon2View(), 1000);
                        }

                        private void hideIcon2View() {
                            getIcon2View(LiveScoreOverlay.this).setVisibility(INVISIBLE);
                        }
                    });
                }
            }

            // A positive liveOverlayBmbWatermark adds the watermark to the stream and hides it a
            // second later. Otherwise the watermark is made GONE and never registered.
            if (live.liveOverlayBmbWatermark > 0) {
                watermarkView.setVisibility(View.VISIBLE);
                streamingManager.addOverlay(watermarkView);
                watermarkView.postDelayed(() -> hideWatermark(), 1000);
            } else {
                watermarkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void updateScores(BMGameLiveInfo live) {
        // Before setup the score views are not registered, so the update is skipped. Unlike
        // bindLiveInfo, negative scores are written here as numbers, not as "-".
        if (!shown) return;

        homeScoreView.setText(String.valueOf(live.homeScore));
        awayScoreView.setText(String.valueOf(live.awayScore));

        // Pushes the new text to the stream through refreshOverlay on each registered score view.
        streamingManager.refreshOverlay(homeScoreView, true);
        streamingManager.refreshOverlay(awayScoreView, true);
    }

    @Override
    public final void updateStage(BMGameLiveInfo live) {
            // There is no shown check here, so this sets the text and calls refreshOverlay even
            // before bindLiveInfo has registered stageView.
            stageView.setText(BasketballWaterView.getStageText(live.clock.getCurrentSection(), live.clock.getIsOverTime(), live.clock.getIsPenaltyShootout()));

            streamingManager.refreshOverlay(stageView, true);
    }

    @Override
    public void updateHomeColor(String clothes) {
        if (!shown) return;

        // Looks up AppConfig.qyIconResIds, not the bmIconResIds map used in bindLiveInfo, to
        // decide whether the new color gets a background. The fill still comes from
        // AppConfig.bgColors.
        Integer homeResIdItem = AppConfig.qyIconResIds.get(clothes);

        homeColorView.setBackground(homeResIdItem == null ? null : DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(2), AppConfig.bgColors.get(clothes), 0, 0));

        streamingManager.refreshOverlay(homeColorView, true);

        // The view is still VISIBLE only if the one-second hide from bindLiveInfo has not fired
        // yet, and then one more hide is queued. Once the view is INVISIBLE, later color changes
        // only refresh the overlay.
        if (homeColorView.getVisibility() == VISIBLE) {
            homeColorView.postDelayed(() -> hideHomeColor(), 1000);
        }
    }

    @Override
    public final void updateAwayColor(String clothes) {
        if (!shown) return;

        // Same steps as updateHomeColor for the away side, including the qyIconResIds lookup.
        Integer resId = AppConfig.qyIconResIds.get(clothes);
        awayColorView.setBackground(resId == null ? null : DrawableUtil.createRoundRectShape(WindowUtil.dpToPx(2), AppConfig.bgColors.get(clothes), 0, 0));

        streamingManager.refreshOverlay(awayColorView, true);

        if (awayColorView.getVisibility() == VISIBLE) {
            awayColorView.postDelayed(() -> hideAwayColor(), 1000);
        }
    }

    /**
     * Does nothing, and shown stays true, so bindLiveInfo never repeats its setup on this
     * instance.
     */
    @Override
    public final void reset() {
    }

    private void hideHomeColor() {
        homeColorView.setVisibility(INVISIBLE);
    }

    private void hideAwayColor() {
        awayColorView.setVisibility(INVISIBLE);
    }

    private void hideHomeColorDelayed() {
        homeColorView.setVisibility(INVISIBLE);
    }

    private void hideAwayColorDelayed() {
        awayColorView.setVisibility(INVISIBLE);
    }

    private void hideWatermark() {
        watermarkView.setVisibility(INVISIBLE);
    }

    private void hideHomeTeam() {
        homeTeamView.setVisibility(INVISIBLE);
    }

    private void hideAwayTeam() {
        awayTeamView.setVisibility(INVISIBLE);
    }

    private void hideMatchName() {
        matchNameView.setVisibility(INVISIBLE);
    }

    private void hideBoard() {
        boardView.setVisibility(INVISIBLE);
    }

    private void hideStage() {
        stageView.setVisibility(INVISIBLE);
    }

    private void hideHomeScore() {
        homeScoreView.setVisibility(INVISIBLE);
    }

    private void hideAwayScore() {
        awayScoreView.setVisibility(INVISIBLE);
    }

    /**
     * Static accessors used by the image-loading listeners in bindLiveInfo to reach this
     * instance's views and streaming manager.
     */
    public static ImageView getIconView(LiveScoreOverlay self) {
        return self.iconView;
    }

    public static MediaStreamingManager getStreamingManager(LiveScoreOverlay self) {
        return self.streamingManager;
    }

    public static ImageView getIcon4View(LiveScoreOverlay self) {
        return self.icon4View;
    }

    public static ImageView getIcon2View(LiveScoreOverlay self) {
        return self.icon2View;
    }
}
