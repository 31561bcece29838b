/*
 * Runs a team activity live broadcast screen. The layout is set from the game clock, then the
 * fragment enters the broadcast room through the presenter and requests the live status. When that
 * status arrives, it draws a ceremony banner overlay with the match name anchored to it on the
 * live view. Tapping the begin button posts a "begin" tag stamped with the current UTC time and
 * the game-clock seconds. The fields gameInfo, liveSeconds, canvas and paint are shared with the
 * base class, and gameInfo must already be set before initLiveLayout runs because almost every
 * method reads it.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerLiveFragmentComponent;
import cn.solnoto.match.di.module.LiveFragmentModule;
import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.mvp.model.entity.Clock;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.ActivityCleaner;
import app.util2.ValidateUtil;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import com.laifeng.sopcastsdk.overlay.OverlayImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TeamActivityLiveFragment extends LiveBaseFragment
        implements LiveBaseFragment2.BallLiveView {

    private static final int CORNER_RADIUS = 16;
    private static final int OVERLAY_HEIGHT = 460;
    private static final int OVERLAY_MARGIN = 30;
    private static final int OVERLAY_PADDING = 40;
    private static final int OVERLAY_WIDTH = 250;
    private static final int TEXT_SIZE = 24;
    private static final int ANIMATION_STEP = 15;
    /**
     * Created on the first status response and reused after that; the name overlay is anchored to
     * it.
     */
    private OverlayImage ceremonyOverlay;
    private int counter;
    /**
     * Created once; later status responses only replace its image.
     */
    private OverlayImage nameOverlay;

    public static TeamActivityLiveFragment newInstance() {
        return new TeamActivityLiveFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerLiveFragmentComponent.builder().appComponent(appComponent)
                .liveFragmentModule(new LiveFragmentModule(this)).build().inject(this);
    }

    @Override
    @NonNull protected String getMatchIconUrl() {
        return this.gameInfo.getHomeTeamBadge();
    }

    /**
     * Only the begin button is bound here; hiding it after the tag is posted stops the begin event
     * being sent twice from this screen.
     */
    @OnClick({R.id.tv_game_begin}) void onViewClick(View view) {
        if (view.getId() == R.id.tv_game_begin) {
            addTag(buildTagParams());
            this.tvGameBegin.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, Object> buildTagParams() {
        Map<String, Object> params = new HashMap();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", this.gameInfo.getId());
        params.put("eventType", "begin");
        params.put("utcSeconds", Calendar.getInstance().getTimeInMillis() / 1000);
        params.put("gameClockSeconds", this.liveSeconds);
        return params;
    }

    @Override
    @NonNull public View initView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_activity_live, container, false);
    }

    @Override
    protected void initLiveLayout() {
        resetControlsState();
        refreshBeginButton();
        setupCamera();
        enterLiveRoom();
    }

    @Override
    public void killMyself() {
        // -1 is Activity.RESULT_OK, so the caller gets a success result before every tracked
        // activity is finished.
        this.activity.setResult(-1);
        ActivityCleaner.clearAll();
        this.activity.finish();
    }

    @Override
    protected void applyStyles() {
        super.applyStyles();
        ((TextView) getView().findViewById(R.id.pushBeginDesc)).setText(Html.fromHtml(
                "请先做好拍摄准备，调整拍摄角度<br/><font color=#CC3232>“推流”</font>后即开始直播现场画面<br/>点击<font color=#CC3232>“活动开始”</font>进入活动正式直播"));
    }

    @Override
    protected void calculateLiveSeconds() {
        Clock clock = this.gameInfo.getClock();
        if (clock.getLastActivateUtcSeconds() > 0) {
            this.liveSeconds = ((Calendar.getInstance().getTimeInMillis() / 1000) + clock
                    .getEnclosedSeconds()) - clock.getLastActivateUtcSeconds();
        } else {
            this.liveSeconds = clock.getEnclosedSeconds();
        }
    }

    private void syncServerTime() {
        // A timer with zero duration: each tick passes its remaining milliseconds to
        // updateNetworkSpeed and calls updateRecordTime with 0.
        ActivityCleaner.startTimer(0L, new ActivityCleaner.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                TeamActivityLiveFragment.this.updateNetworkSpeed(millisUntilFinished);
                TeamActivityLiveFragment.this.updateRecordTime(0L);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    protected void showCeremonyOverlay() {
        if (this.ceremonyOverlay == null) {
            this.ceremonyOverlay = new OverlayImage();
            this.mLFLiveView.addOverlay(2, this.ceremonyOverlay);
        }
        Bitmap middleBitmap = loadDrawableBitmap(getActivity(), getResources(),
                R.drawable.ceremory_background);
        Bitmap leftBitmap = loadDrawableBitmap(getActivity(), getResources(),
                R.drawable.ceremory_left);
        Bitmap rightBitmap = loadDrawableBitmap(getActivity(), getResources(),
                R.drawable.ceremory_right);
        // Join the left, middle and right pieces side by side into one banner
        Bitmap newImage = Bitmap.createBitmap(
                leftBitmap.getWidth() + middleBitmap.getWidth() + rightBitmap.getWidth(),
                middleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The width is the sum of the three pieces, and the height comes from the middle piece
        // only. With widths 40, 200 and 40, the banner is 280 wide, the middle piece is drawn at
        // x=40 and the right piece at x=240. Any part of a side piece taller than the middle one
        // is cut off.
        this.canvas = new Canvas(newImage);
        this.canvas.drawBitmap(leftBitmap, 0.0f, 0.0f, this.paint);
        this.canvas.drawBitmap(middleBitmap, (float) leftBitmap.getWidth(), 0.0f, this.paint);
        this.canvas.drawBitmap(rightBitmap, (float) (leftBitmap.getWidth() + middleBitmap.getWidth()),
                0.0f, this.paint);
        // A new composite bitmap is built and set on every call, even when the overlay already
        // exists.
        this.ceremonyOverlay.setImage(newImage, 1, 1.0f, 0.94f, 1.0f, false, 1.0f);
    }

    private void showMatchNameBanner() {
        if (this.nameOverlay == null) {
            this.nameOverlay = new OverlayImage();
            this.mLFLiveView.addOverlay(2, this.nameOverlay);
        }
        Bitmap image = createTextBitmap(this.gameInfo.getName(), TEXT_SIZE, Color.BLACK,
                0);
        // Names wider than 280px are scaled down to fit
        boolean needResample = false;
        float zoom = 1.0f;
        // A name 350px wide gives a zoom of 280/350 = 0.8; names up to 280px keep zoom 1 and are
        // not resampled.
        if (image.getWidth() > 280) {
            zoom = 280.0f / ((float) image.getWidth());
            needResample = true;
        }
        // Anchoring places the name relative to the ceremony banner, so showCeremonyOverlay has to
        // run first, as it does in showGameLiveStatus.
        this.nameOverlay.setImageAnchored(image, this.ceremonyOverlay, 6, 0.0f, 0.0f, 1.0f, needResample,
                zoom);
    }

    protected void loadGameLiveStatus() {
        // Every status request, whether from enterLiveRoom or refreshTags, sends these same three
        // parameters.
        Map params = new HashMap();
        params.put("passport", UserSession.getPassport());
        params.put("gameId", this.gameInfo.getId());
        params.put("asMatchGame", "1");
        this.mPresenter
                .getBMGameLiveStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMGameLiveStatus.json?", params);
    }

    protected void enterLiveRoom() {
        // The room-entry request is issued before the status request that follows it.
        this.mPresenter.enterLiveRoom(
                ApiConfig.getInstance().getBaseUrl() + "EnterBMGameLiveBroadcastRoom.json?", this.gameInfo.getId(),
                1);
        loadGameLiveStatus();
    }

    private void refreshBeginButton() {
        String status = this.gameInfo.getClock().getStatus();
        // If the clock is not "running" (or has no status), the begin button shows only once
        // prepareDone is at least 1; until then the push instructions show instead. If it is
        // running, both are hidden.
        if (ValidateUtil.isEmpty(status) || !status.equals("running")) {
            if (this.gameInfo.getClock().getPrepareDone() < 1) {
                this.tvGameBegin.setVisibility(View.GONE);
                this.mPushBeginDescLayout.setVisibility(View.VISIBLE);
            } else {
                this.tvGameBegin.setVisibility(View.VISIBLE);
                this.mPushBeginDescLayout.setVisibility(View.GONE);
            }
        } else {
            this.tvGameBegin.setVisibility(View.GONE);
            this.mPushBeginDescLayout.setVisibility(View.GONE);
        }
        // The elapsed seconds are recomputed and the timer is started again on every call.
        calculateLiveSeconds();
        syncServerTime();
    }

    protected void resetControlsState() {
        this.tvPause.setVisibility(View.GONE);
        this.tvGameBegin.setText("开始");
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

    @Override
    public void showGameLiveStatus(GameLiveInfo data) {
        // Both fields receive the same object, and the seconds are recomputed from its clock
        // before the overlays are redrawn.
        this.gameInfo = this.gameLiveInfo = data;
        calculateLiveSeconds();
        showCeremonyOverlay();
        showMatchNameBanner();
    }

    @Override
    public void refreshTags() {
        loadGameLiveStatus();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void showLiveTags(Tags tags) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void addTag(Map tagParams) {
        this.mPresenter
                .addGameLiveTag(ApiConfig.getInstance().getBaseUrl() + "AddBMGameLiveTag.json?", tagParams);
    }

    @Override
    public void leaveLiveRoom() {
        this.mPresenter
                .leaveLiveRoom(ApiConfig.getInstance().getBaseUrl() + "LeaveBMGameLiveBroadcastRoom.json?",
                        this.gameInfo.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onTagClick(LiveTag tag, int scrollOffset, View root, ImageView tagIcon,
            FrameLayout layoutContainer, ImageView eventImage, FrameLayout layoutEvent) {
    }
}
