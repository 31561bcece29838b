/*
 * Displays a loaded bitmap with rounded corners through Universal Image Loader: display wraps the
 * bitmap in RoundedBitmapDrawable and hands it to the target ImageView. The drawable scales the
 * bitmap to its bounds through a shader matrix. It then draws a rounded rectangle and squares off
 * any corner not selected in the corners bitmask.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {

	public int cornerRadius;
	/**
	 * Bitmask of TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT and BOTTOM_RIGHT; the one-argument constructor
	 * sets all four.
	 */
	public int corners;
	public static final int TOP_LEFT = 1;
	public static final int TOP_RIGHT = 2;
	public static final int BOTTOM_LEFT = 4;
	public static final int BOTTOM_RIGHT = 8;
	public static final int ALL_CORNERS = TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT;

	/**
	 * @param cornerRadiusPixels 曲率
	 */
	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		this.cornerRadius = cornerRadiusPixels;
		this.corners = ALL_CORNERS;
	}

	/**
	 * @param cornerRadiusPixels 曲率
	 * @param corners 圆角的位置 TOP_LEFT TOP_RIGHT等
	 */
	public RoundedBitmapDisplayer(int cornerRadiusPixels, int corners) {
		this.cornerRadius = cornerRadiusPixels;
		this.corners = corners;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only ImageView-backed targets are accepted; any other ImageAware throws.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, cornerRadius, corners));
	}

	/** Internal class which has a ROUNDED IMAGE */
	public static class RoundedBitmapDrawable extends Drawable {
		public final float cornerRadius;
		public final BitmapShader shader;
		public final RectF viewBounds = new RectF();
		public final RectF bitmapBounds;
		public final Paint paint;

		private int cornerFlags;

		public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int corners) {
			this.cornerRadius = cornerRadius;
			this.cornerFlags = corners;
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawRoundRect(viewBounds, cornerRadius, cornerRadius, paint);
			// XOR with ALL_CORNERS keeps the corners that were not requested. For example, corners
			// 3 (both top) gives 12, so the two bottom corners are painted over with square
			// cornerRadius patches from the same shader, hiding their arcs.
			int FULL_CORNERS = cornerFlags ^ ALL_CORNERS; // 需要画成直角的位置
			// topleft
			if ((FULL_CORNERS & TOP_LEFT) != 0) {
				canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
			}

			// topright
			if ((FULL_CORNERS & TOP_RIGHT) != 0) {
				canvas.drawRect(viewBounds.right - cornerRadius, 0, viewBounds.right, cornerRadius, paint);
			}

			// bottomleft
			if ((FULL_CORNERS & BOTTOM_LEFT) != 0) {
				canvas.drawRect(0, viewBounds.bottom - cornerRadius, cornerRadius, viewBounds.bottom, paint);
			}

			// bottomRight
			if ((FULL_CORNERS & BOTTOM_RIGHT) != 0) {
				canvas.drawRect(viewBounds.right - cornerRadius, viewBounds.bottom - cornerRadius, viewBounds.right, viewBounds.bottom, paint);
			}
		}

		@Override
		public void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// viewBounds starts at 0,0, and the corner patches in draw use the same origin. FILL
			// stretches the bitmap to the full size, ignoring its aspect ratio.
			viewBounds.set(0, 0, bounds.width(), bounds.height());

			Matrix shaderMatrix = new Matrix();
			shaderMatrix.setRectToRect(bitmapBounds, viewBounds, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the rounded corners leave transparent pixels.
			return PixelFormat.TRANSLUCENT;
		}
	}

}
