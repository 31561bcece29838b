/*
 * Runs a landscape live broadcast of a game through the Qiniu streaming SDK and reports game
 * events to the server. onCreate reads the game id and live info from the intent extras, builds
 * the publish URL, configures the camera and streaming profile, and creates the
 * MediaStreamingManager, in that order. SDK callbacks set streamReady, streaming and totalBitrate.
 * Streaming starts on READY and is retried after IO errors, with start and stop running on a
 * background handler thread. The send* methods each fill in defaults and end in postEvent, which
 * calls LiveApi and passes the reply to hooks that subclasses must override.
 */
package app.live.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.live.api.LiveApi;
import app.live.ui.GameClockTask;
import app.live.ui.LiveEventView;
import app.live.ui.RotateLayout;
import app.live.ui.SubtitleDialog;
import app.util2.LogUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import cn.solnoto.qiniu.model.BMLiveTag;
import cn.solnoto.qiniu.model.CameraConfig;
import cn.solnoto.qiniu.model.EncodingConfig;
import cn.solnoto.qiniu.widget.CameraPreviewFrameView;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import okhttp3.Call;

import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;

/**
 * Each hook method here throws RuntimeException, so a subclass must override every hook its flow
 * reaches. Implementing ZoomListener lets the preview frame forward pinch zoom to onZoomChanged.
 */
public class BaseLiveActivity extends SimpleActivity implements CameraPreviewFrameView.ZoomListener {
    private static final String TAG = "AVStreamingActivity";
    /**
     * Created in initStreamingManager during onCreate. onStart, onStop, onDestroy, mute and
     * ensureFocusIndicator use it without a null check, so they rely on onCreate having completed.
     */
    public MediaStreamingManager streamingManager;
    public BMGameLiveInfo liveInfo;
    public String gameId;

    /**
     * The game-clock seconds and wall-clock UTC seconds captured when an event is tapped, waiting
     * to be sent by postEvent. A positive pendingGameClockSec means they are set. Both values are
     * reset to 0 after use.
     */
    public long pendingGameClockSec;
    public long pendingUtcSec;
    /**
     * Set true on the READY state and cleared in onStop. Tap-to-focus and zoom are ignored while
     * it is false.
     */
    public boolean streamReady;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile streamingProfile;
    private String publishUrl;
    /**
     * Never assigned in this class. postEvent dereferences it whenever no pending clock value is
     * set, so a subclass must assign it before events are sent.
     */
    public GameClockTask gameClockTask;
    private RotateLayout focusIndicator;
    private FrameLayout rootLayout;
    /**
     * Built once by showErrorDialog and never cleared. Once it is non-null, later calls to
     * showErrorDialog do nothing.
     */
    private SubtitleDialog subtitleDialog;
    /**
     * Raw StreamStatus.totalAVBitrate, written on the UI thread by statusCallback and read by
     * updateBitrateStats.
     */
    public int totalBitrate;
    private String statusText;
    private String debugLog = "";
    /**
     * Bound to the looper of a HandlerThread created in onCreate, so start and stop run off the UI
     * thread. onDestroy sets it to null, after which postStartStreaming and postStopStreaming
     * schedule nothing.
     */
    private Handler handler;


    // 当前的缩放系数, 取值范围: 0 - maxZoom
    private int zoomValue = 0;
    /**
     * Zero until the READY state stores streamingManager.getMaxZoom(), so before READY
     * onZoomChanged could only produce 0.
     */
    private int maxZoom = 0;


    /**
     * Becomes true on STREAMING and false on SHUTDOWN, IOERROR and encoder errors. It gates
     * postStopStreaming, the SEI dialog and the toast in onStop.
     */
    public boolean streaming = false;
    /**
     * Counts consecutive checks in updateBitrateStats with kbps below 150. Any check at or above
     * 150 resets it to 0.
     */
    private int lowBitrateCount = 0;
    /**
     * lastBitrate holds the raw totalBitrate from the previous check. sameBitrateCount counts
     * consecutive checks in which that raw value did not change.
     */
    private int lastBitrate = 0;
    private int sameBitrateCount = 0;
    /**
     * Read during onCreate by initStreamingProfile and initStreamingManager (codec type) to build
     * the encoding setup.
     */
    public EncodingConfig encodingConfig = new EncodingConfig();
    private CameraConfig cameraConfig = new CameraConfig();
    /**
     * Maps each SDK streaming state to a status string and the streaming flag, and schedules start
     * attempts. Some cases only build a local message or append to debugLog.
     */
    private StreamingStateChangedListener streamingStateListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState state, Object extra) {
            String info = "onStateChanged : " + state.name();
            switch (state) {
                case PREPARING:
                    setStatusText(getString(R.string.string_state_preparing));
                    break;
                case READY:
                    streamReady = true;
                    setStatusText(getString(R.string.string_state_ready));

                    // start streaming when READY
                    setMaxZoom(streamingManager.getMaxZoom());
                    // Each READY queues its own start 500 ms later on the handler thread.
                    postStartStreaming(500);
                    break;
                case CONNECTING:
                    setStatusText(getString(R.string.string_state_connecting));
                    break;
                case STREAMING:

                    setStatusText(getString(R.string.string_state_streaming));
                    // The av packet had been sent.
                    streaming = true;
                    // Also called from postEvent after a "begin" or "prepareDone" reply, so the
                    // override may run more than once per session.
                    onStreamingStarted();
                    break;
                case SHUTDOWN:
                    // The streaming had been finished.
                    streaming = false;
                    setStatusText(getString(R.string.string_state_ready));
                    break;
                case IOERROR:
                    appendLog("IOERROR\n");

                    setStatusText(getString(R.string.string_state_ready));
                    streaming = false;
                    // Network connect error, try reconnect.
                    postStartStreaming(2000);
                    break;
                case DISCONNECTED:
                    // The socket is broken while
                    // streaming
                    appendLog("DISCONNECTED\n");
                    break;
                case OPEN_CAMERA_FAIL:
                    //  Device camera opened failed.
                    String msg = "Open Camera Fail. id:" + extra;
                    break;
                case INVALID_STREAMING_URL:
                    //  Invalid streaming url
                    msg = "Invalid streaming url:" + extra;
                    break;
                case UNKNOWN:
                    setStatusText(getString(R.string.string_state_ready));
                    break;
                // Both encoder failures clear the streaming flag without scheduling a retry, so
                // streaming resumes only through toggleStreaming(true).
                case START_VIDEO_ENCODER_FAIL:
                case VIDEO_ENCODER_ERROR:
                    setStatusText(getString(R.string.string_state_ready));
                    streaming = false;
                    ToastUtil.show("编码器错误！！！重新再按一遍试试");
                    break;
                case START_AUDIO_ENCODER_FAIL:
                case AUDIO_ENCODER_ERROR:
                    setStatusText(getString(R.string.string_state_ready));
                    streaming = false;
                    ToastUtil.show("编码器错误！！！重新再按一遍试试");
                    break;
                case AUDIO_RECORDING_FAIL:
                    msg = "Invalid streaming url:" + extra;
                    break;
                case UNAUTHORIZED_STREAMING_URL:
                    // Unauthorized streaming url
                    msg = "Unauthorized streaming url:" + extra;
                    appendLog("Unauthorized Url\n");
                    break;
                case SENDING_BUFFER_EMPTY:
                    break;
                case SENDING_BUFFER_FULL:
                    break;
                case UNAUTHORIZED_PACKAGE:
                    // Unauthorized package
                    appendLog("Unauthorized package\n");
                    break;
            }
        }
    };

    /**
     * Handles SDK session decisions: audio failures, restart requests and the choice of preview
     * size.
     */
    private StreamingSessionListener streamingSessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int err) {
            // Returning false reports the audio failure as not handled here.
            return false;
        }

        @Override
        public boolean onRestartStreamingHandled(int err) {
            // Queues a start 2000 ms later and returns true to report the restart as handled.
            postStartStreaming(2000);
            return true;
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> previewSizeList) {
            if (previewSizeList != null) {
                // Picks the first size in the list's own order that is at least the expected
                // encoding size in both width and height. For example, if 1280x720 is expected and
                // the list is 640x480, 1280x720, 1920x1080, the result is 1280x720. It returns
                // null when the list is null or no size qualifies.
                StreamingProfile.VideoEncodingSize expectVideoEncodingSize = streamingProfile.getVideoEncodingSize(cameraConfig.mSizeRatio);
                for (Camera.Size size : previewSizeList) {
                    if (size.width >= expectVideoEncodingSize.width && size.height >= expectVideoEncodingSize.height) {
                        String str = "当前选中的预览大小(非输出大小,这里或许还需要再调整,gto设备的情况): " + size.width + "x" + size.height;
                        return size;
                    }
                }
            }
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> fpsRangeList) {
            return -1;
        }
    };
    private StreamStatusCallback statusCallback = new StreamStatusCallback() {
        private void updateTotalBitrate(StreamingProfile.StreamStatus streamStatus) {
            totalBitrate = streamStatus.totalAVBitrate;
        }

        @Override
        public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
            // The SDK may report from another thread, so the write to totalBitrate is posted to
            // the UI thread.
            runOnUiThread(() -> updateTotalBitrate(streamStatus));
        }
    };

    /**
     * Each call is one health check. It reports the converted rate to onBitrateUpdated, updates
     * the two counters, and shows the error dialog after a long low or frozen rate. The counters
     * are never reset after the dialog, so later calls keep reaching showErrorDialog, which then
     * does nothing.
     */
    public void updateBitrateStats() {
        // The two shifts divide by 8192 with truncation. For example, 1,638,400 becomes 200 and
        // 1,228,800 becomes 150.
        int kbps = (totalBitrate >> 10 >> 3);
        onBitrateUpdated(kbps);

        // Report an error when the bitrate stays below 150 for more than 15 checks,
        // or does not change for more than 10 checks.
        if (kbps < 150) {
            lowBitrateCount++;
        } else {
            lowBitrateCount = 0;
        }

        // The freeze check compares the raw totalBitrate, not kbps, so a tiny change in the raw
        // value still resets sameBitrateCount.
        if (lastBitrate != totalBitrate) {
            lastBitrate = totalBitrate;
            sameBitrateCount = 0;
        } else {
            sameBitrateCount++;
        }

        // For example, 16 consecutive checks below 150 give lowBitrateCount 16, which trips the
        // dialog. So do 11 consecutive checks with an unchanged raw rate.
        if (lowBitrateCount > 15 || sameBitrateCount > 10) {
            showErrorDialog();
        }
    }

    public void onTeamChanged(String teamId, String index) {
        throw new RuntimeException("子类必须重写这个");
    }

    /**
     * Asks for text and rejects an empty entry. It sends the text as an SEI message only while the
     * manager exists and streaming is true, and otherwise asks the user to start streaming first.
     */
    private void showSeiDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(this);
        inputDialog.setTitle("请输入 SEI 信息").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("".equals(editText.getText().toString())) {
                            ToastUtil.show("请输入有效信息！");
                            return;
                        }
                        if (streamingManager != null && streaming) {
                            streamingManager.sendSEIMessage(editText.getText().toString(), 5);
                            ToastUtil.showWithDuration("SEI 已发送，该功能需搭配支持 SEI 的播放器方可验证！", Toast.LENGTH_LONG);
                        } else {
                            ToastUtil.show("请先开始推流！");
                        }
                    }
                }).show();
    }


    /**
     * Unlike setMute, this does not check for null and so needs onCreate to have completed.
     */
    public final void mute(boolean enable) {
        streamingManager.mute(enable);
    }

    public void onBindEventView(LiveEventView view, BMLiveTag data) {
        throw new RuntimeException("子类必须重写这个");
    }

    /**
     * Like the other hooks, this throws unless a subclass overrides it.
     */
    public void onLiveSecondsTick(long liveSec) {
        throw new RuntimeException("子类必须重写这个");
    }

    public final void setMute(boolean isMute) {
        if (streamingManager != null) {
            streamingManager.mute(isMute);
        }
    }

    public void onStreamingStarted() {
        throw new RuntimeException("子类必须重写这个");
    }


    private void startStreaming() {
        postStartStreaming(0);
    }

    /**
     * Does nothing without a manager or after onDestroy has cleared the handler. Each call queues
     * a separate start, and nothing removes earlier ones, so READY and retries can stack.
     */
    private void postStartStreaming(long delay) {
        if (streamingManager == null) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    streamingManager.startStreaming();
                }
            }, delay);
        }
    }

    public final void onSeiClicked() {
        showSeiDialog();
    }

    public final void toggleStreaming(boolean isNeedStart) {
        if (isNeedStart) {
            startStreaming();
        } else {
            postStopStreaming();
        }
    }

    /**
     * Ignored unless streaming is true. The stop runs on the same thread as queued starts, in
     * order of their due times, so a start still pending after this stop runs later.
     */
    private void postStopStreaming() {
        if (streamingManager == null || !streaming) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    streamingManager.stopStreaming();
                }
            });
        }
    }

    /**
     * Tells the server the broadcaster left the room, ignoring the result, then closes the
     * activity.
     */
    public final void finishLive() {
        leaveRoom();
        finish();
    }

    public void onScoreChanged(int score, String teamId) {
        throw new RuntimeException("子类必须重写这个");
    }

    public void onModeChanged(int mode, String teamId) {
        throw new RuntimeException("子类必须重写这个");
    }

    public void onLiveSecondsChanged(long liveSec) {
        throw new RuntimeException("子类必须重写这个");
    }

    public void onReset(boolean reset) {
        throw new RuntimeException("子类必须重写这个");
    }

    /**
     * Builds and shows the dialog only the first time. Both buttons end the live through
     * finishLive.
     */
    public final void showErrorDialog() {
        if (subtitleDialog == null) {
            subtitleDialog = new SubtitleDialog(this, "直播错误", "网络不稳定，请重新尝试", "关闭", "确定",
                    view -> onCancelClicked(view), view -> onRetryClicked(view));
            subtitleDialog.showWithText("直播错误", "网络不稳定，请重新尝试");
        }
    }

    private String setStatusText(String statusText) {
        this.statusText = statusText;
        return statusText;
    }

    private String appendLog(Object str) {
        return this.debugLog += str;
    }

    /**
     * Looks up the focus indicator views once and registers them with the manager, which must
     * already exist.
     */
    public void ensureFocusIndicator() {
        if (focusIndicator == null) {
            focusIndicator = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            View indicatorView = focusIndicator.findViewById(R.id.focus_indicator);
            streamingManager.setFocusAreaIndicator(focusIndicator, indicatorView);
        }
    }

    private int setMaxZoom(int mxZoom) {
        this.maxZoom = mxZoom;
        return mxZoom;
    }

    /**
     * Requires extras holding "gameId" and a non-null "liveInfo". A blank stream key defaults to
     * "game_" plus the live id, so id 42 gives "game_42". A non-zero emergencyStatus switches to
     * emergencyStreamKey. The key is appended to the base URL with no separator added.
     */
    private void initBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        gameId = bundle.getString("gameId");
        liveInfo = bundle.getParcelable("liveInfo");
        String basePushUrl = AppConfig.getInstance().getLivePushStreamBaseUrl();
        if (ValidateUtil.isBlank(liveInfo.streamKey)) {
            liveInfo.streamKey = String.format("game_%s", liveInfo.id);
        }
        if (liveInfo.emergencyStatus == 0) {
            publishUrl = basePushUrl + liveInfo.streamKey;
        } else {
            publishUrl = basePushUrl + liveInfo.emergencyStreamKey;
        }

    }

    /**
     * Uses camera id 0 with preview size and focus settings from cameraConfig, built-in face
     * beauty at 0.6 for all three values, touch focus reset after 3000 ms and no video filter.
     */
    private void initCameraSetting() {
        cameraSetting = new CameraStreamingSetting();
        CameraStreamingSetting.FaceBeautySetting fbSetting = new CameraStreamingSetting.FaceBeautySetting(0.6f, 0.6f, 0.6f);
        cameraSetting.setCameraId(0)
                .setCameraPrvSizeLevel(cameraConfig.mSizeLevel)
                .setCameraPrvSizeRatio(cameraConfig.mSizeRatio)
                .setFocusMode(cameraConfig.mFocusMode)
                .setContinuousFocusModeEnabled(cameraConfig.mContinuousAutoFocus)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000).setBuiltInFaceBeautyEnabled(true).setFaceBeautySetting(fbSetting);
        cameraSetting.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
    }

    /**
     * Also looks up rootLayout, which initStreamingManager resizes, so this must run first. A
     * malformed publish URL only shows a toast, and setup continues.
     */
    private void initStreamingProfile() {
        rootLayout = findViewById(R.id.main);
        streamingProfile = new StreamingProfile();
        try {
            streamingProfile.setPublishUrl(publishUrl);
        } catch (URISyntaxException e) {
            ToastUtil.show("推流地址有问题.");
        }

        // Bitrates in encodingConfig are scaled by 1024, so 1000 becomes 1,024,000. The adaptive
        // range below is scaled the same way.
        StreamingProfile.VideoProfile videoProfile = new StreamingProfile.VideoProfile(
                encodingConfig.mVideoQualityCustomFPS,
                encodingConfig.mVideoQualityCustomBitrate * 1024,
                encodingConfig.mVideoQualityCustomMaxKeyFrameInterval,
                encodingConfig.mVideoQualityCustomProfile);

        streamingProfile.setPreferredVideoEncodingSize(encodingConfig.mVideoSizeCustomWidth, encodingConfig.mVideoSizeCustomHeight);

        streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
        streamingProfile.setEncoderRCMode(encodingConfig.mVideoRateControlQuality ? StreamingProfile.EncoderRCModes.QUALITY_PRIORITY : StreamingProfile.EncoderRCModes.BITRATE_PRIORITY);

        streamingProfile.setFpsControllerEnable(true);
        streamingProfile.setYuvFilterMode(encodingConfig.mYuvFilterMode).setBitrateAdjustMode(encodingConfig.mBitrateAdjustMode);
        // The adaptive bitrate range applies only in Auto adjust mode.
        if (StreamingProfile.BitrateAdjustMode.Auto == encodingConfig.mBitrateAdjustMode) {
            streamingProfile.setVideoAdaptiveBitrateRange(encodingConfig.mAdaptiveBitrateMin * 1024, encodingConfig.mAdaptiveBitrateMax * 1024);
        }
        streamingProfile.setAudioQuality(encodingConfig.mAudioQualityPreset);

        StreamingProfile.AudioProfile audioProfile = null;

        /**
         * AVProfile 音视频配置的地方
         */
        streamingProfile.setAVProfile(new StreamingProfile.AVProfile(videoProfile, audioProfile));

        /**
         * DnsManager 如果你是用七牛的动态域名解析服务的话,
         * 那么就设置这个对象上去.不用的话就是null
         */
        streamingProfile.setDnsManager(app.common.AppConfig.createDnsManager());

        StreamingProfile.StreamStatusConfig statusConfig = new StreamingProfile.StreamStatusConfig(3);

        streamingProfile.setStreamStatusConfig(statusConfig).setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
    }

    private void initStreamingManager() {
        /**
         *  获取正在预览的View
         */
        CameraPreviewFrameView previewFrameView = this.findViewById(R.id.cameraPreview_surfaceView);
        // Widens the root layout to a 16:9 width of the screen height, truncated. For example, a
        // height of 1080 gives 1920.
        int outScren = (int) (WindowUtil.getScreenHeightPixels() * 1.7777778F);
        rootLayout.getLayoutParams().width = outScren;

        /**
         *  获取到 MediaStreamingManager 对象
         */
        streamingManager = new MediaStreamingManager(this, previewFrameView, encodingConfig.mCodecType);

        /**
         *  准备推流
         */
        streamingManager.prepare(cameraSetting, null, null, streamingProfile);

        // Set AutoRefreshOverlay as true, when overlay has changed. The encoding surface will be refresh automatically.
        streamingManager.setAutoRefreshOverlay(true);

        // Registers this activity so the preview's zoom gestures reach onZoomChanged.
        previewFrameView.setListener(this);

        /**
         *  这里会回调推流会话相关信息
         */
        streamingManager.setStreamingSessionListener(streamingSessionListener);

        /**
         * 推流状态的回调,这里用来显示数据
         */
        streamingManager.setStreamStatusCallback(statusCallback);

        /**
         *  在流状态发生改变的时候得到回调,如推流中,推流停止等
         */
        streamingManager.setStreamingStateListener(streamingStateListener);

        /**
         * 相机报错的回调
         */
        streamingManager.setCameraErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int i, Camera camera) {

            }
        });
    }


    private void onCancelClicked(View v) {
        finishLive();
    }

    private void onRetryClicked(View v) {
        finishLive();
    }


    /**
     * Order matters: initBundle yields the publish URL the profile needs, and the handler thread
     * exists before any state callback can post to it. setContentView precedes the findViewById
     * calls in the init steps, and the profile is built before the manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        setContentView(R.layout.activity_av_streaming);
        setFullScreen(2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        showActionBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initCameraSetting();
        initStreamingProfile();
        initStreamingManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Quitting the looper discards any start or stop still queued, before the manager is
            // destroyed.
            handler.getLooper().quit();
            handler = null;
        }
        streamingManager.destroy();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (streamReady) {
            ensureFocusIndicator();
            streamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the camera and streaming session paused in onStop.
        streamingManager.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing streamReady disables focus and zoom until READY arrives again.
        streamReady = false;
        if (streaming) {
            Toast.makeText(this, "推流已停止！！！", Toast.LENGTH_SHORT).show();
        }
        streamingManager.pause();
    }


    public final void postEvent(String tagName, String teamId, int goalScore, int updateScore, int isPenaltyShootout, int isNewSection, int isOverTime, int isSectionEnd, String eventTag, String possesionTeamId, long beginUtcSeconds, long endUtcSeconds) {


        long gameClockSeconds = 0;
        long utcSeconds = 0;
        // A positive pendingGameClockSec marks a pending pair, which is sent as is. Otherwise
        // utcSeconds is wall-clock epoch seconds and gameClockSeconds comes from gameClockTask,
        // which must then be non-null.
        if (pendingGameClockSec > 0) {
            //累计中
            gameClockSeconds = pendingGameClockSec;
            utcSeconds = pendingUtcSec;
        } else {
            // Epoch milliseconds divided by 1000, truncated to whole seconds.
            utcSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            gameClockSeconds = gameClockTask.getElapsedSeconds();
        }

        // Clearing the pair means the next event falls back to current times unless a new pair is
        // captured. For example, pending 125 and a stored UTC value are sent once, then both reset
        // to 0.
        pendingGameClockSec = pendingUtcSec = 0;

        LiveApi.addGameLiveTag(gameId, tagName, gameClockSeconds, utcSeconds, goalScore, teamId, updateScore, isPenaltyShootout, isOverTime, isNewSection, isSectionEnd, eventTag, possesionTeamId, beginUtcSeconds, endUtcSeconds, new HttpUtil.SkyCallback<BMGameLiveInfo>() {
            @Override
            public void onResponse(Call call, BMGameLiveInfo response) {
                // A reply that arrives after the activity is closing or destroyed is dropped, so
                // hooks never run on a dead activity.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                onLiveInfoUpdated(response);
                // Only "begin" and "prepareDone" replies also trigger onStreamingStarted. Failures
                // are only logged.
                if ("begin".equals(tagName) || "prepareDone".equals(tagName)) {
                    onStreamingStarted();
                }
            }

            @Override
            public void onFailure(Call call, BMError error, BMGameLiveInfo cache) {
                LogUtil.debug("AVStreamingActivity", "添加直播事件出错:" + error.getMessage());
            }
        });

    }

    /**
     * Receives the server's updated live info after each successful postEvent.
     */
    public void onLiveInfoUpdated(BMGameLiveInfo data) {
        throw new RuntimeException("子类必须重写这个");
    }

    /**
     * Callbacks are empty, so success or failure of leaving the room has no effect here.
     */
    public final void leaveRoom() {
        LiveApi.leaveBroadcastRoom(gameId, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onResponse(Call call, Object response) {

            }

            @Override
            public void onFailure(Call call, BMError error, Object cache) {

            }
        });

    }

    public void onBitrateUpdated(int kB) {
        throw new RuntimeException("子类必须重写这个");
    }

    /**
     * Scales the gesture factor to maxZoom and clamps it to 0..maxZoom. For example, with maxZoom
     * 30, factor 0.5 gives 15 and factor 1.2 gives 36, clamped to 30. It always returns false.
     */
    @Override
    public boolean onZoomChanged(float factor) {
        if (streamReady && streamingManager.isZoomSupported()) {
            zoomValue = (int) (factor * maxZoom);
            zoomValue = Math.min(zoomValue, maxZoom);
            zoomValue = Math.max(0, zoomValue);
            streamingManager.setZoomValue(zoomValue);
        }
        return false;
    }


    /**
     * The send* methods form a chain, each adding one more argument's default until postEvent.
     * This one sends no team and zero scores, and copies the penalty and overtime flags from
     * liveInfo.clock, which must be non-null.
     */
    public final void sendEvent(String eventType) {
        sendOverTimeEvent(eventType, null, 0, 0, liveInfo.clock.getIsPenaltyShootout(), 0, liveInfo.clock.getIsOverTime());
    }

    public final void sendScoreEvent(String eventType, String teamId, int goalScore, int updateScore) {
        sendOverTimeEvent(eventType, teamId, goalScore, updateScore, liveInfo.clock.getIsPenaltyShootout(), 0, liveInfo.clock.getIsOverTime());
    }

    public final void sendPenaltyEvent(String eventType, String teamId, int goalScore, int updateScore, int isPenaltyShootout) {
        sendOverTimeEvent(eventType, teamId, goalScore, updateScore, isPenaltyShootout, 0, liveInfo.clock.getIsOverTime());
    }


    public final void sendSectionEvent(String eventType, String teamId, int goalScore, int updateScore, int isPenaltyShootout, int isNewSection) {
        sendOverTimeEvent(eventType, teamId, goalScore, updateScore, isPenaltyShootout, isNewSection, liveInfo.clock.getIsOverTime());
    }

    /**
     * isSectionEnd defaults to 0 from here down the chain.
     */
    public final void sendOverTimeEvent(String eventType, String teamId, int goalScore, int updateScore, int isPenaltyShootout, int isNewSection, int isOverTime) {
        sendSectionEndEvent(eventType, teamId, goalScore, updateScore, isPenaltyShootout, isNewSection, isOverTime, 0);
    }

    public final void sendSectionEndEvent(String eventType, String teamId, int goalScore, int updateScore, int isPenaltyShootout, int isNewSection, int isOverTime, int isSectionEnd) {
        sendTaggedEvent(eventType, teamId, goalScore, updateScore, isPenaltyShootout, isNewSection, isOverTime, isSectionEnd, null);
    }

    /**
     * Events from this chain carry no possession team, and begin and end times of -1.
     */
    public final void sendTaggedEvent(String eventType, String teamId, int goalScore, int updateScore, int isPenaltyShootout, int isNewSection, int isOverTime, int isSectionEnd, String eventTag) {
        postEvent(eventType, teamId, goalScore, updateScore, isPenaltyShootout, isNewSection, isOverTime, isSectionEnd, eventTag, null, -1L, -1L);
    }

}
