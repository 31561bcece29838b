/*
 * A Glide transformation that first center-crops the image to the requested size and then copies
 * it into a new bitmap with rounded corners. The corner radius is given in dp and converted to
 * pixels once, in the constructor. getId returns a string that depends on that radius.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.util2.WindowUtil;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornersTransformation  extends CenterCrop {

    private float radius = 10f;

    public RoundedCornersTransformation(Context context) {
        this(context, 10);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        // Replaces the field's default of 10 with the pixel value of the given dp; the
        // one-argument constructor passes 10 dp.
        this.radius = WindowUtil.dpToPx(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return applyRoundedCorners(pool, bitmap);
    }

    private Bitmap applyRoundedCorners(BitmapPool pool,Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a bitmap of the same size from Glide's pool when one is free, otherwise allocates
        // a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0F, 0.0F, (float) source.getWidth(), (float) source.getHeight());
        // The shader paints the source image only inside the rounded rectangle, so the corners
        // outside it are left undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;

    }

    /**
     * Radius is rounded to whole pixels, so a radius of 27.5 px gives the class name followed by
     * "28".
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
