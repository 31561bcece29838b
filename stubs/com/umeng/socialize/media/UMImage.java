/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here: an image to share, from
 * a resource, a url or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {SCALE, QUALITY}

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public final int resId;
    public final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        super(null);
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, String url) {
        super(url);
        this.resId = 0;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.resId = 0;
        this.bitmap = bitmap;
    }
}
