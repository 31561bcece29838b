/*
 * Puts a match's branding on the live stream once. When bindLiveInfo sees a started clock, it
 * fills the title and registers several views with the MediaStreamingManager as overlays: the
 * board, the match or team image, up to two branding images and an optional watermark. Each local
 * view is hidden 1000 ms after it is registered. Images are registered only after ImageLoadUtil
 * reports that they finished loading. The started flag makes every later bindLiveInfo call return
 * at once, and the score, color, stage and reset callbacks leave this view unchanged.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import app.util2.ValidateUtil;

public class LiveWatermarkView extends LiveWaterViewBase {
    private LinearLayout boardLayout;

    private TextView titleView;

    private View bmbWatermark;

    private ImageView mainIcon;
    private ImageView brandingIcon4;
    private ImageView brandingIcon2;
    private boolean started;
    private MediaStreamingManager streamingManager;

    @Override
    public void updateSection(boolean homeAttacking, String downText) {

    }

    /**
     * Views are looked up right after inflation, and the whole view starts INVISIBLE, so nothing
     * shows until bindLiveInfo succeeds. streamingManager is stored last and is first used there.
     */
    public LiveWatermarkView(@NonNull Context context, MediaStreamingManager streamingManager) {
        super(context);
        inflate(context, R.layout.bm_activity_water_layout, this);
        bindViews();
        hideSelf();
        initOverlays();
        this.streamingManager = streamingManager;
    }

    @Override
    public final void updateAwayColor(String colorName) {}

    @Override
    public void updateHomeColor(String colorName) {

    }

    @Override
    public void updatePenalty(int home, int away) {

    }

    @Override
    public final void updateScores(BMGameLiveInfo liveInfo) {}

    @Override
    public final void updateStage(BMGameLiveInfo liveInfo) {

    }

    /**
     * Returns null, so callers must handle having no time view.
     */
    @Override
    public final TextView getTimeWaterView() {
        return null;
    }

    @Override
    public final void reset() {

    }

    private void bindViews() {
        boardLayout = findViewById(R.id.wboard);
        titleView = findViewById(R.id.title);
        bmbWatermark = findViewById(R.id.wbm);
        mainIcon = findViewById(R.id.wicon);
        brandingIcon4 = findViewById(R.id.wicon4);
        brandingIcon2 = findViewById(R.id.wicon2);
    }

    private void initOverlays() {

    }

    private void hideBoard() {
        boardLayout.setVisibility(INVISIBLE);
    }

    private void hideBmbWatermark() {
        bmbWatermark.setVisibility(INVISIBLE);
    }

    private void hideSelf() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void bindLiveInfo(BMGameLiveInfo liveInfo) {
        // Once a binding has gone through, later live-info updates are ignored.
        if (started) return;
        if (liveInfo == null) {
            return;
        }
        // Waits until the clock reports a positive prepareDone and a status other than readyToRun.
        // clock and its status must be non-null here.
        if (liveInfo.clock.getPrepareDone() <= 0 || liveInfo.clock.getStatus().equals("readyToRun")) {
            return;
        }
        // Uses the home team badge when there is no matchId, and the match icon otherwise.
        String watermarkImgUrl = ValidateUtil.isBlank(liveInfo.matchId) ? liveInfo.homeTeamBadge : liveInfo.matchIcon;
        setVisibility(VISIBLE);
        started = true;
        // Falls back to the catalog when the name is blank.
        titleView.setText(ValidateUtil.isBlank(liveInfo.name) ? liveInfo.catalog : liveInfo.name);
        streamingManager.addOverlay(boardLayout);
        // Hides the local board view one second after registering it.
        boardLayout.postDelayed(() -> hideBoard(), 1000L);
        ImageLoadUtil.displayWithListener(
                AppConfig.cropUrl(watermarkImgUrl, 4),
                mainIcon,
                new SimpleImageLoadingListener() {
                    private void hideMainIcon() {
                        mainIcon.setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Registered only once the image has loaded, so a load that never
                        // completes adds no icon overlay.
                        streamingManager.addOverlay(mainIcon);
                        mainIcon.postDelayed(() -> hideMainIcon(), 1000L);
                    }
                }
        );
        // Branding images are used only when branding is enabled, and each blank URL is skipped.
        if (liveInfo.liveBrandingEnabled) {
            if (!ValidateUtil.isBlank(liveInfo.matchIcon4)) {
                ImageLoadUtil.displayWithListener(
                        AppConfig.cropUrl(liveInfo.matchIcon4, 4),
                        brandingIcon4,
                        new SimpleImageLoadingListener() {
                            private void hideBrandingIcon4() {
                                brandingIcon4.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                streamingManager.addOverlay(brandingIcon4);
                                brandingIcon4.postDelayed(() -> hideBrandingIcon4(), 1000L);
                            }
                        }
                );
            }
            if (!ValidateUtil.isBlank(liveInfo.matchIcon2)) {
                ImageLoadUtil.displayWithListener(
                        AppConfig.cropUrl(liveInfo.matchIcon2, 4),
                        brandingIcon2,
                        new SimpleImageLoadingListener() {
                            private void hideBrandingIcon2() {
                                brandingIcon2.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                streamingManager.addOverlay(brandingIcon2);
                                brandingIcon2.postDelayed(() -> hideBrandingIcon2(), 1000L);
                            }
                        }
                );
            }
        }

        // Uses GONE rather than INVISIBLE when the flag is zero or less, so the watermark takes no
        // space in the layout.
        if (liveInfo.liveOverlayBmbWatermark > 0) {
            bmbWatermark.setVisibility(VISIBLE);
            streamingManager.addOverlay(bmbWatermark);
            bmbWatermark.postDelayed(() -> hideBmbWatermark(), 1000L);
        } else {
            bmbWatermark.setVisibility(GONE);
        }
    }
}
