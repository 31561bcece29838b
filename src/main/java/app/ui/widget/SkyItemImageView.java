/*
 * A settings row whose right-hand slot shows an ImageView, loaded with 2dp rounded corners and a
 * fallback drawable resource. By default the image is a square 80% of the row's height. Each
 * setter records the url, then loads into the current image view or creates a new one.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util2.ImageUtil;
import app.util2.WindowUtil;

/**
 * 显示一个标题,右边显示图片
 */
public class SkyItemImageView extends SkyItemDescFrame {
    private String url;

    public SkyItemImageView(Context context) {
        this(context, null);
    }

    public SkyItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadImageByHeight(String url, int resId) {
        // A row height of 100 gives an 80x80 image.
        int w = (int) (0.8f * getHeight());
        loadImageSized(url, w, resId);
    }

    private void loadImageSized(String url, int size, int resId) {
        loadImage(url, size, size, resId);
    }

    private void loadImage(String url, int w, int h, int resId) {
        ImageView imageView;
        // An existing ImageView keeps its layout size, so w and h take effect only when the view
        // is first created.
        if (descView != null && descView instanceof ImageView) {
            imageView = (ImageView) descView;
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addDescView(imageView, w, h);
            descView = imageView;
        }
        int radius = WindowUtil.dpToPx(2);
        ImageUtil.loadRoundedImageWithDefault(getContext(), radius, imageView, url, resId);
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrlAuto(String url, int resId) {
        this.url = url;
        int h = getHeight();
        // The height is 0 before layout, so sizing is retried later from the message queue instead
        // of being computed now.
        if (h <= 0) {
            post(() -> loadImageByHeight(url, resId));
        } else {
            int w = (int) (0.8f * h);
            loadImageSized(url, w, resId);
        }
    }

    /**
     * Stores the url, then loads it as a square of the given side.
     */
    public final void setUrlWithSize(String url, int size, int resId) {
        this.url = url;
        loadImageSized(url, size, resId);
    }

    /**
     * Stores the url, then loads it at the given width and height.
     */
    public final void setUrlWithBounds(String url, int width, int height, int resId) {
        this.url = url;
        loadImage(url, width, height, resId);
    }
}
