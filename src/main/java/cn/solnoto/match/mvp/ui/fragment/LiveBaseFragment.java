/*
 * Drives a camera live-stream screen that pushes 1280x720 video over RTMP. It also draws
 * match-branding overlays on the picture and switches its controls on the game's status. initData
 * reads the GameLiveInfo argument, then styles the views, shows the first-run guide, queues the
 * overlays, builds the tag list, runs the subclass layout hook and starts a counting timer. Once
 * setupCamera has run, a successful camera open sets up the zoom bar and connects the RtmpSender.
 * The sender's callbacks start the stream, call showLiving, nudge the bitrate up or down, or raise
 * an error dialog. Lifecycle callbacks keep the shared AppState.visible flag current and pause or
 * resume the camera view. Subclasses supply the layout, the per-tag parameters and how to leave
 * the room.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import cn.solnoto.match.R;
import cn.solnoto.match.anim.TagItemAnimator;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.live.ui.adapter.LiveTagAdapter;
import cn.solnoto.match.mvp.model.entity.Clock;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;
import cn.solnoto.match.mvp.presenter.BallLivePresenter;
import cn.solnoto.match.mvp.ui.activity.VideoLiveActivity;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.EventDialog;
import cn.solnoto.match.util.ActivityCleaner;
import cn.solnoto.match.util.AppState;
import app.util2.ColorUtil;
import cn.solnoto.match.util.ConfirmDialog;
import app.util2.DateUtil;
import app.util2.WindowUtil;
import app.util2.DrawableUtil;
import app.common.FontCache;
import com.bumptech.glide.Glide;
import cn.solnoto.match.util.NetSpeedMonitor;
import app.util.NetworkHelper;
import cn.solnoto.match.util.ChineseNumberUtils;
import app.util2.ReflectUtil;
import app.util2.ValidateUtil;
import app.util.ToastUtil;
import cn.solnoto.match.widget.ShareDialogFragment;
import cn.solnoto.match.widget.SpriteLoadTask;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xrecyclerview.listener.OnTagClickListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.laifeng.sopcastsdk.camera.CameraOpenListener;
import com.laifeng.sopcastsdk.camera.OnZoomProgressListener;
import com.laifeng.sopcastsdk.configuration.CameraConfiguration;
import com.laifeng.sopcastsdk.configuration.VideoConfiguration;
import com.laifeng.sopcastsdk.overlay.FadeOverlay;
import com.laifeng.sopcastsdk.overlay.GifOverlay;
import com.laifeng.sopcastsdk.overlay.OverlayImage;
import com.laifeng.sopcastsdk.packer.FlvPacker;
import com.laifeng.sopcastsdk.sender.RtmpSender;
import com.laifeng.sopcastsdk.ui.CameraLivingView;
import com.laifeng.sopcastsdk.utils.SopCastLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页面的抽象基类
 */
public abstract class LiveBaseFragment extends BaseFragment<BallLivePresenter> implements
        OnTagClickListener<LiveTag>, AdapterView.OnItemClickListener, OnZoomProgressListener {
    /**
     * Simple name of the concrete subclass, used as the log tag for the bitrate messages in
     * bitrateListener.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * May be absent from a layout; initData only sets up the tag list when this view was bound.
     */
    @Nullable
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * First-run guide panel: showLiveGuide shows it once per install and the finish-guide click
     * hides it.
     */
    @BindView(R.id.guide_layout)
    protected View guideLayout;
    @BindView(R.id.guide_01)
    protected TextView guide1;
    @BindView(R.id.guide_02)
    protected TextView guide2;
    @BindView(R.id.guide_03)
    protected TextView guide3;

    //点开和关闭标签列表
    @Nullable
    @BindView(R.id.iv_more_event)
    protected ImageView ivMoreEvent;

    /**
     * Its top margin is set to the status bar height in applyTopMargins so it sits below the bar.
     */
    @Nullable
    @BindView(R.id.ll_right_top_view)
    LinearLayout llRightTopView;

    /**
     * Start button: disabled while the pre-stream preparation is incomplete (updateViewState
     * status 2) and enabled again by the push-begin click.
     */
    @BindView(R.id.tv_game_begin)
    protected TextView tvGameBegin;

    @Nullable
    @BindView(R.id.tv_left_team_score)
    protected TextView tvLeftTeamScore;

    @Nullable
    @BindView(R.id.tv_left_penalty_score)
    protected TextView tvLeftPenaltyScore;

    @Nullable
    @BindView(R.id.tv_right_team_score)
    protected TextView tvRightTeamScore;

    @Nullable
    @BindView(R.id.tv_right_penalty_score)
    protected TextView tvRightPenaltyScore;

    @Nullable
    @BindView(R.id.tv_left_team_name)
    protected TextView tvLeftTeamName;

    @Nullable
    @BindView(R.id.tv_right_team_name)
    protected TextView tvRightTeamName;

    /**
     * Checked for null in every updateViewState case except 6.
     */
    @Nullable
    @BindView(R.id.iv_goal)
    ImageView ivGoal;
    @Nullable
    @BindView(R.id.iv_left_team_uniform)
    protected
    ImageView ivLeftTeamUniform;
    @Nullable
    @BindView(R.id.iv_right_team_uniform)
    protected ImageView ivRightTeamUniform;
    @Nullable
    @BindView(R.id.tv_penalty_title)
    protected TextView tvPenaltyTitle;
    @BindView(R.id.iv_share_live)
    protected ImageView ivShareLive;
    @Nullable
    @BindView(R.id.iv_wonderful)
    protected ImageView llWonderful;
    @Nullable
    @BindView(R.id.tv_pause)
    protected TextView tvPause;
    protected GridView gridView;

    @Nullable
    @BindView(R.id.goal_event_record)
    protected LinearLayout goalEventRecord;

    @Nullable
    @BindView(R.id.bottom_goal_action)
    protected ViewGroup bottomGoalAction;

    /**
     * Zoom control: its maximum is the camera's maximum zoom, and onZoomProgress moves it when the
     * camera zoom changes.
     */
    @BindView(R.id.seek_bar)
    protected SeekBar mSeekBar;

    /**
     * Blinks while streaming: updateNetworkSpeed shows it on even ticks and hides it on odd ones.
     */
    @BindView(R.id.living_dot)
    View mLivingDot;
    /**
     * Cleared to zero each time addTag sends a tag.
     */
    protected long eventSeconds;
    /**
     * SDK view that previews the camera, encodes, takes the overlays and owns the packer and
     * sender set in setupCamera.
     */
    @BindView(R.id.liveView)
    protected CameraLivingView mLFLiveView;
    /**
     * Clicking it reports a prepareDone tag and reveals the start button; see the pushBegin case
     * in onClick.
     */
    @BindView(R.id.pushBegin)
    View mPushBegin;
    @BindView(R.id.pushBeginDesc)
    View mPushBeginDesc;
    /**
     * Its visibility also serves as a state flag: updateRecordTime and updateNetworkSpeed read it
     * to decide what to show.
     */
    @BindView(R.id.pushBeginDescLayout)
    ViewGroup mPushBeginDescLayout;

    @Nullable
    @BindView(R.id.tv_record_time)
    protected TextView tvRecordTime;
    /**
     * Used both for the encoder size and for the RTMP sender's video parameters in setupCamera, so
     * both stay in step.
     */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    /**
     * Speed bands in updateNetworkSpeed: up to 80 is red and slow; 81 to 119 is orange and slow;
     * 120 to 150 is orange and clears the slow count; above 150 is green.
     */
    private static final int SPEED_THRESHOLD = 150;

    /**
     * Passed to setBps with MIN_BITRATE; bitrateListener reads the bounds back from videoConfig.
     */
    private static final int MAX_BITRATE = 1800;
    private static final int MIN_BITRATE = 400;
    /**
     * Replay period for the third match overlay when the game has no third icon: every 60th tick.
     */
    private static final int DEFAULT_INTERVAL_SECONDS = 60;

    protected boolean tagsLoaded;
    protected long pushTime;


    @Nullable
    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;
    /**
     * Last sample from NetSpeedMonitor, also used by reportStreamStatus to compute the reported
     * bandwidth.
     */
    private long networkSpeed;
    /**
     * Slow samples in a row. The count climbs to 6, and the next slow sample opens the error
     * dialog and resets it. Samples come every second tick, so this is the seventh slow sample.
     */
    private long slowCount = 0;

    /**
     * Overlays drawn on the stream: a brand image, a second icon, and a third icon that is either
     * fading (icon3Sprite) or animated (gifSprite).
     */
    protected OverlayImage brandSprite;
    protected OverlayImage matchIcon2Sprite;
    protected FadeOverlay icon3Sprite;
    protected GifOverlay gifSprite;

    /**
     * Parcelable "gameLiveInfo" argument; loadArguments also assigns it to liveInfo and gameInfo.
     */
    protected GameLiveInfo gameLiveInfo;
    /** The same game as gameLiveInfo, under the names some sports' screens read it by. */
    protected GameLiveInfo liveInfo, gameInfo;
    /** The same presenter as mPresenter. */
    protected BallLivePresenter presenter;
    /** Set once the stream is live (showLiving): only then do the screens ask for the game's status. */
    protected boolean liveStarted, ready, canLoadData;
    protected List<LiveTag> liveTags = new ArrayList<>();
    protected List<LiveTag> eventTags = new ArrayList<>();
    protected List<UniformColorBean> uniformColors = new ArrayList<>();
    /**
     * Not created here; the expand toggle and the animator's finish callback both call it, so it
     * must be set before either runs.
     */
    protected LiveTagAdapter tagAdapter;
    /**
     * Reset to 0 whenever addTag sends a tag.
     */
    protected int tagIndex;
    protected EventDialog eventDialog;


    /**
     * Shared drawing objects for subclasses; drawCenteredText takes its canvas and paint as
     * parameters instead.
     */
    protected Canvas canvas = new Canvas();
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected static String buildResourceUri(Resources res, @DrawableRes int id) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(id) + '/'
                + res.getResourceTypeName(id) + '/'
                + res.getResourceEntryName(id);
    }

    /**
     * Loads the resource through the content resolver using the URI above. It returns null on
     * IOException, and addWatermark passes that result straight to the overlay.
     */
    protected static Bitmap loadDrawableBitmap(Context context, Resources res, @DrawableRes int id) {
        String uriString = buildResourceUri(res, id);
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uriString));
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * 加水印
     */
    private void addWatermark() {
        // The watermark goes onto overlay layer 2, the same layer the GIF overlay uses.
        Bitmap water = loadDrawableBitmap(getActivity(), getResources(), R.drawable.water_banma);
        OverlayImage sprite = new OverlayImage();
        sprite.setImage(water, 2, -0.99f, -1f, 1.0f, false, 1.0f);
        mLFLiveView.addOverlay(2, sprite);
    }

    protected boolean normalTag = true;
    protected boolean expanded = true;
    protected Tags tags;
    protected int bitrate;


    protected RtmpSender rtmpSender;
    protected VideoConfiguration videoConfig;
    protected boolean prepared;


    protected TagItemAnimator itemAnimator;
    protected long liveSeconds;
    protected Clock clock;
    protected VideoLiveActivity activity;
    protected AlertDialog dialog;
    protected View contentView;
    protected NetSpeedMonitor netSpeedMonitor;

    /**
     * Shows the guide only while the "showLiveGuide" preference is false, then sets it, so later
     * launches skip the guide.
     */
    private void showLiveGuide() {
        SharedPreferences preferences = activity.getSharedPreferences("liveGuide", Context.MODE_PRIVATE);
        boolean showLiveGuide = preferences.getBoolean("showLiveGuide", false);
        if (showLiveGuide) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.VISIBLE);
            guide1.setText("选择合适的直播位置\n尽量保证镜头里不要有障碍物");
            guide2.setText("确保你的画面处于水平状态\n调节三脚架平衡气泡到中心位置");
            guide3.setText("直播过程中务必保持画面稳定\n切忌剧烈晃动摇动");
            // commit writes synchronously, so the flag is stored before the method returns.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showLiveGuide", true);
            editor.commit();

        }
    }

    /**
     * Confirm action of the error dialog; leaving is handled by the host activity's exitLive.
     */
    private void closeActivity() {
        activity.exitLive();
    }

    @OnClick({2131296659, 2131296525, 2131296507, 2131296818, 2131296464, 2131296518})
    @Optional
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_guide:
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_more_event:
                // The flag starts true, so the first click grows the list to 160dp with an up
                // arrow. The next click shrinks it to 45dp, scrolls to the first row and shows a
                // down arrow, and the clicks alternate from there.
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
                // Rebinds the rows so they lay out for the new list height.
                tagAdapter.notifyDataSetChanged();
                expanded = !expanded;
                break;

            // Preparation is marked done: the description hides and the start button becomes
            // usable. A prepareDone tag built from the subclass parameters is posted, the
            // recording time is cleared, and the subclass hook runs.
            case R.id.pushBegin:
                mPushBeginDescLayout.setVisibility(View.GONE);
                tvGameBegin.setEnabled(true);

                tvGameBegin.setVisibility(View.VISIBLE);
                Map<String, Object> map = buildTagParams();
                map.put("eventType", "prepareDone");
                addTag(map);
                tvRecordTime.setText("");
                onPushBegin();
                break;
            case R.id.iv_share_live:
                ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(gameLiveInfo);
                // Sharing stops the camera stream through the dialog's callback.
                shareDialog.setShareCallback(() -> stopLiving());
                shareDialog.show(activity.getSupportFragmentManager(), "shareDialog");
                break;
            case R.id.iv_close:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Starts a counter from 0; each tick number goes to handleTimeTick, which replays overlays
        // on fixed multiples.
        ActivityCleaner.startTimer(0L, new ActivityCleaner.CountdownListener() {

            @Override
            public void onTick(long number) {
                handleTimeTick(number);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replays the third overlay whenever the tick is a multiple of the interval. The interval is
     * the third icon's show interval, or 60 when there is none. With an interval of 30, it replays
     * at ticks 0, 30, 60 and so on.
     */
    protected final void handleTimeTick(long number) {
        int interval = gameLiveInfo.getMatchIcon3() != null ?
                gameLiveInfo.getMatchIcon3().getShowIntervalSeconds() : DEFAULT_INTERVAL_SECONDS;
        if (number % interval == 0) {
            // Only one of the two overlays is created per game, because loadMatchIcons picks fade
            // or GIF by the icon's mime type.
            if (icon3Sprite != null) {
                icon3Sprite.replay(true);
            } else if (gifSprite != null) {
                gifSprite.replay(true);
            }
        }
    }

    private void stopLiving() {
        mLFLiveView.stop();
    }

    /**
     * Shared failure path for publish failure, disconnect, start error and a long run of slow
     * network samples; confirming leaves the live screen.
     */
    protected void showErrorDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show("", "", false, false);
        dialog.setOnConfirm(() -> closeActivity());

    }

    /**
     * 处理录制时间
     *
     * @param number 录制时间（秒）
     */
    protected void updateRecordTime(long number) {
        CharSequence text = null;
        if (number > 0) {
            text = DateUtil.formatMinutesSecondsLong(number);
        } else if (mPushBeginDescLayout.getVisibility() == View.VISIBLE) {
            text = null;
        } else {
            text = "";
        }
        tvRecordTime.setText(text);
    }

    /**
     * Runs only when the speed view exists. On even ticks it samples the speed of this app's uid,
     * colours the view by speed band and updates the slow count. On odd ticks it only hides the
     * living dot.
     */
    protected void updateNetworkSpeed(long number) {
        if (tvNetSpeed == null) {
            return;
        }
        if (number % 2 == 0) {
            // The monitor is created on the first even tick, which is also when the speed view
            // becomes visible.
            if (netSpeedMonitor == null) {
                netSpeedMonitor = new NetSpeedMonitor();
                tvNetSpeed.setVisibility(View.VISIBLE);
            }
            networkSpeed = netSpeedMonitor.getSpeed(activity.getApplicationInfo().uid);
            // Red band, speed 80 or less, counts as slow.
            if (networkSpeed <= SPEED_THRESHOLD - 70) {
                if (slowCount >= 6) {
                    slowCount = 0;
                    showErrorDialog();
                } else {
                    slowCount++;
                }
                tvNetSpeed.setBackgroundResource(R.drawable.all_radius_red_edge_15dp);
            } else if (networkSpeed > SPEED_THRESHOLD - 70 && networkSpeed <= SPEED_THRESHOLD) {
                if (networkSpeed<SPEED_THRESHOLD-30){
                    if (slowCount >= 6) {
                        slowCount=0;
                        showErrorDialog();
                    } else {
                        slowCount++;
                    }
                    tvNetSpeed.setBackgroundResource(R.drawable.all_radius_orange_edge_15dp);
                }else {
                    slowCount = 0;
                    tvNetSpeed.setBackgroundResource(R.drawable.all_radius_orange_edge_15dp);
                }
            } else if (networkSpeed > SPEED_THRESHOLD) {
                slowCount = 0;
                tvNetSpeed.setBackgroundResource(R.drawable.all_radius_green_edge_15dp);
            }
            tvNetSpeed.setText(String.valueOf(networkSpeed) + "");
            // The dot stays hidden while the push-begin description is on screen.
            if (mPushBeginDescLayout.getVisibility() == View.VISIBLE) {
                mLivingDot.setVisibility(View.GONE);
            } else {
                mLivingDot.setVisibility(View.VISIBLE);
            }
        } else {
            mLivingDot.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the RTMP sender's callbacks: start on connect, adjust the bitrate on network
     * changes, and show the error dialog on failure.
     */
    protected RtmpSender.OnSenderListener bitrateListener = new RtmpSender.OnSenderListener() {
        @Override
        public void onPublishFail() {
            mLFLiveView.stop();
            showErrorDialog();
            Log.e("tomas", "");
        }

        @Override
        public void onConnected() {
            // AppState.visible is false between onPause or onStop and the next onStart or
            // onResume. A connection that lands while the screen is hidden stops the view instead
            // of starting it.
            if (AppState.visible) {
                mLFLiveView.start();
                // Adaptation starts from the configured maximum, so early onNetBad calls step the
                // bitrate down from there.
                bitrate = videoConfig.maxBps;
                showLiving();
            } else {
                mLFLiveView.stop();
            }
        }

        @Override
        public void onNetBad() {
            // Steps down 100 as long as the result stays at or above the minimum. Example: 1800
            // becomes 1700, but 450 stays, since 350 is below 400. The field only changes when
            // setVideoBps accepts the new value.
            if (bitrate - 100 >= videoConfig.minBps) {
                SopCastLog.d(tag, "BPS_CHANGE bad down 100");
                int newBps = bitrate - 100;
                if (mLFLiveView != null && mLFLiveView.setVideoBps(newBps)) {
                    bitrate = newBps;
                }
            } else {
                SopCastLog.d(tag, "BPS_CHANGE bad down 100");
            }
            SopCastLog.w(tag, "" + bitrate);
            ToastUtil.show("");
        }

        @Override
        public void onNetGood() {
            // Steps up 50 as long as the result stays at or below the maximum. Example: 1700, then
            // 1750, then 1800, where it stops.
            if (bitrate + 50 <= videoConfig.maxBps) {
                SopCastLog.d(tag, "BPS_CHANGE good up 50");
                int newBps = bitrate + 50;
                if (mLFLiveView != null && mLFLiveView.setVideoBps(newBps)) {
                    bitrate = newBps;
                }
            } else {
                SopCastLog.d(tag, "BPS_CHANGE good good good");
            }
            SopCastLog.d(tag, "Current Bps: " + bitrate);
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnected() {
            // A dropped connection goes to the error dialog; the camera view is not stopped here.
            showErrorDialog();
            Log.e("tomas", "");
        }
    };

    /**
     * Also stores the game clock in clock. A running clock (last activation time above 0) gives
     * the enclosed seconds plus the seconds since that activation: 600 enclosed and activated 90
     * seconds ago gives 690. A stopped clock gives the enclosed seconds alone.
     */
    protected void calculateLiveSeconds() {
        if ((clock = gameLiveInfo.getClock()).getLastActivateUtcSeconds() > 0) {
            long diff = clock.getEnclosedSeconds() +
                    (Calendar.getInstance().getTimeInMillis() / 1000 - clock.getLastActivateUtcSeconds());
            liveSeconds = diff;
        } else {
            liveSeconds = clock.getEnclosedSeconds();
        }
    }

    /**
     * Sets the period title from the game clock's shootout flag, overtime flag or current section,
     * the section written by ChineseNumberUtils; which branch applies depends on the sport type.
     */
    protected void updatePenaltyTitle() {
        String title = "";
        if (!"".equals(gameLiveInfo.getSportType()) && !"".equals(gameLiveInfo.getSportType())) {
            if ("".equals(gameLiveInfo.getSportType())) {
                if (gameLiveInfo.getClock().getIsPenaltyShootout() == 1) {
                    tvPenaltyTitle.setVisibility(View.VISIBLE);
                    tvPenaltyTitle.setText("");
                } else {
                    tvPenaltyTitle.setVisibility(View.INVISIBLE);
                }
            } else if ("".equals(gameLiveInfo.getSportType())) {
                tvPenaltyTitle.setVisibility(View.VISIBLE);
                if (gameLiveInfo.getClock().getIsOverTime() == 1) {
                    tvPenaltyTitle.setText("");
                } else {
                    tvPenaltyTitle.setText("" + ChineseNumberUtils.toChineseNumber(gameLiveInfo.getClock().getCurrentSection()) + "");
                }
            }
        } else {
            // In this branch the title is always visible: shootout wins, otherwise a non-overtime
            // clock shows the section, and overtime keeps the initial title.
            tvPenaltyTitle.setVisibility(View.VISIBLE);
            if (gameLiveInfo.getClock().getIsPenaltyShootout() == 1) {
                title = "";
            } else if (gameLiveInfo.getClock().getIsOverTime() != 1) {
                title = "" + ChineseNumberUtils.toChineseNumber(gameLiveInfo.getClock().getCurrentSection()) + "";
            }
            tvPenaltyTitle.setText(title);
        }
    }

    /**
     * 根据比赛状态更新界面的显示或隐藏
     *
     * @param currentStatus 比赛状态
     * @param prepareDone   大于 0 表示已完成开播准备
     */
    public void updateViewState(int currentStatus, int prepareDone) {
        // Hidden first so that only status 2 with incomplete preparation leaves the description
        // showing.
        mPushBeginDescLayout.setVisibility(View.GONE);
        switch (currentStatus) {
            case 0:
                tvGameBegin.setVisibility(View.INVISIBLE);
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.VISIBLE);
                }
                llWonderful.setVisibility(View.VISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.VISIBLE);
                ivShareLive.setVisibility(View.VISIBLE);
                break;
            // Unlike the other listed cases, the start button's visibility is left as it was.
            case 1:
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.INVISIBLE);
                }
                llWonderful.setVisibility(View.INVISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
                ivShareLive.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvGameBegin.setVisibility(View.VISIBLE);
                tvGameBegin.setText("");
                // Only this status reads prepareDone: above 0 enables the start button, anything
                // else disables it, shows the description and calls the onPrepareIncomplete hook.
                if (prepareDone > 0) {
                    mPushBeginDescLayout.setVisibility(View.GONE);
                    tvGameBegin.setEnabled(true);
                } else {
                    mPushBeginDescLayout.setVisibility(View.VISIBLE);
                    tvGameBegin.setEnabled(false);
                    onPrepareIncomplete();
                }
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.INVISIBLE);
                }
                llWonderful.setVisibility(View.INVISIBLE);
                goalEventRecord.setVisibility(View.GONE);
                tvPause.setVisibility(View.GONE);
                ivShareLive.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvGameBegin.setVisibility(View.INVISIBLE);
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.INVISIBLE);
                }
                llWonderful.setVisibility(View.INVISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
                ivShareLive.setVisibility(View.GONE);
                // Calls the same cleanup as finishLive without closing the screen; sharing is
                // hidden for this status.
                ActivityCleaner.clearAll();
                break;
            case 4:
                tvGameBegin.setVisibility(View.INVISIBLE);
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.INVISIBLE);
                }
                llWonderful.setVisibility(View.INVISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
                ivShareLive.setVisibility(View.VISIBLE);
                break;
            case 5:
                if (ivGoal != null) {
                    ivGoal.setVisibility(View.VISIBLE);
                }
                llWonderful.setVisibility(View.VISIBLE);
                tvGameBegin.setVisibility(View.INVISIBLE);
                // The only case that shows the bottom goal action bar.
                bottomGoalAction.setVisibility(View.VISIBLE);
                goalEventRecord.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.VISIBLE);
                ivShareLive.setVisibility(View.VISIBLE);
                break;
            // Hides the scores and penalty scores of both teams along with the event record.
            case 6:
                tvGameBegin.setVisibility(View.INVISIBLE);
                ivGoal.setVisibility(View.INVISIBLE);
                llWonderful.setVisibility(View.INVISIBLE);
                tvPause.setVisibility(View.GONE);
                tvRightTeamScore.setVisibility(View.INVISIBLE);
                tvLeftTeamScore.setVisibility(View.INVISIBLE);
                tvRightPenaltyScore.setVisibility(View.INVISIBLE);
                tvLeftPenaltyScore.setVisibility(View.INVISIBLE);
                goalEventRecord.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns RESULT_OK to the caller, runs the ActivityCleaner cleanup, then closes the host
     * activity.
     */
    public void finishLive() {
        activity.setResult(Activity.RESULT_OK);
        ActivityCleaner.clearAll();
        activity.finish();
    }

    @Override
    public void onZoomProgress(float progress) {
        // The progress is taken as a fraction of the maximum zoom: 0.5 with a maximum of 40 puts
        // the bar at 20.
        mSeekBar.setProgress((int) (progress * mLFLiveView.getMaxZoom()));
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    /** The room is left: the screen closes. */
    public void killMyself() {
        finishLive();
    }

    /** Leaves the game's live room (the live screen's end, pause and exit). */
    public abstract void leaveLiveRoom();

    /**
     * activity is only set when the host is a VideoLiveActivity; otherwise it stays null, and the
     * methods that use it depend on that host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoLiveActivity) {
            activity = (VideoLiveActivity) context;
        }
    }

    /**
     * Hook for the key of the first brand image; loadMatchIcons reads it twice, so an override
     * should return the same value each time.
     */
    protected String getMatchIconUrl() {
        return gameLiveInfo.getMatchIcon();
    }

    /**
     * Loading the brand image and branding being enabled both gate the second and third icons,
     * since they are loaded inside the brand check. Images load asynchronously and are added to
     * the camera view when ready.
     */
    protected void loadMatchIcons() {
        String url;
        if (!ValidateUtil.isEmpty(getMatchIconUrl())) {
            brandSprite = new OverlayImage();
            url = ApiConfig.getImageUrl(getMatchIconUrl(), 6);
            new SpriteLoadTask(mLFLiveView, brandSprite, 0, -0.98f, 0.98f).execute(url);
            if (gameLiveInfo.isLiveBrandingEnabled()) {
                if (!ValidateUtil.isEmpty(gameLiveInfo.getMatchIcon2())) {
                    url = ApiConfig.getImageUrl(gameLiveInfo.getMatchIcon2(), 6);
                    matchIcon2Sprite = new OverlayImage();
                    new SpriteLoadTask(mLFLiveView, matchIcon2Sprite, 0, -0.8f, 0.98f).execute(url);
                }
                if (gameLiveInfo.getMatchIcon3() != null) {
                    // A GIF icon is decoded frame by frame into a GifOverlay; any other type
                    // becomes a fading overlay.
                    if ("gif".equals(gameLiveInfo.getMatchIcon3().getMimeType())) {
                        url = ApiConfig.getImageUrl(gameLiveInfo.getMatchIcon3().getFileKey(), 6);
                        Glide.with(getActivity()).asGif().load(url).into(new SimpleTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                try {
                                    List<Bitmap> bitmaps = new ArrayList<>();
                                    Drawable.ConstantState constantState = resource.getConstantState();
                                    int delays = 0;
                                    // 通过反射取出 Glide 内部的 GifDecoder，逐帧解码并累计帧延时
                                    if (constantState != null) {
                                        // Reads private fields of Glide's GIF state by their
                                        // names; if either is missing, no frames are collected.
                                        Object frameLoader = ReflectUtil.getFieldValue(constantState, "frameLoader");
                                        if (frameLoader != null) {
                                            GifDecoder gifDecoder = (GifDecoder) ReflectUtil.getFieldValue(frameLoader, "gifDecoder");
                                            if (gifDecoder != null) {
                                                // Each pass adds the frame's delay, takes the
                                                // current frame and advances the decoder. The
                                                // overlay then gets the mean delay: 10 frames
                                                // totalling 1000 ms give 100 ms per frame.
                                                for (int i = 0; i < resource.getFrameCount(); i++) {
                                                    delays += gifDecoder.getDelay(i);
                                                    Bitmap bitmap = gifDecoder.getNextFrame();
                                                    if (bitmap != null) {
                                                        bitmaps.add(bitmap);
                                                    }
                                                    gifDecoder.advance();
                                                }
                                            }
                                        }
                                    }
                                    gifSprite = new GifOverlay();
                                    gifSprite.setFrames(bitmaps, delays / resource.getFrameCount(), 3, 0.91f, -0.9f, 1.0f);
                                    mLFLiveView.addOverlay(2, gifSprite);
                                } catch (Throwable e) {

                                }
                            }
                        });
                    } else {
                        url = ApiConfig.getImageUrl(gameLiveInfo.getMatchIcon3().getFileKey(), 6);
                        icon3Sprite = new FadeOverlay();
                        // The fade-in time is converted from seconds to milliseconds before the
                        // task applies it.
                        new SpriteLoadTask(mLFLiveView, icon3Sprite, 3, 0.9f, -0.9f,

                                gameLiveInfo.getMatchIcon3().getFadeInSeconds() * 1000f).execute(url);
                    }
                }
            }
        }
    }

    /**
     * 在给定区域内水平、垂直居中绘制文字
     */
    protected void drawCenteredText(String text, int width, int height, Canvas c, Paint p) {
        // Centres horizontally by the text bounds and vertically by the font metrics. The baseline
        // is height/2 minus half of top plus bottom. With height 100, top -30 and bottom 8, that
        // gives 50 + 15 - 4 = 61.
        Paint.FontMetrics fm = p.getFontMetrics();
        float top = fm.top;
        float bottom = fm.bottom;
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        c.drawText(text, (width - rect.width()) / 2, (int) (height / 2 - top / 2.0f - bottom / 2.0f), p);
    }

    /**
     * Renders text into a bitmap just large enough for it. The bitmap is 4px wider and 8px taller
     * than the text bounds, so 50x20 bounds give 54x28. The text is drawn 2px from the left on the
     * background colour, baseline centred as in drawCenteredText.
     */
    protected Bitmap createTextBitmap(String gText, int textSize, int textColor, int bgcolor) {
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface mTypeface = FontCache.getTypeface("", getContext());
        mPaint.setTypeface(mTypeface);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x1 = fm.top;
        float x2 = fm.bottom;

        Rect rect = new Rect();
        mPaint.getTextBounds(gText, 0, gText.length(), rect);
        int textWidth = rect.width();
        int textHight = rect.height();

        textWidth = textWidth + 4;
        textHight = textHight + 8;
        int x = 2;
        // 基线在中间
        int y = (int) (textHight / 2 - x1 / 2 - x2 / 2);

        // ARGB_4444 stores 4 bits per channel, so colours are coarser than ARGB_8888.
        Bitmap mCutimg = Bitmap.createBitmap(textWidth, textHight, Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas();
        // Clears no flags and adds antialiasing and bitmap filtering to every draw on this canvas.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        cv.setDrawFilter(pfd);

        cv.setBitmap(mCutimg);
        cv.drawColor(bgcolor);
        cv.drawText(gText, x, y, mPaint);
        return mCutimg;
    }

    private void loadArguments() {
        // Needs arguments carrying a parcelable under "gameLiveInfo"; all three fields then point
        // to that one object.
        liveInfo = gameInfo = gameLiveInfo = getArguments().getParcelable("gameLiveInfo");
    }

    /**
     * Subclass layout set-up; initData calls it after the tag list is built and before
     * onStatusChanged(false) and the timer.
     */
    protected abstract void initLiveLayout();

    /**
     * 直播状态变化时更新布局显示
     *
     * @param status 状态
     */
    protected void onStatusChanged(boolean status) {

    }

    /**
     * Hook run by updateViewState when status 2 arrives with preparation incomplete.
     */
    protected void onPrepareIncomplete() {

    }

    /**
     * 开始推流
     */
    protected void startPushStream() {
        // The push address is the stored base URL plus a stream key. An emergency status of 0 uses
        // the normal key, and any other value uses the emergency key. The result of connect
        // arrives in bitrateListener.
        SharedPreferences urlPreferences = activity.getSharedPreferences("urls", Context.MODE_PRIVATE);
        String urlBase = urlPreferences.getString("livePushStreamBaseUrl", "");
        if (gameLiveInfo.getEmergencyStatus() == 0) {
            rtmpSender.setAddress(urlBase + gameLiveInfo.getStreamKey());// 推流地址
        } else {
            rtmpSender.setAddress(urlBase + gameLiveInfo.getEmergencyStreamKey());// 推流地址
        }
        rtmpSender.connect();
    }

    /**
     * 获取额外的标签参数
     */
    public abstract Map<String, Object> buildTagParams();

    /** The stream is live. */
    public void showLiving() {
        // Called from bitrateListener.onConnected once streaming starts; sets all three flags
        // together.
        liveStarted = ready = canLoadData = true;
    }

    protected void onPushBegin() {

    }

    /**
     * 初始化 tag 列表
     */
    protected void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        itemAnimator = new TagItemAnimator();
        itemAnimator.setListener(new TagItemAnimator.FinishListener() {
            @Override
            public void onAnimationFinished() {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagAdapter.notifyDataSetChanged();
                        tagAdapter.setFragment(LiveBaseFragment.this);
                    }
                }, 300);  //移动之后更新视图
            }
        });
        mRecyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public void setData(Object result) {

    }

    /**
     * Runs from the camera-open callback. The bar's maximum is the camera's maximum zoom, and each
     * progress change sets the zoom when the camera supports it.
     */
    protected void initZoomSeekBar() {
        mLFLiveView.setOnZoomProgressListener(this);
        mSeekBar.setMax(mLFLiveView.getMaxZoom());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLFLiveView.isZoomSupported()) {
                    mLFLiveView.setZoomValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 初始化摄像头的基本设置
     */
    protected void setupCamera() {
        // Order matters: the view is initialised, then given camera, video, packer and sender
        // configuration, and then its listeners. The push starts only from onOpenSuccess.
        SopCastLog.isOpen(true);
        mLFLiveView.init();

        /** 相机配置，后置，横屏，触摸对焦，30帧 */
        CameraConfiguration.Builder cameraBuilder = new CameraConfiguration.Builder();
        cameraBuilder.setOrientation(CameraConfiguration.Orientation.LANDSCAPE)
                .setFacing(CameraConfiguration.Facing.BACK)
                .setFocusMode(CameraConfiguration.FocusMode.TOUCH)
                .setFps(30);
        CameraConfiguration cameraConfiguration = cameraBuilder.build();
        mLFLiveView.setCameraConfiguration(cameraConfiguration);
        /** 视频相关配置 */
        VideoConfiguration.Builder videoBuilder = new VideoConfiguration.Builder();
        // 1280x720 at 25 fps, bitrate allowed from 400 to 1800; bitrateListener moves within that
        // range.
        videoBuilder.setSize(VIDEO_WIDTH, VIDEO_HEIGHT)
                .setBps(MIN_BITRATE, MAX_BITRATE)
                .setFps(25)
                .setIfi(1);
        videoConfig = videoBuilder.build();
        mLFLiveView.setVideoConfiguration(videoConfig);

        /** 音频相关配置 */
        FlvPacker packer = new FlvPacker();
        // The sender below gets the same audio parameters as this packer.
        packer.initAudioParams(44100, 16, false);
        mLFLiveView.setPacker(packer);

        rtmpSender = new RtmpSender();
        rtmpSender.setVideoParams(VIDEO_WIDTH, VIDEO_HEIGHT);
        rtmpSender.setAudioParams(44100, 16, false);
        // Network, connect and failure callbacks all go to bitrateListener.
        rtmpSender.setSenderListener(bitrateListener);
        mLFLiveView.setSender(rtmpSender);

        /** 设置直播状态监听器 */
        mLFLiveView.setLivingStartListener(new CameraLivingView.LivingStartListener() {
            @Override
            public void startError(int error) {
                // A failed start stops the view and shows the same error dialog as a publish
                // failure.
                mLFLiveView.stop();
                showErrorDialog();
                Log.e("tomas", "");
            }

            @Override
            public void startSuccess() {

            }
        });

        /** 设置摄像头打开监听器，如果需要检查App的摄像头使用权限，在这里检查处理 */
        mLFLiveView.setCameraOpenListener(new CameraOpenListener() {
            @Override
            public void onOpenFail(int error) {
                // Opening the camera failed: only a toast is shown, and no push is attempted.
                ToastUtil.show("摄像头打开失败，请在设置中打开云帆拍照权限");
            }

            @Override
            public void onOpenSuccess() {
                // 摄像头链接成功通知
                initZoomSeekBar();
                // The push connects only after the camera is open.
                startPushStream();
            }

            @Override
            public void onCameraChange() {

            }
        });
    }

    /**
     * 设置开播按钮及开播说明的样式
     */
    protected void applyStyles() {
        Resources resources = getResources();
        int padding = WindowUtil.dpToPx(4);
        int backgroundColor = resources.getColor(R.color.background_gray);
        int primaryColor = resources.getColor(R.color.text_color_red);
        // Second colour of the selectors below, made by blending the red with a translucent black.
        int secondaryColor = ColorUtil.blendColors(DrawableUtil.TRANSLUCENT_BLACK.getColor(), primaryColor);


        tvGameBegin.setBackground(DrawableUtil.createRoundFourStateSelector(primaryColor, secondaryColor,
                -1, backgroundColor, padding));
        tvGameBegin.setTextColor(ColorUtil.createDisabledStateList(0xFFFFFFFF, 0xFFFFFFFF, resources.getColor(R.color.text_color_dark_gray)));

        mPushBegin.setBackground(DrawableUtil.createRoundColorSelector(primaryColor,
                secondaryColor, padding));


        mPushBeginDesc.setBackground(DrawableUtil.createRoundRectShape(padding, 0xFFFFFFFF, 0x00000000, 0));

        // Looked up again as a TextView, because the bound field is typed as a plain View.
        TextView pushBeginDesc = getView().findViewById(R.id.pushBeginDesc);
        pushBeginDesc.setText(Html.fromHtml(""));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the stream, then releases the SDK view's resources when the view is torn down.
        if (mLFLiveView != null) {
            mLFLiveView.stop();
            mLFLiveView.release();
        }

    }

    @Override
    public void onPause() {
        // Cleared before the superclass call so a connection completing during the pause is not
        // started.
        AppState.visible = false;
        super.onPause();
    }


    @Override
    public void onResume() {
        AppState.visible = true;
        super.onResume();
    }

    /**
     * Resumes the camera with the fragment; onStop pauses it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppState.visible = true;
        mLFLiveView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppState.visible = false;
        mLFLiveView.pause();
    }

    /**
     * The order matters. Arguments load first because every later step reads gameLiveInfo, and
     * styles need the view. Overlays and the watermark depend on the sport-type check. The
     * subclass layout runs before the timer starts ticking.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = mPresenter;
        loadArguments();
        applyStyles();
        applyTopMargins();
        showLiveGuide();
        if (!gameLiveInfo.getSportType().equals("")) {
            loadMatchIcons();
            addWatermark();
        }


        if (mRecyclerView != null) {
            initRecyclerView();
        }
        initLiveLayout();
        onStatusChanged(false);
        startTimer();
    }

    /**
     * Pushes each of the three top views, when present, down by the status bar height; each needs
     * margin layout params.
     */
    private void applyTopMargins() {
        if (goalEventRecord != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) goalEventRecord.getLayoutParams();
            layoutParams.topMargin = WindowUtil.getStatusBarHeight(0);
            goalEventRecord.setLayoutParams(layoutParams);
        }
        if (llRightTopView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llRightTopView.getLayoutParams();
            layoutParams.topMargin = WindowUtil.getStatusBarHeight(0);
            llRightTopView.setLayoutParams(layoutParams);
        }
        if (tvPenaltyTitle != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvPenaltyTitle.getLayoutParams();
            layoutParams.topMargin = WindowUtil.getStatusBarHeight(0);
            tvPenaltyTitle.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reports every 300th tick. The report carries the passport, stream key, network type and name
     * (each "unknown" when blank), device model, and bandwidth as networkSpeed times 8192, so 150
     * becomes 1228800.
     */
    protected void reportStreamStatus(long number) {
        if (number % 300 == 0) {
            if (mPresenter != null) {
                Map map = new HashMap();
                map.put("passport", UserSession.getPassport());
                map.put("streamKey", gameLiveInfo.getStreamKey());
                String networkType = NetworkHelper.getNetworkType(activity), networkName = NetworkHelper.getNetworkName(activity);
                map.put("networkType", ValidateUtil.isBlank(networkType) ? "unknown" : networkType);
                map.put("networkName", ValidateUtil.isBlank(networkName) ? "unknown" : networkName);
                map.put("networkBandwidth", networkSpeed * 1024 * 8 + "");
                String model = Build.MODEL;
                if (ValidateUtil.isBlank(model)) {
                    model = "unknown";
                }
                map.put("model", model);
                mPresenter.getLiveStreamStatus(ApiConfig.getInstance().getBaseUrl() + "GetBMLiveStreamStatus.json?", map);
            }
        }
    }

    /**
     * Scrolls the list to the top and resets the tag counters. Goal, penalty and highlight events
     * count as non-normal tags. The map goes to the presenter for the add-tag request.
     */
    public void addTag(Map map) {
        mRecyclerView.scrollToPosition(0);
        tagIndex = 0;
        eventSeconds = 0;
        String eventType = (String) map.get("eventType");
        if ("goal".equals(eventType) || "penalty".equals(eventType) || "highlight".equals(eventType)) {
            normalTag = false;
        } else {
            normalTag = true;
        }

        Log.d("Time", "TagTime && gameClockSeconds:" + map.get("gameClockSeconds"));
        Log.d("Time", "ClockSeconds && utcSeconds:" + map.get("utcSeconds"));

        mPresenter.addGameLiveTag(ApiConfig.getInstance().getBaseUrl() + "AddBMGameLiveTag.json?", map);
    }
}
