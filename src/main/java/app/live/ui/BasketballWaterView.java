/*
 * Draws a basketball score watermark from a layout and feeds its parts to a MediaStreamingManager
 * as stream overlays. The constructor inflates, binds and styles the views and leaves the whole
 * view GONE, so nothing shows until bindLiveInfo receives a live-info object whose clock is
 * prepared and not in the readyToRun status. bindLiveInfo sets the started flag, fills in colors,
 * names, scores and stage, and registers the overlays, then hides each on-screen view after one
 * second. Later score and color updates change only text or colors and refresh the matching
 * overlay, and they return at once while started is false.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ImageLoadUtil;
import app.common.FontCache;
import app.common.AppConfig;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;

/**
 * 篮球直库的水印
 */

public class BasketballWaterView extends LiveWaterViewBase {

    private TextView homeScoreView;
    private TextView awayScoreView;
    private BMWalkOverlayView homeTeamView;
    private BMWalkOverlayView awayTeamView;
    private TextView matchNameView;
    private View homeColorView;
    private View awayColorView;
    private TextView stageView;
    private View boardView;
    private View bmView;
    /**
     * Set by bindLiveInfo and never cleared. It stops a second bind and keeps updateScores and the
     * color updates from refreshing overlays that were never added.
     */
    private boolean started;

    /**
     * Used for every addOverlay and refreshOverlay call. It is assigned after the setup calls, so
     * none of bindViews, applyStyles or initExtras may use it.
     */
    private MediaStreamingManager streamingManager;
    private ImageView iconView;
    private ImageView icon4View;
    private ImageView icon2View;

    public BasketballWaterView(@NonNull Context context, MediaStreamingManager mediaStreamingManager) {
        super(context);
        inflate(context, R.layout.bm_basketball_water_layout, this);
        // bindViews must run right after inflation and before applyStyles, which dereferences the
        // bound fields.
        this.bindViews();
        this.applyStyles();
        this.initExtras();
        this.streamingManager = mediaStreamingManager;
    }

    private void initExtras() {

    }

    private void applyStyles() {
        // The match-name background fades left to right, from fully transparent to mostly opaque
        // black, over six alpha steps.
        matchNameView.setBackground(DrawableUtil.createGradientShape(new int[]{0x00000000, 0x33000000, 0x66000000, 0x99000000, 0xAA000000, 0xDD000000}, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        // Starts hidden; bindLiveInfo is the only place that makes the view visible.
        setVisibility(GONE);

        // One shared typeface is applied to every text-bearing view, including both team views.
        Typeface typeface = FontCache.loadTypeface(getContext());
        homeScoreView.setTypeface(typeface);
        awayScoreView.setTypeface(typeface);
        stageView.setTypeface(typeface);
        homeTeamView.setTypeface(typeface);
        awayTeamView.setTypeface(typeface);
        matchNameView.setTypeface(typeface);
    }

    private void bindViews() {
        homeScoreView = (TextView) findViewById(R.id.whomeScore);
        awayScoreView = (TextView) findViewById(R.id.wawayScore);
        homeTeamView = (BMWalkOverlayView) findViewById(R.id.whomeTeam);
        awayTeamView = (BMWalkOverlayView) findViewById(R.id.wawayTeam);
        matchNameView = (TextView) findViewById(R.id.wmatchName);
        homeColorView = findViewById(R.id.whomeColor);
        awayColorView = findViewById(R.id.wawayColor);
        stageView = (TextView) findViewById(R.id.wstage);
        boardView = findViewById(R.id.wboard);
        bmView = findViewById(R.id.wbm);
        iconView = (ImageView) findViewById(R.id.wicon);
        icon4View = (ImageView) findViewById(R.id.wicon4);
        icon2View = (ImageView) findViewById(R.id.wicon2);
    }

    @Override
    public final void reset() {

    }

    @Override
    public final TextView getTimeWaterView() {
        // This layout has no time view, so callers get null and must handle it.
        return null;
    }

    @Override
    public final void updateScores(BMGameLiveInfo liveInfo) {
        // Before a successful bind the score views are not overlays yet, so the update is dropped.
        if (!started) {
            return;
        }
        // Scores are printed as they are here; the '-' placeholder for negative values is applied
        // only in bindLiveInfo.
        homeScoreView.setText(String.valueOf(liveInfo.homeScore));
        awayScoreView.setText(String.valueOf(liveInfo.awayScore));
        // Each changed view is refreshed on its own so the stream redraws that overlay with the
        // new text.
        streamingManager.refreshOverlay(homeScoreView, true);
        streamingManager.refreshOverlay(awayScoreView, true);
    }

    @Override
    public final void updateStage(BMGameLiveInfo liveInfo) {
        // Recomputes the label from the clock's section, overtime flag and shootout flag, then
        // refreshes the stage overlay.
        stageView.setText(getStageText(liveInfo.clock.getCurrentSection(), liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));
        streamingManager.refreshOverlay(stageView, true);
    }

    /**
     * Maps clock values to a stage label in a fixed order. A positive penalty flag comes first,
     * then a positive overtime flag, then each of sections 1 to 8 gets its own label. Any other
     * section, such as 0, 9 or a negative value, falls back to the section-1 label. Example:
     * section 4 with isOverTime 1 and isPenalty 0 returns the overtime label, not the section-4
     * one.
     */
    public static String getStageText(int section, int isOverTime, int isPenalty) {
        if (isPenalty > 0) {
            return "点球大战";
        }
        if (isOverTime > 0) {
            return "加时赛";
        }
        if (section == 1) {
            return "第一节";
        }
        if (section == 2) {
            return "第二节";
        }
        if (section == 3) {
            return "第三节";
        }
        if (section == 4) {
            return "第四节";
        }
        if (section == 5) {
            return "第五节";
        }
        if (section == 6) {
            return "第六节";
        }
        if (section == 7) {
            return "第七节";
        }
        if (section == 8) {
            return "第八节";
        }
        return "第一节";
    }

    @Override
    public void updateSection(boolean homeAttacking, String downText) {

    }

    @Override
    public void updatePenalty(int homePenaltyGoalTimes, int awayPenaltyGoalTimes) {

    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // After one successful bind, every later call returns immediately.
        if (started) return;

        // The null check comes first, so the clock is read only on a real object. An unprepared
        // clock (prepareDone 0 or less) or the readyToRun status leaves the view hidden and
        // started false, so a later call can try again.
        if (liveInfo == null ||
                liveInfo.clock.getPrepareDone() <= 0 ||
                liveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        }
        setVisibility(VISIBLE);
        this.started = true;
        // A color key missing from AppConfig.bgColors falls back to 0, which is fully transparent.
        Integer c = AppConfig.bgColors.get(liveInfo.homeLiveClothesColor);
        if (c == null) {
            c = 0;
        }
        homeColorView.setBackgroundColor(c);
        // Score text is black on an opaque white swatch (0xffffffff) and white on anything else,
        // including the transparent fallback. The Integer is unboxed for this comparison.
        if (c == 0xffffffff) {
            homeScoreView.setTextColor(0xff000000);
        } else {
            homeScoreView.setTextColor(0xffffffff);
        }

        // The same lookup, fallback and contrast rule apply to the away side, reusing c.
        c = AppConfig.bgColors.get(liveInfo.awayLiveClothesColor);
        if (c == null) {
            c = 0;
        }
        awayColorView.setBackgroundColor(c);
        if (c == 0xffffffff) {
            awayScoreView.setTextColor(0xff000000);
        } else {
            awayScoreView.setTextColor(0xffffffff);
        }

        homeTeamView.setContent(liveInfo.homeTeamName);
        awayTeamView.setContent(liveInfo.awayTeamName);
        matchNameView.setText(liveInfo.matchName);

        int homeScore = liveInfo.homeScore;
        int awayScore = liveInfo.awayScore;
        // If either score is negative both views show '-'. For example, home 12 and away -1
        // display as '-' and '-'.
        if (homeScore < 0 || awayScore < 0) {
            homeScoreView.setText("-");
            awayScoreView.setText("-");
        } else {
            homeScoreView.setText(String.valueOf(homeScore));
            awayScoreView.setText(String.valueOf(awayScore));
        }
        stageView.setText(getStageText(liveInfo.clock.getCurrentSection(), liveInfo.clock.getIsOverTime(), liveInfo.clock.getIsPenaltyShootout()));

        // The views are registered as stream overlays, then hidden on screen after a second
        streamingManager.addOverlay(matchNameView);
        streamingManager.addOverlay(boardView);
        streamingManager.addOverlay(stageView);
        streamingManager.addOverlay(homeScoreView);
        streamingManager.addOverlay(awayScoreView);
        // The team views register their own overlays through attachOverlay instead of addOverlay.
        homeTeamView.attachOverlay(streamingManager, this);
        awayTeamView.attachOverlay(streamingManager, this);
        // Each hide method uses INVISIBLE, so layout positions are kept, and nothing here removes
        // the overlays added above.
        boardView.postDelayed(() -> hideBoard(), 1000);
        stageView.postDelayed(() -> hideStage(), 1000);
        homeScoreView.postDelayed(() -> hideHomeScore(), 1000);
        awayScoreView.postDelayed(() -> hideAwayScore(), 1000);
        matchNameView.postDelayed(() -> hideMatchName(), 1000);
        homeTeamView.postDelayed(() -> hideHomeTeam(), 1000);
        awayTeamView.postDelayed(() -> hideAwayTeamView(), 1000);

        // Icons are optional, and a blank value skips the load. Each URL is passed through cropUrl
        // with the argument 4 before loading.
        if (!ValidateUtil.isBlank(liveInfo.matchIcon)) {
            String url = app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon, 4);
            ImageLoadUtil.displayWithListener(url, iconView, new SimpleImageLoadingListener() {

                private void hideIcon() {
                    iconView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The icon becomes an overlay only after its bitmap has loaded, so a failed
                    // load never adds it. Its one-second hide timer starts at load completion, not
                    // at bind time.
                    streamingManager.addOverlay(iconView);
                    iconView.postDelayed(() -> hideIcon(), 1000);
                }
            });
        }

        // The two extra icons load only when branding is enabled, and each follows the same load,
        // overlay, then hide sequence.
        if (liveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(liveInfo.matchIcon4)) {
                String url = app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon4, 4);
                ImageLoadUtil.displayWithListener(url, icon4View, new SimpleImageLoadingListener() {

                    private void hideIcon4() {
                        icon4View.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamingManager.addOverlay(icon4View);
                        icon4View.postDelayed(() -> hideIcon4(), 1000);
                    }
                });
            }

            if (!ValidateUtil.isBlank(liveInfo.matchIcon2)) {
                String url = app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon2, 4);
                ImageLoadUtil.displayWithListener(url, icon2View, new SimpleImageLoadingListener() {

                    private void hideIcon2() {
                        icon2View.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamingManager.addOverlay(icon2View);
                        icon2View.postDelayed(() -> hideIcon2(), 1000);
                    }
                });
            }
        }

        // A positive flag shows bmView, adds it as an overlay and hides it on screen after a
        // second like the other parts. Zero or less makes it GONE, and it is never added.
        if (liveInfo.liveOverlayBmbWatermark > 0) {
            this.bmView.setVisibility(VISIBLE);
            streamingManager.addOverlay(this.bmView);
            bmView.postDelayed(() -> hideBmView(), 1000);
        } else {
            bmView.setVisibility(GONE);
        }
    }

    @Override
    public final void updateAwayColor(String color) {
        // Ignored before binding. An unknown color key changes nothing here, whereas bindLiveInfo
        // falls back to transparent.
        if (!started) return;

        Integer c = AppConfig.bgColors.get(color);
        if (c != null) {
            awayColorView.setBackgroundColor(c);
            // The color view itself is never added as an overlay, so the board overlay is
            // refreshed. The score overlay is refreshed after its text color changes.
            streamingManager.refreshOverlay(boardView, true);
            if (c == 0xffffffff) {
                awayScoreView.setTextColor(0xff000000);
            } else {
                awayScoreView.setTextColor(0xffffffff);
            }
            streamingManager.refreshOverlay(awayScoreView, true);
        }
    }

    @Override
    public void updateHomeColor(String color) {
        // This mirrors updateAwayColor for the home swatch and score, with the same guard and
        // unknown-key behavior.
        if (!started) return;

        Integer c = AppConfig.bgColors.get(color);
        if (c != null) {
            homeColorView.setBackgroundColor(c);
            streamingManager.refreshOverlay(boardView, true);
            if (c == 0xffffffff) {
                homeScoreView.setTextColor(0xff000000);
            } else {
                homeScoreView.setTextColor(0xffffffff);
            }
            streamingManager.refreshOverlay(homeScoreView, true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden view's space in the layout.
     */
    private void hideBoard() {
        boardView.setVisibility(View.INVISIBLE);
    }

    private void hideStage() {
        stageView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeScore() {
        homeScoreView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayScore() {
        awayScoreView.setVisibility(View.INVISIBLE);
    }

    private void hideMatchName() {
        matchNameView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeTeam() {
        homeTeamView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayTeamView() {
        awayTeamView.setVisibility(View.INVISIBLE);
    }

    private void hideBmView() {
        bmView.setVisibility(View.INVISIBLE);
    }
}
