/*
 * Static helpers for screen metrics, unit conversion, storage space, navigation and status bar
 * sizes, orientation and camera parameter choice. Most read display and resource data through the
 * global SkyApplication.instance, so they only work once the application object exists. The
 * navigation bar helpers build on each other: a brand-specific Settings.Global key decides whether
 * the bar is hidden, then the visibility of the platform navigation bar background view, then the
 * platform dimen resource for its height.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ui.SkyApplication;

public class WindowUtil {

    private static final String TAG = "SkyWindowUtil";

    /**
     * Draws the top activity's decor view into a bitmap of the given width and the full real
     * screen height. It then shrinks the bitmap to one sixth of each side, blurs it, and returns
     * that bitmap, which the caller owns.
     */
    public static Bitmap captureBlurredScreen(int width) {
        Window window = AppUtil.getTopActivity().getWindow();
        View decorView = window.getDecorView();
        Canvas canvas = new Canvas();
        Bitmap screenshot = Bitmap.createBitmap(width, getScreenHeightPixels(), Bitmap.Config.ARGB_4444);
        canvas.setBitmap(screenshot);
        decorView.draw(canvas);
        // The scaled copy has to exist before the full-size screenshot is recycled. For a
        // 1080×2400 capture it is 180×400.
        Bitmap scaledDownScreenshot = Bitmap.createScaledBitmap(screenshot, screenshot.getWidth() / 6, screenshot.getHeight() / 6, false);
        screenshot.recycle();
        Bitmap scaledDownBlurredScreenshot = BitmapBlur.blur(scaledDownScreenshot, 20, false);
        scaledDownScreenshot.recycle();
        System.gc();
        return scaledDownBlurredScreenshot;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to nearest: at density 2.75, 10 dp
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = SkyApplication.instance.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    // Parses the localized size string, including Chinese unit characters, into megabytes
    public static double getAvailableExternalStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The byte count is formatted into a localized string. The branches below take the number
        // before the first unit letter and change a decimal comma to a dot, so "2,5 GB" becomes
        // 2.5 × 1024 = 2560.
        String freeSpaceStr = Formatter.formatFileSize(SkyApplication.instance, availableBlocks * blockSize);
        if (freeSpaceStr.contains("G")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("G")).replace(",", ".")) * 1024.0;
        } else if (freeSpaceStr.contains("吉")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("吉")).replace(",", ".")) * 1024.0;
        } else if (freeSpaceStr.contains("千")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("千")).replace(",", ".")) / 1024.0 / 1024.0;
        } else if (freeSpaceStr.contains("K")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("K")).replace(",", ".")) / 1024.0 / 1024.0;
        } else if (freeSpaceStr.contains("M")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("M")).replace(",", "."));
        } else if (freeSpaceStr.contains("兆")) {
            return Double.parseDouble(freeSpaceStr.substring(0, freeSpaceStr.indexOf("兆")).replace(",", "."));
        }
        // Reached when no known unit appears, for example a result shown in plain bytes.
        return 0;
    }

    /**
     * Uses available blocks, so the result is the space usable by the app, in bytes.
     */
    public static long getAvailableExternalStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }


    public static int getNavigationBarHeightIfVisible(Activity activity) {
        if (hasNavigationBarView(activity)) {
            return getNavigationBarHeight(activity);
        }
        return 0;
    }

    /**
     * Picks the Settings.Global key that holds the navigation bar hidden or gesture flag. A few
     * brands map to their own key; a blank or unmatched brand falls back to the default key.
     */
    public static String getNavigationBarSettingKey() {
        String BRAND = android.os.Build.BRAND;
        if (ValidateUtil.isBlank(BRAND)) return "navigationbar_is_min";
        if (BRAND.equalsIgnoreCase("HUAWEI")) return "navigationbar_is_min";
        if (BRAND.equalsIgnoreCase("XIAOMI")) return "force_fsg_nav_bar";
        if (BRAND.equalsIgnoreCase("VIVO")) return "navigation_gesture_on";
        if (BRAND.equalsIgnoreCase("OPPO")) return "navigation_gesture_on";
        return "navigationbar_is_min";
    }

    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        // getIdentifier returns 0 when the platform has no such resource, so the height then stays
        // 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Returns 0 when the settings flag says the bar is hidden. Otherwise it needs an Activity to
     * check the navigation bar view. For any other context it logs and returns 0.
     */
    public static int getNavigationBarHeightCompat(Context context) {
        if (isNavigationBarHidden(context)) {
            return 0;
        }
        if (context instanceof Activity) {
            return WindowUtil.getNavigationBarHeightIfVisible((Activity) context);
        }
        LogUtil.debug(TAG, "老铁，注意一下：需要 Acitivty 来当参数!!");
        return 0;
    }

    public static int getScreenHeightPixels() {
        WindowManager windowManager = (WindowManager) SkyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes system decorations, whereas getScreenWidthPixels uses getSize,
        // which can exclude them. The two values may therefore not describe the same area.
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static double getScreenDiagonalInches() {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) SkyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        // The pixel counts are divided by the dpi on each axis to get inches, and Pythagoras gives
        // the diagonal: 1080 and 1920 px at 420 dpi give about 2.571 and 4.571 in, so about 5.25
        // in.
        double x = Math.pow(size.x / SkyApplication.instance.getResources().getDisplayMetrics().xdpi, 2);
        double y = Math.pow(size.y / SkyApplication.instance.getResources().getDisplayMetrics().ydpi, 2);
        return Math.sqrt(x + y);
    }

    // Maps the display rotation to an ActivityInfo orientation, depending on the device's natural orientation
    public static int getOrientationCode(Activity context) {
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // The first branch covers devices whose natural orientation is portrait: upright rotations
        // with a tall screen, or quarter-turn rotations with a wide one. Otherwise the natural
        // orientation is landscape, and ROTATION_90 with a tall screen maps to portrait.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    /**
     * Above 326 dpi the result is 326/dpi, cut to three decimals: 480 dpi gives 679.16… truncated
     * to 679, so 0.679. At or below 326 dpi the result is 1.0.
     */
    public static double getDensityScale() {
        int densityDpi = SkyApplication.instance.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi > 326) {
            return ((int) (326.0f / densityDpi * 1000)) / 1000.0;
        }
        return 1.0d;
    }

    public static int getScreenWidthPixels() {
        WindowManager windowManager = (WindowManager) SkyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        return outPoint.x;
    }

    /**
     * Sorts the caller's list ascending in place, then returns the smallest rate at least as high
     * as the requested one. With [30, 15, 24] and a request of 25 it returns 30; with a request of
     * 60 none qualifies and it returns 25.
     */
    public static int pickFrameRate(int frameRate, List<Integer> fpsList) {
        final int FRAME_RATE = 25;
        Collections.sort(fpsList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        for (Integer value : fpsList) {
            if (value >= frameRate) {
                return value;
            }
        }

        return FRAME_RATE;
    }

    /**
     * Sorts the caller's list by width, widest first, in place. Among sizes whose height lies in
     * [minSize, maxSize] it keeps the one whose height/width is nearest nearestRatio.
     */
    public static Camera.Size chooseCameraPreviewSize(float nearestRatio, List<Camera.Size> sizeList, int maxSize, int minSize) {
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return o2.width - o1.width;
            }
        });
        Camera.Size bestSize = null;
        float newMin = 10;
        for (Camera.Size size : sizeList) {
            float currentRate;
            if (minSize <= size.height && maxSize >= size.height) {
                currentRate = size.height * 1.0f / size.width - nearestRatio;
                // Comparing squares ignores the sign of the difference. The strict comparison
                // keeps the earlier, wider size on ties. The start value of 10 lets any real ratio
                // difference win the first time, and the result is null when no height is in
                // range.
                if (currentRate * currentRate < newMin * newMin) {
                    newMin = currentRate;
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    public static int getActionBarHeight() {
        // Resolves the action bar size from the application theme; the result is 0 when the theme
        // does not define it. The TypedArray is recycled once the value is read.
        TypedArray typedArray = SkyApplication.instance.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int mActionBarSize = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
        return mActionBarSize;
    }

    public static long getTotalExternalStorageBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Multiplies two longs, so large volumes do not overflow int arithmetic.
        return totalBlocks * blockSize;
    }


    public static int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        // Without a window the rectangle stays empty and the visible height is 0.
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(r);
        }
        return r.bottom - r.top;
    }

    public static int getVisibleTop(Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * The caller's default is returned when the platform has no status_bar_height resource.
     */
    public static int getStatusBarHeight(int DefaultStatusBarHeight) {
        int result = DefaultStatusBarHeight;
        int resourceId = SkyApplication.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = SkyApplication.instance.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the same brand-specific key as isNavigationBarHidden. A missing setting defaults to 0,
     * meaning the bar is not hidden.
     */
    public static boolean isNavigationBarHiddenBySetting(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), getNavigationBarSettingKey(), 0) != 0;
    }

    /**
     * The navigation bar background view is looked up in the activity's window. A missing view, or
     * one that is GONE or INVISIBLE, counts as no visible navigation bar.
     */
    public static boolean hasNavigationBarView(Activity context) {
        View navigationBarView = context.findViewById(android.R.id.navigationBarBackground);
        if (navigationBarView == null) return false;
        int visibility = navigationBarView.getVisibility();
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    public static boolean isNavigationBarHidden(Context activity) {
        return Settings.Global.getInt(activity.getContentResolver(), getNavigationBarSettingKey(), 0) != 0;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 28 px at density 2.75 is 10.18 + 0.5, giving
     * 10 dp.
     */
    public static int pxToDp(final float pxValue) {
        final float scale = SkyApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Scales by screen density over the bitmap's density, with filtering: a 100×100 bitmap at 2.0
     * on a 3.0 screen becomes 150×150. The input bitmap is not recycled here.
     */
    public static Bitmap scaleBitmapDensity(Bitmap bitmap, float bmDesity) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float sc = SkyApplication.instance.getResources().getDisplayMetrics().density / bmDesity;
        Matrix matrix = new Matrix();
        matrix.postScale(sc, sc);
        Bitmap reSizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return reSizeBitmap;
    }
}
