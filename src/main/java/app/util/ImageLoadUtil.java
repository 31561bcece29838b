/*
 * Static helpers that load remote images into ImageViews. Most go through Universal Image Loader's
 * singleton with options built for each call, and one goes through GlideHelper. Most option sets
 * share one base (RGB_565 bitmaps, memory and disk caching, no reset of the view before loading)
 * and differ only in the placeholder, the listener or a rounded displayer. The loader singleton
 * must be initialized before any display call, or it throws. clearCache and deleteRecursive remove
 * the cache directories that the loader resolves.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ui.widget.GlideHelper;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoadUtil {

    /**
     * Both calls return a whole app cache directory rather than an image-only folder, so
     * everything stored beneath it is deleted, not just images.
     */
    public static void clearCache(Context context) {
        File path = StorageUtils.getCacheDirectory(context, true);
        if (path.exists())
            deleteRecursive(path);

        File path2 = StorageUtils.getCacheDirectory(context);
        if (path2.exists())
            deleteRecursive(path2);
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * non-empty directory. A null list skips straight to deleting the path itself, and failed
     * deletes are ignored.
     */
    public static void deleteRecursive(File path) {
        if (path.isFile())
            path.delete();
        else {
            String list[] = path.list();
            if (list != null) {
                for (String s : list) {
                    File f = new File(path.getAbsolutePath() + "/" + s);
                    if (f.exists())
                        deleteRecursive(f);
                }
            }
            path.delete();
        }
    }

    /**
     * Only the loading placeholder is set here. displayRounded also uses its placeholder for empty
     * URIs and failed loads.
     */
    public static void displayImage(String url, ImageView view) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.default_photo_l);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());

    }

    public static void displayImageWithDefault(String url, ImageView view, int drawable) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(drawable);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());
    }

    /**
     * RoundedBitmapDisplayer here resolves to the class in this package, not the library's, and
     * receives the radius in pixels plus corners. showStubImage is the library's older name for
     * the loading image, so it sets the same option as showImageOnLoading again.
     */
    public static void displayRounded(String url, int cornerRadiusPixels, int corners, int placeholderResId, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder().showImageOnLoading(placeholderResId).showStubImage(placeholderResId)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(placeholderResId).showImageOnFail(placeholderResId)
                .resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(cornerRadiusPixels, corners)).build());
    }

    public static void displayDefaultS(String url, ImageView view) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.bm_default_photo_s);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());

    }

    /**
     * Builds the same options as displayImageWithDefault.
     */
    public static void displayWithDefault(String url, ImageView view, int placeholderResId) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(placeholderResId);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());

    }

    /**
     * Takes a Drawable placeholder rather than a resource id, and forwards the listener so the
     * caller hears the start, completion and failure of the load.
     */
    public static void displayWithLoading(String url, ImageView imageView, Drawable drawable, SimpleImageLoadingListener simpleImageLoadingListener) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(drawable);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, imageView, builder.build(), simpleImageLoadingListener);

    }

    public static void displayWithListener(String uri, ImageView view, SimpleImageLoadingListener listener) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(android.R.color.white);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);

        ImageLoader.getInstance().displayImage(uri, view, builder.build(), listener);
    }

    /**
     * Fetches a bitmap without a target view. The result reaches only the listener, so the
     * placeholder option has no view to appear in.
     */
    public static void loadImage(String uri, SimpleImageLoadingListener listener) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(android.R.color.white);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);

        ImageLoader.getInstance().loadImage(uri, builder.build(), listener);
    }

    /**
     * Same options as displayDefaultS.
     */
    public static void displayDefaultPhoto(String url, ImageView view) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.bm_default_photo_s);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());

    }

    public static void displayWithCallback(String uri, ImageView view, SimpleImageLoadingListener listener){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.bm_default_photo_s);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);

        ImageLoader.getInstance().displayImage(uri, view, builder.build(), listener);
    }

    /**
     * rounded is given in dp; displayRoundedImage converts it because isDpValue is true.
     */
    public static void displayRoundedDefault(Context context, String url, ImageView view, int rounded) {
        displayRoundedImage(context, url, view, R.drawable.bm_default_photo_s, rounded, true);
    }

    public static void displayRoundedWithDefault(Context context, String url, ImageView view, int defaultDrawable, int rounded) {
        displayRoundedImage(context, url, view, defaultDrawable, rounded, true);
    }

    /**
     * With isDpValue true, rounded goes through WindowUtil.dpToPx; otherwise it is used as pixels.
     * The resulting radius goes to the one-argument RoundedBitmapDisplayer constructor.
     */
    public static void displayRoundedImage(Context context, String url, ImageView view, int defaultDrawable, int rounded, boolean isDpValue) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        int roundDp = isDpValue ? WindowUtil.dpToPx(rounded) : rounded;
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new RoundedBitmapDisplayer(roundDp));
        builder.showImageOnLoading(defaultDrawable);
        builder.cacheOnDisk(true);
        ImageLoader.getInstance().displayImage(url, view, builder.build());
    }

    /**
     * Returns without loading when the context is an Activity that is already destroyed. Any other
     * context, including null, goes straight to GlideHelper, and rounded is passed to
     * RoundedCornersTransformation without dp conversion.
     */
    public static void displayWithGlide(Context context, String url, ImageView view, int defaultDrawable, int rounded) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isDestroyed()) {
                return;
            }
        }
        GlideHelper.withContext(context).load(url).transform(new RoundedCornersTransformation(context, rounded)).placeholder(defaultDrawable).into(view);
    }

    public static void displayDrawer(String url,ImageView view){

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.default_drawer_banma);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        ImageLoader.getInstance().displayImage(url, view, builder.build());

    }
}
