/*
 * Passes each touch to a tap detector and, when that does not consume it, to a pinch detector. The
 * pinch keeps a running zoom value in scaleFactor across gestures, and each change goes to the one
 * listener.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview surface of the live screen. A tap asks its listener to focus there, a pinch
 * reports the zoom as a share of the camera's range, from 0 (none) to 1 (full), spreading fingers
 * zooming in.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface ZoomListener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomChanged(float factor);
    }

    private ZoomListener listener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Starts at 0 and stays within 0 to 1 across gestures; nothing in this class resets it.
     */
    private float scaleFactor = 0f;

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a listener the tap is not consumed, so the event goes on to the scale
                // detector.
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each scale event adds its change, and spreading gives getScaleFactor above 1:
                // from 0.5 a step of 1.1 gives 0.6, while from 0.1 a step of 0.8 gives -0.1,
                // clamped to 0.
                scaleFactor = Math.max(0f, Math.min(scaleFactor + detector.getScaleFactor() - 1f, 1f));
                return listener != null && listener.onZoomChanged(scaleFactor);
            }
        });
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees only events the tap detector does not claim; returning true
        // marks the event as handled.
        if (!tapDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return true;
    }
}
