/*
 * Builds the score board watermark that is pushed into the outgoing stream. Once the game is
 * prepared and past readyToRun, bindLiveInfo fills the views, registers them as overlays with the
 * streaming manager and hides each on-screen view one second later. After that the update methods
 * change the text or colour and call refreshOverlay; each returns early until overlayShown is set.
 * Match icons load asynchronously and become overlays only when their load completes.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppConfig;
import app.common.FontCache;
import app.util.ImageLoadUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMGameStage;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

public class ScoreOverlayView extends LiveWaterViewBase {//水印（比分板，字幕和图标）
    /**
     * Assigned last in the constructor and first used by bindLiveInfo, so it must not be touched
     * during construction.
     */
    private MediaStreamingManager streamManager;
    private TextView homeScoreText;
    private TextView awayScoreText;
    private TextView homePenaltyText;
    private TextView awayPenaltyText;
    private BMWalkOverlayView homeTeamView;
    private BMWalkOverlayView awayTeamView;
    private TextView matchNameText;
    private View homeColorView;
    private View awayColorView;
    private View boardView;//比分板
    private View brandView;//品牌
    private  ImageView icon1Image;//赛事icon1
    private  ImageView icon4Image;//赛事icon4
    private  ImageView icon2Image;//赛事icon2

    /**
     * Set once by bindLiveInfo and not cleared by any method here, so overlay setup runs at most
     * once and the update methods act only after it.
     */
    private boolean overlayShown;

    /**
     * Inflate must come before bindViews; applyStyles then sets the view GONE, so nothing shows
     * until bindLiveInfo makes it visible.
     */
    public ScoreOverlayView(@NonNull Context context, MediaStreamingManager streamManager) {
        super(context);
        FrameLayout.inflate(context, R.layout.bm_yumao_water_layout, this);
        bindViews();
        applyStyles();
        initState();
        this.streamManager = streamManager;
    }

    private void initState() {
    }

    private void bindViews() {
        homeScoreText = (TextView) findViewById(R.id.whomeScore);
        awayScoreText = (TextView) findViewById(R.id.wawayScore);
        homePenaltyText = (TextView) findViewById(R.id.whomePenalty);
        awayPenaltyText = (TextView) findViewById(R.id.wawayPenalty);
        homeTeamView = (BMWalkOverlayView) findViewById(R.id.whomeTeam);
        awayTeamView = (BMWalkOverlayView) findViewById(R.id.wawayTeam);
        matchNameText = (TextView) findViewById(R.id.wmatchName);
        homeColorView = findViewById(R.id.whomeColor);
        awayColorView = findViewById(R.id.wawayColor);
        boardView = findViewById(R.id.wboard);
        brandView = findViewById(R.id.wbm);
        icon1Image = (ImageView) findViewById(R.id.wicon);
        icon4Image = (ImageView) findViewById(R.id.wicon4);
        icon2Image = (ImageView) findViewById(R.id.wicon2);
    }

    // 以下方法在叠加层添加后隐藏本地视图
    private void hideHomePenalty() {
        homePenaltyText.setVisibility(View.INVISIBLE);
    }

    private void hideAwayPenalty() {
        awayPenaltyText.setVisibility(View.INVISIBLE);
    }

    private void hideHomeColor() {
        homeColorView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayColor() {
        awayColorView.setVisibility(View.INVISIBLE);
    }

    private void hideMatchName() {
        matchNameText.setVisibility(View.INVISIBLE);
    }

    /**
     * Same effect as hideAwayColor, but it is the method that updateAwayColor schedules.
     */
    private void hideAwayColorAfterRefresh() {
        awayColorView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeColorAfterRefresh() {
        homeColorView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeTeam() {
        homeTeamView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayTeam() {
        awayTeamView.setVisibility(View.INVISIBLE);
    }

    private void hideBrand() {
        brandView.setVisibility(View.INVISIBLE);
    }

    private void hideBoard() {
        boardView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeScore() {
        homeScoreText.setVisibility(View.INVISIBLE);
    }

    private void hideAwayScore() {
        awayScoreText.setVisibility(View.INVISIBLE);
    }

    private void hideIcon1() {
        icon1Image.setVisibility(View.INVISIBLE);
    }

    private void hideIcon4() {
        icon4Image.setVisibility(View.INVISIBLE);
    }

    private void hideIcon2() {
        icon2Image.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // Second and later calls return here, so overlays are added once and later changes go
        // through the update methods.
        if (overlayShown) {
            return;
        }
        if (liveInfo == null) {
            return;
        }
        // Not prepared, or still readyToRun, returns before overlayShown is set, so a later call
        // can still do the setup.
        if (liveInfo.clock.getPrepareDone() <= 0) {
            return;
        }

        if (liveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        }
        setVisibility(VISIBLE);
        overlayShown = true;
        // The icon map only decides whether the colour is known: a missing key gives a transparent
        // swatch, and a known one takes its colour from bgColors.
        Integer summaryIconId = AppConfig.bmIconResIds.get(liveInfo.homeLiveClothesColor);
        Integer white = AppConfig.bmIconResIds.get(liveInfo.awayLiveClothesColor);
        homeColorView.setBackgroundColor(summaryIconId == null ? Color.TRANSPARENT : AppConfig.bgColors.get(liveInfo.homeLiveClothesColor));
        awayColorView.setBackgroundColor(white == null ? Color.TRANSPARENT : AppConfig.bgColors.get(liveInfo.awayLiveClothesColor));
        homeTeamView.setContent(liveInfo.homeTeamName);
        awayTeamView.setContent(liveInfo.awayTeamName);
        matchNameText.setText(liveInfo.matchName);
        // Scores show only when both are non-negative; with home 2 and away -1 both fields show
        // "-".
        if (liveInfo.homeScore >= 0 && liveInfo.awayScore >= 0) {
            homeScoreText.setText(String.valueOf(liveInfo.homeScore));
            awayScoreText.setText(String.valueOf(liveInfo.awayScore));
        } else {
            homeScoreText.setText("-");
            awayScoreText.setText("-");
        }
        BMGameStage gameStage = liveInfo.gameStage;//gameStage，有关点球大战的比分
        // The penalty fields show "-" when there is no stage or either stage score is negative,
        // "0" while the clock is in halt, and the stage scores otherwise.
        if (gameStage == null || gameStage.getHomeScore() < 0 || gameStage.getAwayScore() < 0) {
            homePenaltyText.setText("-");
            awayPenaltyText.setText("-");
        } else {
            if ("halt".equals(liveInfo.clock.getStatus())) {
                homePenaltyText.setText("0");
                awayPenaltyText.setText("0");
            } else {
                homePenaltyText.setText(String.valueOf(gameStage.getHomeScore()));
                awayPenaltyText.setText(String.valueOf(gameStage.getAwayScore()));
            }
        }
        // The fields must hold their text and colours before they are added here as overlays.
        streamManager.addOverlay(boardView);
        streamManager.addOverlay(homeScoreText, this);
        streamManager.addOverlay(awayScoreText, this);
        streamManager.addOverlay(homePenaltyText, this);
        streamManager.addOverlay(awayPenaltyText, this);
        streamManager.addOverlay(homeColorView, this);
        streamManager.addOverlay(awayColorView, this);
        streamManager.addOverlay(matchNameText, this);
        homeTeamView.attachOverlay(streamManager, this);
        awayTeamView.attachOverlay(streamManager, this);
        // Each hide is posted to its view's message queue and runs 1000 ms later on the UI thread,
        // after the overlays have been registered.
        boardView.postDelayed(this::hideBoard, 1000L);//用于在运行主线程中处理消息
        homeScoreText.postDelayed(this::hideHomeScore, 1000L);
        awayScoreText.postDelayed(this::hideAwayScore, 1000L);
        homePenaltyText.postDelayed(this::hideHomePenalty, 1000L);
        awayPenaltyText.postDelayed(this::hideAwayPenalty, 1000L);
        homeColorView.postDelayed(this::hideHomeColor, 1000L);
        awayColorView.postDelayed(this::hideAwayColor, 1000L);
        matchNameText.postDelayed(this::hideMatchName, 1000L);
        homeTeamView.postDelayed(this::hideHomeTeam, 1000L);
        awayTeamView.postDelayed(this::hideAwayTeam, 1000L);
        // A blank icon URL is skipped; otherwise the overlay is added and the hide scheduled only
        // in onLoadingComplete, so a failed load adds no overlay.
        if (!ValidateUtil.isBlank(liveInfo.matchIcon)) {//matchIcon，赛事icon1
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon, 4), icon1Image, new SimpleImageLoadingListener() {//根据链接添加图标判断
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    streamManager.addOverlay(icon1Image);
                    icon1Image.postDelayed(ScoreOverlayView.this::hideIcon1, 1000L);
                }
            });
        }
        // Icons 4 and 2 are loaded only when branding is enabled, each on the same blank check and
        // load-then-add path as icon 1.
        if (liveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(liveInfo.matchIcon4)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon4, 4), icon4Image, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamManager.addOverlay(icon4Image);
                        icon4Image.postDelayed(ScoreOverlayView.this::hideIcon4, 1000L);
                    }
                });
            }
            if (!ValidateUtil.isBlank(liveInfo.matchIcon2)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(liveInfo.matchIcon2, 4), icon2Image, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        streamManager.addOverlay(icon2Image);
                        icon2Image.postDelayed(ScoreOverlayView.this::hideIcon2, 1000L);
                    }
                });
            }
        }
        // A positive watermark flag shows and adds the brand, then hides the on-screen copy after
        // a second; otherwise the brand is GONE and never added.
        if (liveInfo.liveOverlayBmbWatermark > 0) {//出品判断
            brandView.setVisibility(VISIBLE);
            streamManager.addOverlay(brandView);//把品牌正常显示
            brandView.postDelayed(this::hideBrand, 1000L);//1秒之后，隐藏品牌
        } else {
            brandView.setVisibility(GONE);
        }
    }

    @Override
    public void updateSection(boolean homeAttacking, String downText) {
    }


    @Override
    public final void updateScores(BMGameLiveInfo liveInfo) {

        if (!overlayShown) {
            return;
        }

        homeScoreText.setText(String.valueOf(liveInfo.homeScore));
        awayScoreText.setText(String.valueOf(liveInfo.awayScore));
        streamManager.refreshOverlay(homeScoreText, true);
        streamManager.refreshOverlay(awayScoreText, true);
        if ("halt".equals(liveInfo.clock.getStatus())) {
            homePenaltyText.setText("0");
            awayPenaltyText.setText("0");
            streamManager.refreshOverlay(homePenaltyText, true);
            streamManager.refreshOverlay(awayPenaltyText, true);
        }
    }

    @Override
    public final void updateStage(BMGameLiveInfo liveInfo) {
    }

    @Override
    public void updateHomeColor(String color) {
        if (!overlayShown) {
            return;
        }
        Integer resId = AppConfig.qyIconResIds.get(color);
        homeColorView.setBackgroundColor(resId == null ? Color.TRANSPARENT : AppConfig.bgColors.get(color));
        streamManager.refreshOverlay(homeColorView, true);
        if (homeColorView.getVisibility() == View.VISIBLE) {
            homeColorView.postDelayed(this::hideHomeColorAfterRefresh, 1000L);
        }
    }

    @Override
    public final void updateAwayColor(String color) {
        if (!overlayShown) {
            return;
        }
        Integer resId = AppConfig.qyIconResIds.get(color);
        awayColorView.setBackgroundColor(resId == null ? Color.TRANSPARENT : AppConfig.bgColors.get(color));
        streamManager.refreshOverlay(awayColorView, true);
        if (awayColorView.getVisibility() == View.VISIBLE) {
            awayColorView.postDelayed(this::hideAwayColorAfterRefresh, 1000L);
        }
    }

    @Override
    public final void updatePenalty(int homeScore, int awayScore) {

        if (!overlayShown) {
            return;
        }

        homePenaltyText.setText(String.valueOf(homeScore));
        awayPenaltyText.setText(String.valueOf(awayScore));
        streamManager.refreshOverlay(homePenaltyText, true);
        streamManager.refreshOverlay(awayPenaltyText, true);
    }

    @Override
    public final void reset() {
    }



    private void applyStyles() {
        // The match name background fades from transparent to dark from left to right.
        matchNameText.setBackground(DrawableUtil.createGradientShape(new int[]{0x00000000, 0x33000000, 0x66000000, 0x99000000, 0xAA000000, 0xDD000000}, GradientDrawable.Orientation.LEFT_RIGHT, 0));
        setVisibility(View.GONE);
        // 设置字体
        Typeface typeface = FontCache.loadTypeface(getContext());
        homeScoreText.setTypeface(typeface);
        awayScoreText.setTypeface(typeface);
        homePenaltyText.setTypeface(typeface);
        awayPenaltyText.setTypeface(typeface);
        homeTeamView.setTypeface(typeface);
        awayTeamView.setTypeface(typeface);
        matchNameText.setTypeface(typeface);
    }

    @Override
    public final TextView getTimeWaterView() {
        return null;
    }

}
