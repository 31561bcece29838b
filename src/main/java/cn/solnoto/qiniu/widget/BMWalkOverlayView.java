/*
 * Text overlay for the live stream: a single-line marquee whose text MediaStreamingManager renders
 * into the outgoing video. attachOverlay registers the view once. setContent updates the text,
 * then updateMarquee, posted to the UI thread, decides whether scrolling is needed. While the text
 * is longer than the threshold, scheduleRefresh re-renders the overlay every 85 ms so the
 * scrolling reaches the stream. It stops once the text is short enough or the host activity is
 * finishing or destroyed. The marquee is built only when the view is created with XML attributes.
 */
package cn.solnoto.qiniu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.base.view.MarqueeTextView;

import cn.solnoto.qiniu.R;

import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import app.util2.LogUtil;

import java.lang.reflect.Field;

public class BMWalkOverlayView extends FrameLayout {
    private MarqueeTextView marqueeText;
    private MediaStreamingManager streamingManager;
    private boolean marqueeActive = false;
    private Activity hostActivity;
    /**
     * The number of characters the text must exceed before the refresh loop runs; 14 unless set in
     * XML.
     */
    private int activeThreshold;


    public BMWalkOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
        if (attrs != null) {
            // Only construction with attributes builds marqueeText, and the other methods
            // dereference it.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BMWalkOverlayView);
            int textSize = array.getInteger(R.styleable.BMWalkOverlayView_bm_walk_textsize, 11);
            int color = array.getInteger(R.styleable.BMWalkOverlayView_bm_walk_color, 0xff2b2b2b);
            activeThreshold = array.getInteger(R.styleable.BMWalkOverlayView_bm_walk_active, 14);

            // 添加跑马灯
            marqueeText = new MarqueeTextView(getContext());
            marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 makes the marquee repeat indefinitely.
            marqueeText.setMarqueeRepeatLimit(-1);
            marqueeText.setSingleLine();
            marqueeText.setGravity(Gravity.CENTER);
            marqueeText.setFocusable(true);
            marqueeText.setFocusableInTouchMode(true);
            marqueeText.setTextColor(color);
            marqueeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            LayoutParams marqueeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            marqueeTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.addView(marqueeText, marqueeTextParams);
        }
    }

    private void updateMarquee() {
        // Example: with the default threshold of 14, a 15-character text activates the loop and a
        // 14-character one stops it.
        boolean nextActive = marqueeText.getText().length() > activeThreshold;
        if (nextActive) {
            // Only the change from inactive to active starts a loop, so repeated setContent calls
            // with long text add no extra refresh chains.
            if (!marqueeActive) {
                marqueeActive = true;
                this.scheduleRefresh();
            }
        } else {
            marqueeActive = false;
        }
    }

    /**
     * 调整跑马灯速度
     */
    private void adjustMarqueeSpeed() {
        if (Build.VERSION.SDK_INT > 19) {
            try {
                Field field1 = TextView.class.getDeclaredField("mMarquee");
                field1.setAccessible(true);
                Object mMarquee = field1.get(marqueeText);
                if (mMarquee == null) {
                    return;
                }
                field1.setAccessible(true);
                Class<?> mMarqueeClass = mMarquee.getClass();

                Field[] fields = mMarqueeClass.getDeclaredFields();
                for (Field field : fields) {
                    LogUtil.debug("setMarqueeSpeed", field.getName());
                }

                Field field = null;
                try {
                    field = mMarqueeClass.getDeclaredField("mPixelsPerMs");
                } catch (Exception | Error ignore) {

                }

                if (field == null) {
                    try {
                        field = mMarqueeClass.getDeclaredField("mPixelsPerSecond");
                    } catch (Exception | Error ignore) {
                    }
                }

                field.setAccessible(true);
                float mPixelsPerMs = (Float) field.get(mMarquee);
                field.set(mMarquee, mPixelsPerMs / 3);
            } catch (NoSuchFieldException nsf) {
                LogUtil.debug("setMarqueeSpeed", "设置跑马灯速度失败");
            } catch (Exception e) {
            }

        }
    }

    private void scheduleRefresh() {
        if (marqueeActive) {
            // Without an Activity host no refresh runs.
            if (hostActivity == null) return;
            if (hostActivity.isDestroyed() || hostActivity.isFinishing()) {
                marqueeActive = false;
                return;
            }
            if (streamingManager != null) {
                // Re-renders this view into the stream so each marquee frame reaches viewers. This
                // is skipped until attachOverlay has run, though the loop keeps going.
                streamingManager.refreshOverlay(this, true);
            }
            // This gives about 12 refreshes per second (1000 / 85 ≈ 11.8).
            this.postDelayed(() -> {
                this.scheduleRefresh();
            }, 85);
        }
    }

    public final void attachOverlay(MediaStreamingManager streamingManager, ViewGroup relativeView) {
        // Only the first manager is kept and the view is added once; later calls are ignored.
        if (this.streamingManager == null) {
            this.streamingManager = streamingManager;
            this.streamingManager.addOverlay(this, relativeView);
        }
    }

    public final void setContent(String content) {
        // setText is skipped for identical text. updateMarquee is still posted, so the loop state
        // follows the current length.
        if (!marqueeText.getText().toString().equals(content)) {
            marqueeText.setText(content);
        }
        this.post(this::updateMarquee);
    }

    public final void setTypeface(Typeface typeface) {
        marqueeText.setTypeface(typeface);
    }
}
