/*
 * Static helpers for screenshots and screen metrics. captureActivity crops the decor view's
 * drawing cache below the status bar, and optionally below a further 45dp bar, then scales it; the
 * blurred variants pass that bitmap through BitmapBlur. Other helpers draw views onto new bitmaps,
 * read the visible window frame or the status bar height, and format millisecond durations.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import app.ui.SkyApplication;


import app.util2.WindowUtil;

import java.util.Arrays;

@Deprecated
public class ScreenUtils {
    private static final int HOUR_MILLIS = 3600000;
    private static final int MINUTE_MILLIS = 60000;
    private static final int SECOND_MILLIS = 1000;

    public ScreenUtils() {
    }

    public static Bitmap blurBitmap(Bitmap bkg, int radius) {
        return app.util2.BitmapBlur.blur(bkg, radius, false);
    }

    /**
     * Hours are shown only when non-zero. For example, 3725000 gives h=1, m=2, s=5 and "01:02:05",
     * while 125000 gives "02:05".
     */
    public static String formatDuration(int durationInMillis) {
        int h = durationInMillis / HOUR_MILLIS;
        int m = durationInMillis % HOUR_MILLIS / MINUTE_MILLIS;
        int s = durationInMillis % MINUTE_MILLIS / SECOND_MILLIS;
        return h == 0 ? String.format("%02d:%02d", m, s) : String.format("%02d:%02d:%02d", h, m, s);
    }

    public static Bitmap captureBlurredActivity(Activity activity, float scale, int cusHeight, int level, boolean ignoreActionbar) {
        Bitmap bitmap = captureActivity(activity, scale, cusHeight, ignoreActionbar);
        Bitmap blurred = blurBitmap(bitmap, level);
        return blurred;
    }

    /**
     * Uses blur radius 20 and cusHeight 0, which captures everything below the top offset.
     */
    public static Bitmap captureBlurredActivityDefault(Activity activity, float scale, boolean ignoreActionbar) {
        Bitmap bitmap = captureActivity(activity, scale, 0, ignoreActionbar);
        Bitmap blurred = blurBitmap(bitmap, 20);
        return blurred;
    }

    /**
     * frame.top is the visible frame's top edge, used as the crop start. The Matrix scales the
     * cropped region, so a scale of 0.1 returns a bitmap one tenth the size in each dimension.
     */
    public static Bitmap captureActivity(Activity activity, float scale, int cusHeight, boolean ignoreActionbar) {
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Unless ignoreActionbar is set, a fixed 45dp is added so the bar below the status area is
        // left out of the capture.
        if (!ignoreActionbar) {
            statusBarHeight = frame.top + WindowUtil.dpToPx(45.0F);
        }

        int width = WindowUtil.getScreenWidthPixels();
        int height = WindowUtil.getScreenHeightPixels();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        Bitmap bitmap;
        try {
            if (cusHeight > 0) {
                // The height is clamped to what the cache holds. For example, with a cache height
                // of 1920, a top offset of 75 and cusHeight 2000, 2075 exceeds 1920, so 1845 rows
                // are taken.
                bitmap = Bitmap.createBitmap(bm, 0, statusBarHeight, width, cusHeight + statusBarHeight > bm.getHeight() ? bm.getHeight() - statusBarHeight : cusHeight, matrix, true);
            } else {
                bitmap = Bitmap.createBitmap(bm, 0, statusBarHeight, width, height - cusHeight > bm.getHeight() ? bm.getHeight() - statusBarHeight : height - statusBarHeight - cusHeight, matrix, true);
            }
        } catch (Exception e) {
            // fall back to a blank, downscaled bitmap
            int h = cusHeight > 0 ? cusHeight / 10 : (height - statusBarHeight - cusHeight) / 10;
            int w = width / 10;
            int[] colors = new int[h * width];
            Arrays.fill(colors, 0);
            // The pixel array is zero-filled, and in RGB_565 a zero pixel is black, so the
            // fallback is a solid black image one tenth of the requested size.
            bitmap = Bitmap.createBitmap(colors, 0, w, w, h, Bitmap.Config.RGB_565);
        }

        // Releasing and disabling the drawing cache returns the decor view to its normal state
        // after the copy.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Uses the view's current laid-out size. A view that has not been measured has width or height
     * 0, and Bitmap.createBitmap throws for that.
     */
    public static Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Drawing starts at the origin, so parts of the view beyond width and height are clipped and
     * unused area stays transparent.
     */
    public static Bitmap captureViewSized(View view, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * If the window is null, the Rect stays all zeros and the result is 0.
     */
    public static int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        if (activity.getWindow() != null) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.getWindowVisibleDisplayFrame(r);
        }

        return r.bottom - r.top;
    }

    public static int getVisibleTop(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * Looks up the platform's "status_bar_height" dimension. An id of 0 means it was not found,
     * and defaultHeight is returned.
     */
    public static int getStatusBarHeight(int defaultHeight) {
        int result = defaultHeight;
        int resourceId = SkyApplication.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = SkyApplication.instance.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
