/*
 * Text view that paints a filled isosceles triangle over its text, after the normal text drawing.
 * The base spans the bottom edge and the apex sits at the top centre. The paint is created on the
 * first draw, and the path is rebuilt after onSizeChanged clears it.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class TriangleView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Stays 0, fully transparent, when the view is built through the attribute-set constructor and
     * setTraingleColor is never called.
     */
    private int color;
    private Paint paint;
    private Path path;

    public TriangleView(Context context, int traingleColor) {
        this(context, null);
        this.color = traingleColor;
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(color);
        }
        // Built from the first non-zero measured size and reused on later draws, until the size
        // changes.
        if (path == null) {
            path = new Path();
            path.moveTo(0, height);
            // The shift halves the width and rounds down, so a 101×40 view gets vertices (0,40),
            // (50,0), (101,40).
            path.lineTo(width >> 1, 0);
            path.lineTo(width, height);
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = null;
    }

    /**
     * Before the first draw the paint is still null; onDraw then reads the stored color when it
     * creates the paint.
     */
    final public void setTraingleColor(int color) {
        this.color = color;
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

}
