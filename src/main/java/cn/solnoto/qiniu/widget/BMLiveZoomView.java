/*
 * Vertical zoom slider: a 30dp handle dragged along a thin line reports a zoom ratio to the host
 * BaseLiveActivity, from 0 at the bottom to 1 at the top. handleTouch records the start point on
 * ACTION_DOWN. On each ACTION_MOVE it clamps the handle's translation and reports the ratio only
 * when it has changed.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.live.listener.BaseLiveActivity;

import cn.solnoto.qiniu.R;

import app.util2.WindowUtil;

public class BMLiveZoomView extends FrameLayout {
    private void bindTouchListener() {
        this.zoomHandle.setOnTouchListener(this::handleTouch);
    }

    private float startY;
    private float maxOffset;
    private float startTranslationY;

    private boolean handleTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                startTranslationY = this.zoomHandle.getTranslationY();
                // The handle can travel the view height minus its own size. This is measured again
                // at each touch-down, so layout changes are picked up.
                maxOffset = this.getHeight()-handleSize;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used because the handle itself moves under the finger, which
                // would skew coordinates relative to the view.
                float offsetY = event.getRawY()-startY;
                float curTranslationY = startTranslationY+offsetY;
                // The handle starts at the bottom, so translation runs from 0 (bottom) to
                // -maxOffset (top).
                if (curTranslationY>0) {
                    curTranslationY=0;
                } else if (curTranslationY+maxOffset<0) {
                    curTranslationY = -maxOffset;
                }
                this.zoomHandle.setTranslationY(curTranslationY);

                if (hostContext instanceof BaseLiveActivity) {
                    // Example: a height of 300px and a handle of 90px give maxOffset 210; dragging
                    // up 105px gives translation -105 and ratio 0.5.
                    float curRatio = Math.abs(curTranslationY/maxOffset);
                    if (curRatio!=lastRatio) {
                        lastRatio = curRatio;
                        ((BaseLiveActivity) hostContext).onZoomChanged(curRatio);
                    }
                }
                break;
        }
        // Consuming ACTION_DOWN is required to keep receiving the ACTION_MOVE events.
        return true;
    }

    private float lastRatio;

    private int handleSize;

    private ImageView zoomHandle;
    private Context hostContext;

    public BMLiveZoomView(@NonNull Context context) {
        this(context, null);
    }

    public BMLiveZoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        handleSize = WindowUtil.dpToPx(30);
        this.initViews();
        this.bindTouchListener();
    }

    private void initViews() {
        int dp4 = WindowUtil.dpToPx(4);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0x66ffffff);
        LayoutParams lineViewParams = new LayoutParams(dp4, LayoutParams.MATCH_PARENT);
        lineViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Half a handle of margin at each end makes the line run between the handle's centre
        // positions at the bottom and the top.
        lineViewParams.bottomMargin = lineViewParams.topMargin = handleSize>>1;
        this.addView(lineView, lineViewParams);

        zoomHandle = new ImageView(getContext());
        zoomHandle.setImageResource(R.drawable.bm_zoom_bar);
        zoomHandle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams zoomHandleParams = new LayoutParams(handleSize, handleSize);
        zoomHandleParams.gravity = Gravity.CENTER|Gravity.BOTTOM;
        this.addView(zoomHandle, zoomHandleParams);
    }
}
