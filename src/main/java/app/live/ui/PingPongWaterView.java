/*
 * Builds a scoreboard watermark for a live stream and hands its child views to a
 * MediaStreamingManager as stream overlays. The view stays GONE until bindLiveInfo receives info
 * whose clock is prepared and not in "readyToRun". It then fills in team names, colours, scores,
 * penalties, match name and optional icons, and registers each as an overlay. One second later it
 * makes the local copies invisible, so they stop showing on screen. The `started` flag makes that
 * binding happen at most once, and every update method with a body returns early until it is set.
 * Each update rewrites text or colour and calls refreshOverlay so the streamed copy changes too.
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
import app.common.AppConfig;
import app.common.FontCache;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMGameStage;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;

public class PingPongWaterView extends LiveWaterViewBase {
    private ImageView icon2View;
    private ImageView icon4View;
    private View watermarkView;
    private TextView homeScoreView;
    private TextView awayScoreView;
    private TextView homePenaltyView;
    private View homeColorView;
    private View awayColorView;
    private TextView awayPenaltyView;
    private BMWalkOverlayView homeTeamView;
    private BMWalkOverlayView awayTeamView;
    private TextView matchNameView;
    private View boardView;
    private ImageView iconView;
    private MediaStreamingManager streamingManager;
    /**
     * Set once in bindLiveInfo. Nothing in this class clears it, including reset().
     */
    private boolean started = false;

    /**
     * Layout inflation and findViews must run before applyStyle, which styles the fields findViews
     * fills.
     */
    public PingPongWaterView(@NonNull Context context, MediaStreamingManager streamingManager) {
        super(context);
        inflate(context, R.layout.bm_pinpong_water_layout, this);
        findViews();
        applyStyle();
        initListeners();
        this.streamingManager = streamingManager;
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // After the first successful bind, later calls are ignored. New names, icons and watermark
        // settings are never applied, and changes reach the stream only through the update
        // methods.
        if (started) {
            return;
        }
        // When this rejects the info, `started` stays false, so a later call can still bind. A
        // null `liveInfo` is rejected, but `clock` must be non-null for any other info.
        if (liveInfo == null || liveInfo.clock.getPrepareDone() <= 0 || liveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }
        this.started = true;
        // A team colour is set only when bmIconResIds has an entry for the clothes colour.
        // Otherwise the colour view gets 0, which is fully transparent.
        Integer homeIcon = AppConfig.bmIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer awayIcon = AppConfig.bmIconResIds.get(liveInfo.awayLiveClothesColor);
        homeColorView.setBackgroundColor(homeIcon == null ? 0 : AppConfig.bgColors.get(liveInfo.homeLiveClothesColor));
        awayColorView.setBackgroundColor(awayIcon == null ? 0 : AppConfig.bgColors.get(liveInfo.awayLiveClothesColor));
        this.homeTeamView.setContent(liveInfo.homeTeamName);
        this.awayTeamView.setContent(liveInfo.awayTeamName);
        this.matchNameView.setText(liveInfo.matchName);
        // Both scores are shown only when both are non-negative. If either one is negative, both
        // sides show "-".
        if (liveInfo.homeScore >= 0 && liveInfo.awayScore >= 0) {
            homeScoreView.setText(String.valueOf(liveInfo.homeScore));
            awayScoreView.setText(String.valueOf(liveInfo.awayScore));
        } else {
            homeScoreView.setText("-");
            awayScoreView.setText("-");
        }
        // Penalty views take the game stage scores, except while the clock status is "halt", when
        // both show "0". They show "-" if there is no stage or either stage score is negative.
        if (liveInfo.gameStage != null &&
                liveInfo.gameStage.getHomeScore() >= 0 && liveInfo.gameStage.getAwayScore() >= 0) {
            if ("halt".equals(liveInfo.clock.getStatus())) {
                this.homePenaltyView.setText("0");
                this.awayPenaltyView.setText("0");
            } else {
                this.homePenaltyView.setText(String.valueOf(liveInfo.gameStage.getHomeScore()));
                this.awayPenaltyView.setText(String.valueOf(liveInfo.gameStage.getAwayScore()));
            }
        } else {
            homePenaltyView.setText("-");
            awayPenaltyView.setText("-");
        }

        // The board is the only overlay here added without this view as a second argument.
        streamingManager.addOverlay(boardView);
        streamingManager.addOverlay(homeScoreView, this);
        streamingManager.addOverlay(awayScoreView, this);
        streamingManager.addOverlay(homePenaltyView, this);
        streamingManager.addOverlay(awayPenaltyView, this);
        streamingManager.addOverlay(homeColorView, this);
        streamingManager.addOverlay(awayColorView, this);
        streamingManager.addOverlay(matchNameView, this);
        // The team name views register their own overlays through attachOverlay.
        homeTeamView.attachOverlay(streamingManager, this);
        awayTeamView.attachOverlay(streamingManager, this);
        // 加入推流叠加层后，1秒后隐藏本地视图
        boardView.postDelayed(() -> hideBoard(), 1000L);
        homeScoreView.postDelayed(() -> hideHomeScore(), 1000L);
        awayScoreView.postDelayed(() -> hideAwayScore(), 1000L);
        homePenaltyView.postDelayed(() -> hideHomePenalty(), 1000L);
        awayPenaltyView.postDelayed(() -> hideAwayPenalty(), 1000L);
        homeColorView.postDelayed(() -> hideHomeColor(), 1000L);
        awayColorView.postDelayed(() -> hideAwayColor(), 1000L);
        matchNameView.postDelayed(() -> hideMatchName(), 1000L);
        homeTeamView.postDelayed(() -> hideHomeTeam(), 1000L);
        awayTeamView.postDelayed(() -> hideAwayTeam(), 1000L);

        // Each icon is added as an overlay only once its image has finished loading, so the stream
        // picks up the loaded bitmap. It is then hidden locally one second later. A blank URL adds
        // no overlay at all.
        if (!ValidateUtil.isBlank(liveInfo.matchIcon)){
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon, 4), iconView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    streamingManager.addOverlay(iconView);
                    iconView.postDelayed(() -> hideIcon(), 1000L);
                }

                private void hideIcon() {
                    iconView.setVisibility(View.INVISIBLE);
                }
            });
        }

        // The two branding icons are used only when branding is enabled for the live game.
        if (liveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(liveInfo.matchIcon4)){
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon4, 4), icon4View, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamingManager.addOverlay(icon4View);
                        icon4View.postDelayed(() -> hideIcon4(), 1000L);
                    }

                    private void hideIcon4() {
                        icon4View.setVisibility(View.INVISIBLE);
                    }
                });
            }

            if (!ValidateUtil.isBlank(liveInfo.matchIcon2)){
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon2, 4), icon2View, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamingManager.addOverlay(icon2View);
                        icon2View.postDelayed(() -> hideIcon2(), 1000L);
                    }

                    private void hideIcon2() {
                        icon2View.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        // A watermark value of 0 or less makes the view GONE and never registers it as an overlay.
        if (liveInfo.liveOverlayBmbWatermark > 0) {
            watermarkView.setVisibility(View.VISIBLE);
            streamingManager.addOverlay(watermarkView);
            watermarkView.postDelayed(() -> hideWatermark(), 1000L);
        } else {
            watermarkView.setVisibility(View.GONE);
        }
    }

    private void applyStyle() {
        // The match name background fades from transparent on the left to nearly opaque black on
        // the right.
        matchNameView.setBackground(DrawableUtil.createGradientShape(
                new int[]{0x00000000, 0x33000000, 0x66000000, 0x99000000, 0xAA000000, 0xDD000000},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0
        ));

        // 在拿到直播信息之前保持隐藏
        this.setVisibility(View.GONE);

        // One typeface from FontCache is shared by every text view of the board.
        Typeface typeface = FontCache.loadTypeface(getContext());
        homeScoreView.setTypeface(typeface);
        awayScoreView.setTypeface(typeface);
        homePenaltyView.setTypeface(typeface);
        awayPenaltyView.setTypeface(typeface);
        homeTeamView.setTypeface(typeface);
        awayTeamView.setTypeface(typeface);
        matchNameView.setTypeface(typeface);
    }

    private void findViews() {
        homeScoreView = findViewById(R.id.whomeScore);
        awayScoreView = findViewById(R.id.wawayScore);
        homePenaltyView = findViewById(R.id.whomePenalty);
        awayPenaltyView = findViewById(R.id.wawayPenalty);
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
    }

    private void initListeners() {
    }

    private void hideBoard(){
        boardView.setVisibility(View.INVISIBLE);
    }

    private void hideMatchName(){
        matchNameView.setVisibility(View.INVISIBLE);
    }
    private void hideHomeColor(){
        homeColorView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeColorDelayed(){
        homeColorView.setVisibility(View.INVISIBLE);
    }
    private void hideAwayColor(){
        awayColorView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayColorDelayed(){
        awayColorView.setVisibility(View.INVISIBLE);
    }
    private void hideHomePenalty(){
        homePenaltyView.setVisibility(View.INVISIBLE);
    }
    private void hideAwayPenalty(){
        awayPenaltyView.setVisibility(View.INVISIBLE);
    }
    private void hideHomeScore(){
        homeScoreView.setVisibility(View.INVISIBLE);
    }
    private void hideAwayScore(){
        awayScoreView.setVisibility(View.INVISIBLE);
    }
    private void hideHomeTeam(){
        homeTeamView.setVisibility(View.INVISIBLE);
    }
    private void hideAwayTeam(){
        awayTeamView.setVisibility(View.INVISIBLE);
    }
    private void hideWatermark(){
        watermarkView.setVisibility(View.INVISIBLE);
    }

    /**
     * This checks qyIconResIds, not the bmIconResIds map that bindLiveInfo uses, so the same
     * colour name can end up transparent here. The hide is posted again only while the local view
     * is still visible, for example during the first second after binding.
     */
    @Override
    public void updateHomeColor(String teamColor) {
        if (!started) {
            return;
        }
        Integer resId = AppConfig.qyIconResIds.get(teamColor);

        homeColorView.setBackgroundColor(resId == null ? 0 : AppConfig.bgColors.get(teamColor));
        streamingManager.refreshOverlay(homeColorView, true);
        if (homeColorView.getVisibility() == View.VISIBLE) {
            homeColorView.postDelayed(() -> hideHomeColorDelayed(), 1000L);
        }
    }

    @Override
    public final void updateAwayColor(String teamColor) {
        if (!started) {
            return;
        }
        Integer resId = AppConfig.qyIconResIds.get(teamColor);

        awayColorView.setBackgroundColor(resId == null ? 0 : AppConfig.bgColors.get(teamColor));
        streamingManager.refreshOverlay(awayColorView, true);
        if (awayColorView.getVisibility() == View.VISIBLE) {
            awayColorView.postDelayed(() -> hideAwayColorDelayed(), 1000L);
        }
    }

    /**
     * Unlike bindLiveInfo, negative scores are written as numbers, not as "-". While the clock is
     * halted, both penalty views are reset to "0" and their overlays refreshed as well.
     */
    @Override
    public final void updateScores(BMGameLiveInfo liveInfo) {
        if (!started) {
            return;
        }
        homeScoreView.setText(String.valueOf(liveInfo.homeScore));
        awayScoreView.setText(String.valueOf(liveInfo.awayScore));
        streamingManager.refreshOverlay(homeScoreView, true);
        streamingManager.refreshOverlay(awayScoreView, true);
        if ("halt".equals(liveInfo.clock.getStatus())) {
            this.homePenaltyView.setText("0");
            this.awayPenaltyView.setText("0");
            streamingManager.refreshOverlay(homePenaltyView, true);
            streamingManager.refreshOverlay(awayPenaltyView, true);
        }
    }

    @Override
    public final void updateStage(BMGameLiveInfo liveInfo) {
    }

    /**
     * The penalty values are written exactly as given and pushed to the stream.
     */
    @Override
    public final void updatePenalty(int homePenalty, int awayPenalty) {
        if (!started) {
            return;
        }
        homePenaltyView.setText(String.valueOf(homePenalty));
        awayPenaltyView.setText(String.valueOf(awayPenalty));
        streamingManager.refreshOverlay(homePenaltyView, true);
        streamingManager.refreshOverlay(awayPenaltyView, true);
    }

    @Override
    public void updateSection(boolean homeAttacking, String downText) {
    }

    @Override
    public final void reset() {
    }

    /**
     * This board has no time view, so callers get null and must handle it.
     */
    @Override
    public final TextView getTimeWaterView() {
        return null;
    }
}
