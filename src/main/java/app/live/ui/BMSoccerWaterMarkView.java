/*
 * Renders the football score watermark into the outgoing stream through a Qiniu
 * MediaStreamingManager. The first bindLiveInfo after kick-off fills the layout's views, registers
 * them as overlays and sets each source view invisible one second later. The started flag keeps
 * later binds from registering them again. The colour, score and reset methods ignore calls until
 * started is set; after that they change a view's image or text and call refreshOverlay so the
 * stream shows the new content.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ImageLoadUtil;
import app.common.AppConfig;
import app.common.FontCache;
import app.util2.ValidateUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.widget.BMWalkOverlayView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

/*
 足球比赛水印层
 */
public class BMSoccerWaterMarkView extends LiveWaterViewBase {

    private MediaStreamingManager overlayManager;
    private TextView timeView, scoreView;

    private BMWalkOverlayView homeTeamOverlay, awayTeamOverlay, matchNameOverlay;

    private View boardView, brandingView;

    private ImageView homeColorView, awayColorView, matchIconView, matchIcon4View, matchIcon2View;

    /**
     * Set once by the first accepted bindLiveInfo and never cleared, so overlays are registered at
     * most once per instance.
     */
    private boolean started;


    /**
     * The layer starts hidden (initTypefaces sets GONE), and the overlay manager is stored after
     * setup, so none of the setup steps touch it.
     */
    public BMSoccerWaterMarkView(@NonNull Context context, MediaStreamingManager overlayManager) {
        super(context);

        inflate(context, R.layout.bm_soccer_water_layout, this);

        findViews();
        initTypefaces();
        setupLayout();

        this.overlayManager = overlayManager;
    }

    /**
     * Besides loading the shared font, this hides the whole layer until bindLiveInfo accepts a
     * started game.
     */
    private void initTypefaces() {
        setVisibility(View.GONE);

        Typeface qmFont = FontCache.loadTypeface(getContext());
        timeView.setTypeface(qmFont);
        scoreView.setTypeface(qmFont);
        homeTeamOverlay.setTypeface(qmFont);
        awayTeamOverlay.setTypeface(qmFont);
        matchNameOverlay.setTypeface(qmFont);
    }

    private void findViews() {
        timeView = (TextView) findViewById(R.id.wtime);
        scoreView = (TextView) findViewById(R.id.wscore);
        homeTeamOverlay = (BMWalkOverlayView) findViewById(R.id.whomeTeam);
        awayTeamOverlay = (BMWalkOverlayView) findViewById(R.id.wawayTeam);
        matchNameOverlay = (BMWalkOverlayView) findViewById(R.id.wmatchName);

        homeColorView = (ImageView) findViewById(R.id.whomeColor);
        awayColorView = (ImageView) findViewById(R.id.wawayColor);
        boardView = findViewById(R.id.wboard);
        brandingView = findViewById(R.id.wbm);
        matchIconView = (ImageView) findViewById(R.id.wicon);
        matchIcon4View = (ImageView) findViewById(R.id.wicon4);
        matchIcon2View = (ImageView) findViewById(R.id.wicon2);

    }

    private void setupLayout() {


    }

    /**
     * In a shootout, each side's shootout goals are taken out of its score and shown in brackets.
     * Example: home 5 with 3 shootout goals and away 4 with 2 gives "2(3)-(2)2". Negative shootout
     * counts are clamped to 0 on the shared object first. In regular play, a negative score on
     * either side shows a single dash.
     */
    private void updateScoreText(BMGameLiveInfo gameLiveInfo) {
        if (gameLiveInfo.clock.getIsPenaltyShootout() > 0) {

            if (gameLiveInfo.homePenalty < 0) {
                gameLiveInfo.homePenalty = 0;
            }

            if (gameLiveInfo.awayPenalty < 0) {
                gameLiveInfo.awayPenalty = 0;
            }

            scoreView.setText(String.format("%d(%d)-(%d)%d", gameLiveInfo.homeScore - gameLiveInfo.homePenalty, gameLiveInfo.homePenalty, gameLiveInfo.awayPenalty, gameLiveInfo.awayScore - gameLiveInfo.awayPenalty));
        } else {
            if (gameLiveInfo.homeScore >= 0 && gameLiveInfo.awayScore >= 0) {
                scoreView.setText(String.format("%d - %d", gameLiveInfo.homeScore, gameLiveInfo.awayScore));
            } else {
                scoreView.setText("-");
            }

        }
    }


    @Override
    public void updateSection(boolean homeAttacking, String downText) {

    }

    @Override
    public void updatePenalty(int homePenaltyScore, int AwayPenaltyScore) {

    }

    private void hideBoard() {
        boardView.setVisibility(INVISIBLE);
    }

    private void hideBranding() {
        brandingView.setVisibility(INVISIBLE);
    }

    private void hideMatchName() {
        matchNameOverlay.setVisibility(INVISIBLE);
    }

    /**
     * Skips when already started, when there is no live info, when the stream is not yet prepared,
     * or while the status is still readyToRun, so the watermark first appears after kick-off.
     */
    @Override
    public void bindLiveInfo(BMGameLiveInfo gameLiveInfo) {

        if (started) {
            return;
        }

        if (gameLiveInfo == null || gameLiveInfo.clock.getPrepareDone() <= 0 || gameLiveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        }

        // started is set before any overlay is added, so a repeat call during this method's async
        // image loads is already rejected.
        setVisibility(VISIBLE);
        started = true;
        Integer homeColor = AppConfig.bmIconResIds.get(gameLiveInfo.homeLiveClothesColor);
        Integer awayColor = AppConfig.bmIconResIds.get(gameLiveInfo.awayLiveClothesColor);
        homeColorView.setImageResource(homeColor == null ? 0 : homeColor);
        awayColorView.setImageResource(awayColor == null ? 0 : awayColor);

        homeTeamOverlay.setContent(gameLiveInfo.homeTeamName);
        awayTeamOverlay.setContent(gameLiveInfo.awayTeamName);
        matchNameOverlay.setContent(gameLiveInfo.matchName);
        updateScoreText(gameLiveInfo);

        if (gameLiveInfo.clock.getIsPenaltyShootout() > 0) {
            timeView.setText("点球大战");
        }

        // Text, colour and team views are filled before being registered, so each overlay starts
        // with current content; the board is added without the second argument the other views
        // pass.
        overlayManager.addOverlay(boardView);
        overlayManager.addOverlay(timeView, this);
        overlayManager.addOverlay(scoreView, this);
        overlayManager.addOverlay(homeColorView, this);
        overlayManager.addOverlay(awayColorView, this);

        homeTeamOverlay.attachOverlay(overlayManager, this);
        awayTeamOverlay.attachOverlay(overlayManager, this);
        matchNameOverlay.attachOverlay(overlayManager, this);
        // One second after registration each source view is made invisible; the time view is later
        // refreshed by reset only in that hidden state.
        boardView.postDelayed(()->hideBoard(), 1000);
        scoreView.postDelayed(()->hideScore(), 1000);
        timeView.postDelayed(()->hideTime(), 1000);
        homeColorView.postDelayed(()->hideHomeColor(), 1000);
        awayColorView.postDelayed(()->hideAwayColor(), 1000);
        matchNameOverlay.postDelayed(()->hideMatchName(), 1000);
        homeTeamOverlay.postDelayed(()->hideHomeTeam(), 1000);
        awayTeamOverlay.postDelayed(()->hideAwayTeam(), 1000);

        // Each icon overlay is added only once its image finishes loading, so a failed or blank
        // URL adds no overlay for that icon.
        if (!ValidateUtil.isBlank(gameLiveInfo.matchIcon)) {
            ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(gameLiveInfo.matchIcon, 7), matchIconView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    overlayManager.addOverlay(matchIconView);
                    matchIconView.postDelayed(()->hideMatchIcon(), 1000);
                }

                private void hideMatchIcon() {
                    matchIconView.setVisibility(INVISIBLE);
                }
            });
        }

        // The two extra icons are loaded only when branding is enabled and their URLs are not
        // blank.
        if (gameLiveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(gameLiveInfo.matchIcon4)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(gameLiveInfo.matchIcon4, 4), matchIcon4View, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        overlayManager.addOverlay(matchIcon4View);
                        matchIcon4View.postDelayed(()->hideMatchIcon4(), 1000);
                    }

                    private void hideMatchIcon4() {
                        matchIcon4View.setVisibility(INVISIBLE);
                    }
                });
            }

            if (!ValidateUtil.isBlank(gameLiveInfo.matchIcon2)) {
                ImageLoadUtil.displayWithListener(app.base.intercept.AppConfig.cropUrl(gameLiveInfo.matchIcon2, 4), matchIcon2View, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        overlayManager.addOverlay(matchIcon2View);
                        matchIcon2View.postDelayed(()->hideMatchIcon2(), 1000);

                    }

                    private void hideMatchIcon2() {
                        matchIcon2View.setVisibility(INVISIBLE);
                    }
                });
            }
        }

        // With a positive liveOverlayBmbWatermark value the branding view is shown, registered and
        // hidden after a second like the others; otherwise it is removed from layout and never
        // registered.
        if (gameLiveInfo.liveOverlayBmbWatermark > 0) {
            brandingView.setVisibility(VISIBLE);
            overlayManager.addOverlay(brandingView);
            brandingView.postDelayed(()-> hideBranding(), 1000);
        } else {
            brandingView.setVisibility(View.GONE);
        }
    }

    private void hideHomeColor() {
        homeColorView.setVisibility(View.INVISIBLE);
    }

    private void hideHomeTeam() {
        homeTeamOverlay.setVisibility(View.INVISIBLE);
    }

    private void hideAwayColor() {
        awayColorView.setVisibility(View.INVISIBLE);
    }

    private void hideAwayTeam() {
        awayTeamOverlay.setVisibility(View.INVISIBLE);
    }

    private void hideTime() {
        timeView.setVisibility(INVISIBLE);
    }

    private void hideScore() {
        scoreView.setVisibility(INVISIBLE);
    }

    /**
     * A colour with no entry gives image resource 0. After the refresh, a view that is still
     * visible is hidden on a later pass of the UI thread's message queue.
     */
    @Override
    public final void updateAwayColor(String awayColor) {
        if (!started) {
            return;
        }

        Integer colors = AppConfig.bmIconResIds.get(awayColor);

        awayColorView.setImageResource(colors == null ? 0 : colors);

        overlayManager.refreshOverlay(awayColorView, true);

        if (awayColorView.getVisibility() == VISIBLE) {
            awayColorView.post(()->hideAwayColorAfterDelay());
        }
    }

    private void hideAwayColorAfterDelay() {
        awayColorView.setVisibility(INVISIBLE);
    }

    /**
     * Same steps as updateAwayColor, for the home colour view.
     */
    @Override
    public  void updateHomeColor(String homeColor) {
        if (!started) {
            return;
        }

        Integer colors = AppConfig.bmIconResIds.get(homeColor);

        homeColorView.setImageResource(colors == null ? 0 : colors);

        overlayManager.refreshOverlay(homeColorView, true);

        if (homeColorView.getVisibility() == VISIBLE) {
            homeColorView.post(()->hideHomeColorAfterDelay());
        }
    }


    private void hideHomeColorAfterDelay() {
        homeColorView.setVisibility(INVISIBLE);
    }


    @Override
    public final void updateScores(BMGameLiveInfo gameLiveInfo) {

        if (!started) {
            return;
        }
        updateScoreText(gameLiveInfo);
        overlayManager.refreshOverlay(scoreView, true);

    }

    /**
     * Shows the shootout text once the game is in a penalty shootout; in regular play the time
     * view keeps the game clock. It does not check started.
     */
    @Override
    public final void updateStage(BMGameLiveInfo gameLiveInfo) {
        if (gameLiveInfo.clock.getIsPenaltyShootout() > 0) {
            timeView.setText("点球大战");
            overlayManager.refreshOverlay(timeView, true);
        }
    }

    @Override
    public final TextView getTimeWaterView() {
        return timeView;
    }

    /**
     * Refreshes the time overlay only after its source view has been hidden and when it does not
     * hold the shootout label; updateStage refreshes that label itself.
     */
    @Override
    public final void reset() {
        if (!started) {
            return;
        }
        //时间水印已隐藏且不是点球大战时刷新
        if (timeView.getVisibility() == INVISIBLE && !"点球大战".equals(timeView.getText())) {
            overlayManager.refreshOverlay(timeView, true);
        }
    }

}
