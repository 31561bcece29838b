/*
 * Stand-in for the LaiFeng SopCast SDK's camera preview and live view (camera and RTMP push, not
 * served here): a plain device. It opens no camera and encodes nothing. resume() "opens" the
 * camera once it is configured and tells the open listener; start() hands the stream to the RTMP
 * sender, which must be connected; the overlays the app adds are kept by layer. Only the members
 * the app calls, named from how it calls them.
 */
package com.laifeng.sopcastsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.laifeng.sopcastsdk.camera.CameraOpenListener;
import com.laifeng.sopcastsdk.camera.OnZoomProgressListener;
import com.laifeng.sopcastsdk.configuration.CameraConfiguration;
import com.laifeng.sopcastsdk.configuration.VideoConfiguration;
import com.laifeng.sopcastsdk.overlay.OverlayImage;
import com.laifeng.sopcastsdk.packer.FlvPacker;
import com.laifeng.sopcastsdk.sender.RtmpSender;

import java.util.ArrayList;
import java.util.List;

public class CameraLivingView extends FrameLayout {

    /** Told whether a start() put the stream on the sender. */
    public interface LivingStartListener {
        void startError(int error);

        void startSuccess();
    }

    /** The stand-in camera's zoom range, 0..MAX_ZOOM. */
    private static final int MAX_ZOOM = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OverlayImage> overlays = new ArrayList<>();
    private CameraConfiguration cameraConfiguration;
    private VideoConfiguration videoConfiguration;
    private FlvPacker packer;
    private RtmpSender sender;
    private LivingStartListener livingStartListener;
    private CameraOpenListener cameraOpenListener;
    private OnZoomProgressListener zoomListener;
    private boolean initialized;
    private boolean cameraOpen;
    private boolean living;
    private int zoom;
    private int bps;

    public CameraLivingView(Context context) {
        this(context, null);
    }

    public CameraLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        initialized = true;
    }

    public void setCameraConfiguration(CameraConfiguration configuration) {
        this.cameraConfiguration = configuration;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.videoConfiguration = configuration;
        this.bps = configuration.maxBps;
    }

    public void setPacker(FlvPacker packer) {
        this.packer = packer;
    }

    public void setSender(RtmpSender sender) {
        this.sender = sender;
    }

    public void setLivingStartListener(LivingStartListener listener) {
        this.livingStartListener = listener;
    }

    public void setCameraOpenListener(CameraOpenListener listener) {
        this.cameraOpenListener = listener;
    }

    public void setOnZoomProgressListener(OnZoomProgressListener listener) {
        this.zoomListener = listener;
    }

    /** Opens the camera (on the main thread) once init and a camera configuration are given. */
    public void resume() {
        if (!initialized || cameraConfiguration == null || cameraOpen) {
            return;
        }
        cameraOpen = true;
        main.post(() -> {
            if (cameraOpen && cameraOpenListener != null) {
                cameraOpenListener.onOpenSuccess();
            }
        });
    }

    /** Closes the camera; a running stream stops with it. */
    public void pause() {
        stop();
        cameraOpen = false;
    }

    /** Puts the camera's stream, with its overlays, on the connected sender. */
    public void start() {
        if (cameraOpen && sender != null && sender.isConnected() && packer != null) {
            living = true;
            if (livingStartListener != null) {
                livingStartListener.startSuccess();
            }
        } else if (livingStartListener != null) {
            livingStartListener.startError(cameraOpen ? 2 : 1);
        }
    }

    public void stop() {
        living = false;
    }

    public void release() {
        pause();
        overlays.clear();
    }

    public boolean isLiving() {
        return living;
    }

    /** Changes the push bitrate; refused outside the video configuration's range. */
    public boolean setVideoBps(int bps) {
        if (!living || videoConfiguration == null || bps < videoConfiguration.minBps || bps > videoConfiguration.maxBps) {
            return false;
        }
        this.bps = bps;
        return true;
    }

    public boolean isZoomSupported() {
        return cameraOpen;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setZoomValue(int zoom) {
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, zoom));
        if (zoomListener != null) {
            zoomListener.onZoomProgress((float) this.zoom / MAX_ZOOM);
        }
    }

    /** Draws the overlay into the stream (layer: above the camera picture); an overlay added twice stays once. */
    public void addOverlay(int layer, OverlayImage overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    /** The overlays drawn into the stream, in the order they were added. */
    public List<OverlayImage> getOverlays() {
        return new ArrayList<>(overlays);
    }
}
