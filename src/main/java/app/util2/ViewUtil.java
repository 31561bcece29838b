/*
 * Renders views into bitmaps and pre-measures a view before layout so its measured size can be
 * read.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * @file ViewUtil.java
 */
public class ViewUtil {

    public static Bitmap viewToBitmap(View view) {
        // Uses the current laid-out size; a view not yet laid out has width or height 0, and
        // createBitmap then throws IllegalArgumentException. RGB_565 drops the alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static Bitmap webViewToBitmap(WebView webView) {
        float scale = webView.getScale(); // 获取缩放比例
        // contentHeight is in unscaled units, so it is multiplied by the zoom and rounded. For
        // example, 1000 * 2.5 + 0.5 = 2500.5 truncates to 2500 pixels.
        int height = (int) (webView.getContentHeight() * scale + 0.5); // 将contentHeight按比例缩放
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.RGB_565);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * After this returns, getMeasuredWidth and getMeasuredHeight hold the result.
     */
    public static void measureView(View view) {
        int w, h;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (null == lp) {
            // Without layout params, measure(0, 0) passes size 0 in UNSPECIFIED mode for both
            // axes, so the view takes its natural size.
            view.measure(0, 0);
            return;
        }
        w = lp.width;
        h = lp.height;
        int widthSpec;
        // WRAP_CONTENT and MATCH_PARENT (negative values) measure UNSPECIFIED, and any other
        // layout value is passed as an EXACTLY size.
        if (w < 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        }

        int heightSpec;
        if (h < 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }

}
