/*
 * Stand-in for Qiniu PLDroidMediaStreaming's MediaStreamingManager (camera and RTMP push, not served
 * here): a plain device and media server. It opens no camera and sends nothing; it reports the states
 * the app waits for (PREPARING and READY when the camera "opens", CONNECTING and STREAMING on a push to
 * a well-formed rtmp URL, SHUTDOWN on stop), reports the push's bitrate at the profile's status
 * interval, and keeps the overlay views the app adds and refreshes. Only the members the app calls.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class MediaStreamingManager {

    /** The stand-in camera's zoom range, 0..MAX_ZOOM. */
    private static final int MAX_ZOOM = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random jitter = new Random();
    /** Overlay view -> the view it is placed relative to (null: the whole frame). */
    private final Map<View, ViewGroup> overlays = new LinkedHashMap<>();
    private final Map<View, Integer> overlayRefreshes = new LinkedHashMap<>();
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private Camera.ErrorCallback cameraErrorCallback;
    private View focusIndicator;
    private boolean cameraOpen;
    private volatile boolean streaming;
    private boolean muted;
    private boolean autoRefreshOverlay;
    private int zoom;
    private String lastSei;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    /**
     * The microphone and watermark settings are ignored and true is always returned; the Qiniu SDK
     * sets up audio capture and the watermark from them.
     */
    public boolean prepare(CameraStreamingSetting camera, Object microphone, Object watermark, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.profile = profile;
        return true;
    }

    /** Opens the camera: PREPARING, then READY, on the main thread. */
    public boolean resume() {
        if (cameraSetting == null || cameraOpen) {
            return cameraOpen;
        }
        cameraOpen = true;
        main.post(() -> {
            notify(StreamingState.PREPARING, null);
            if (cameraOpen) {
                notify(StreamingState.READY, null);
            }
        });
        return true;
    }

    /** Closes the camera; a running push is stopped first. */
    public void pause() {
        stopStreaming();
        cameraOpen = false;
    }

    public void destroy() {
        pause();
        overlays.clear();
        overlayRefreshes.clear();
        stateListener = null;
        statusCallback = null;
    }

    public boolean startStreaming() {
        if (!cameraOpen) {
            return false;
        }
        if (streaming) {
            return true;
        }
        String url = profile.publishUrl;
        if (url == null || !url.startsWith("rtmp://")) {
            notify(StreamingState.INVALID_STREAMING_URL, url);
            return false;
        }
        notify(StreamingState.CONNECTING, null);
        streaming = true;
        notify(StreamingState.STREAMING, null);
        main.postDelayed(this::reportStatus, profile.statusConfig.intervalSeconds * 1000L);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        main.removeCallbacksAndMessages(null);
        notify(StreamingState.SHUTDOWN, null);
        return true;
    }

    /** The measured bitrate: the profile's video bitrate (kept in the adaptive range) within ±5%. */
    private void reportStatus() {
        if (!streaming || statusCallback == null) {
            return;
        }
        int bitrate = profile.avProfile == null ? 0 : profile.avProfile.video.bitrate;
        if (profile.bitrateAdjustMode == StreamingProfile.BitrateAdjustMode.Auto && profile.adaptiveMax > 0) {
            bitrate = Math.max(profile.adaptiveMin, Math.min(profile.adaptiveMax, bitrate));
        }
        StreamingProfile.StreamStatus status = new StreamingProfile.StreamStatus();
        status.totalAVBitrate = (int) (bitrate * (0.95 + 0.1 * jitter.nextDouble()));
        statusCallback.notifyStreamStatusChanged(status);
        main.postDelayed(this::reportStatus, profile.statusConfig.intervalSeconds * 1000L);
    }

    private void notify(StreamingState state, Object extra) {
        StreamingStateChangedListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state, extra);
        }
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.statusCallback = callback;
    }

    /**
     * The callback is kept but never called here; in the Qiniu SDK it receives the camera's
     * errors.
     */
    public void setCameraErrorCallback(Camera.ErrorCallback callback) {
        this.cameraErrorCallback = callback;
    }

    public void setAutoRefreshOverlay(boolean autoRefresh) {
        this.autoRefreshOverlay = autoRefresh;
    }

    public void addOverlay(View view) {
        addOverlay(view, null);
    }

    public void addOverlay(View view, ViewGroup relativeTo) {
        overlays.put(view, relativeTo);
        overlayRefreshes.put(view, 0);
    }

    /** Redraws an added overlay into the stream; a view never added is ignored. */
    public void refreshOverlay(View view, boolean force) {
        if (overlays.containsKey(view)) {
            overlayRefreshes.put(view, overlayRefreshes.get(view) + 1);
        }
    }

    /**
     * Only the flag changes here; in the Qiniu SDK mute(true) silences the audio of the push.
     */
    public void mute(boolean mute) {
        this.muted = mute;
    }

    /**
     * The message is only kept here; the Qiniu SDK inserts it into the pushed video as SEI data.
     */
    public boolean sendSEIMessage(String message, int repeat) {
        if (!streaming) {
            return false;
        }
        lastSei = message;
        return true;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * Always true here; the Qiniu SDK answers for the camera that is open.
     */
    public boolean isZoomSupported() {
        return true;
    }

    public void setZoomValue(int value) {
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, value));
    }

    public void setFocusAreaIndicator(ViewGroup layout, View indicator) {
        this.focusIndicator = indicator;
    }

    /** Focuses on the tapped point: the indicator shows there. */
    public void doSingleTapUp(int x, int y) {
        if (cameraOpen && focusIndicator != null) {
            focusIndicator.setX(x - focusIndicator.getWidth() / 2f);
            focusIndicator.setY(y - focusIndicator.getHeight() / 2f);
            focusIndicator.setVisibility(View.VISIBLE);
        }
    }
}
