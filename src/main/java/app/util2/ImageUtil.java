/*
 * Loads images into ImageViews through the app's Glide wrapper, with circular, rounded or
 * untransformed results. It also offers bitmap helpers for blurring, region decoding, scaling,
 * saving, header-only size and type reads, and media scanning. Each view-loading method first
 * checks isContextAlive, so no request starts for a finishing or destroyed Activity. It then logs
 * the URL and builds and applies a GlideRequest. loadImage, loadRoundedImage and
 * loadRoundedImageWithDefault only fill in defaults before delegating, and cache clearing goes to
 * the global Glide instance.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

import app.ui.SkyApplication;
import app.ui.widget.GlideRequest;
import app.ui.widget.GlideHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtil {
    private static final String TAG = "SkyImageUtil";

    /**
     * Runs a Glide request synchronously with a BlurTransformation at the source's own width and
     * height. get() blocks until the request finishes, and Glide does not allow that on the main
     * thread. Any failure returns null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bm) {
        try {
            Bitmap newBitmap = GlideHelper.withContext(context).asBitmap()
                    .load(bm)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation()))
                    .submit(bm.getWidth(), bm.getHeight())
                    .get();
            return newBitmap;
        } catch (ExecutionException e) {
            e.getMessage();
        } catch (InterruptedException e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Only Activity contexts are checked; any other context counts as alive. Glide refuses loads
     * for a destroyed Activity, so this runs before each request.
     */
    private static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public static void clearDiskCache() {
        // Glide's disk cache clear must run off the main thread, so it gets its own thread; this
        // method returns before the clearing ends.
        Thread mThread = new Thread(() -> {
            Glide.get(SkyApplication.instance).clearDiskCache();
        });
        mThread.start();
    }

    public static void clearMemoryCache() {
        // Glide's memory clear must run on the main thread, unlike clearDiskCache.
        GlideHelper.getGlide(SkyApplication.instance).clearMemory();
    }

    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        return f.length();
    }

    public static String getImageExtension(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the header and fills outMimeType without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return extensionFromMimeType(options.outMimeType);
    }

    /**
     * Matches by substring after lowercasing, so image/jpeg gives jpg. An unmatched type such as
     * image/heif comes back unchanged. A blank or null type, as from an undecodable file, gives
     * null.
     */
    private static String extensionFromMimeType(String mimeType) {
        if (ValidateUtil.isBlank(mimeType))
            return null;
        if (mimeType.toLowerCase().contains("jpeg")) {
            return "jpg";
        } else if (mimeType.toLowerCase().contains("png")) {
            return "png";
        } else if (mimeType.toLowerCase().contains("gif")) {
            return "gif";
        } else if (mimeType.toLowerCase().contains("webp")) {
            return "webp";
        } else if (mimeType.toLowerCase().contains("bmp")) {
            return "bmp";
        } else if (mimeType.toLowerCase().contains("ico")) {
            return "ico";
        }
        return mimeType;
    }

    public static int[] getImageSize(String filePath) {
        // Index 0 holds the width and index 1 the height, both read from the header alone.
        int[] imageSize = new int[2];
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;
        return imageSize;
    }

    public static void scanImageFile(String f) {
        // The client is built before the connection exists, so this one-slot array lets its
        // callbacks reach the connection. The slot is filled before connect(), so it is set by the
        // time onMediaScannerConnected runs.
        final MediaScannerConnection[] holder = new MediaScannerConnection[1];
        MediaScannerConnection m = new MediaScannerConnection(SkyApplication.instance, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                holder[0].scanFile(f, "image/*");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnects once the single scan reports back.
                holder[0].disconnect();
            }
        });
        holder[0] = m;
        m.connect();
    }

    public static void loadImage(Context context, ImageView imgv, String url) {
        loadImageWithPlaceholder(context, imgv, url, 0);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imgv, String url, int placeholder) {

        if (!isContextAlive(context)) {
            return;
        }
        if (url != null)
            LogUtil.info(TAG, url);
        GlideRequest<Drawable> request = GlideHelper.withContext(context).load(url);
        // A placeholder id of zero or less means no placeholder.
        if (placeholder > 0)
            request.placeholder(placeholder);
        // Every image loaded this way is cropped to a circle.
        request.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgv);
    }


    public static void loadImageDirect(Context context, ImageView imgv, String url) {
        if (!isContextAlive(context)) {
            return;
        }
        if (url != null)
            LogUtil.info(TAG, url);
        isContextAlive(context);
        // No transformation is applied, so the image keeps its own shape.
        GlideHelper.withContext(context).load(url).into(imgv);
    }

    public static Bitmap decodeRegion(String path, Rect rect) {

        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
            BitmapFactory.Options bo = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha. A
            // 1000x1000 region therefore takes about 2 MB instead of 4 MB.
            bo.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap b = decoder.decodeRegion(rect, bo);
            if (rect.width() < decoder.getWidth() ||
                    rect.height() < decoder.getHeight())
                decoder.recycle();
            return b;
        } catch (IOException e) {
            LogUtil.debug(TAG, "加载失败:" + e.getMessage());
            // Returns null when no decoder can be created from the path.
            return null;
        }
    }

    public static void loadRoundedImage(Context context, int radius, ImageView imgv, String url) {
        loadRoundedImageWithDefault(context, radius, imgv, url, 0);
    }

    public static void loadRoundedImageWithDefault(Context context, int radius, ImageView imgv, String url, int defaultIcon) {
        loadRoundedImageFull(context, radius, imgv, url, true, defaultIcon);
    }

    /**
     * Layout params with a fixed positive size set the request size. WRAP_CONTENT and MATCH_PARENT
     * are negative, so they and missing params take the unsized branch. Both branches add the
     * RoundedCorners(radius) step.
     */
    public static void loadRoundedImageFull(Context context, int radius, ImageView imgv, String url, boolean enableCache, int defaultIcon) {
        if (!isContextAlive(context)) {
            return;
        }
        if (url != null)
            LogUtil.info(TAG, url);

        GlideRequest request = GlideHelper.withContext(context).load(url);

        // A defaultIcon of 0 means no placeholder.
        if (defaultIcon != 0) {
            request.placeholder(defaultIcon);
        }
        if (!enableCache)
            request.skipMemoryCache(true);
        RequestOptions ro = null;
        ViewGroup.LayoutParams lp = imgv.getLayoutParams();
        if (lp == null || lp.width <= 0 || lp.height <= 0) {
            ro = RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(radius)));
            request.apply(ro).into(imgv);
        } else {
            ro = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
            // Overriding with the layout size makes CenterCrop fill that exact box before
            // rounding. For example, 200x100 params give a 200x100 result, cropped to fill and
            // then rounded with radius.
            request.override(lp.width, lp.height).apply(ro).into(imgv);
        }
    }

    public static void saveBitmap(Bitmap bm, String picName) {
        FileOutputStream out = null;
        try {
            File f = new File(picName);
            out = new FileOutputStream(f);
            // JPEG at quality 100 drops any alpha channel. Failures are only logged, and the
            // stream is closed in the finally block either way.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            LogUtil.debug(TAG, "写入文件失败");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {

            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap origin, float scale) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix m = new Matrix();
        m.postScale(scale, scale);   //长和宽放大缩小的比例
        // The matrix scales both axes equally, and filter=true smooths the result, so a 400x300
        // bitmap at scale 0.5 comes back 200x150.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, m, true);
        return newBM;
    }

    public static Bitmap resizeBitmap(Bitmap origin, int width, int height) {
        int ow = origin.getWidth();
        int oh = origin.getHeight();
        Matrix m = new Matrix();
        // Each axis gets its own ratio, so the aspect ratio is not kept: 400x300 to 200x200 scales
        // by 0.5 and about 0.667. The 1f factor forces float division; int division would give 0
        // for 200/400.
        m.postScale(width * 1f / ow, height * 1f / oh);   //长和宽放大缩小的比例
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, ow, oh, m, true);
        return newBM;
    }
}
