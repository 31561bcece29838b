/*
 * Draws a closed polygon from fixed grid points scaled to the canvas. It is filled in the colour
 * given at construction, then outlined in a fixed colour with a stroke that grows with the width.
 */
package svg.generated.renderer.team.clothes.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.megatronking.svg.support.SVGRenderer;

/**
 * The team clothes icon (a shirt) in the team's colour, with a dark outline so that a white shirt
 * shows too.
 */
public class ClothesIconRenderer extends SVGRenderer {

    /** The shirt's outline on a 24 x 24 grid. */
    private static final float[] SHIRT = {8, 2, 4, 4, 1, 8, 4, 11, 6, 9, 6, 22, 18, 22, 18, 9, 20, 11, 23, 8, 20, 4, 16, 2, 14, 4, 10, 4};

    private final int color;

    public ClothesIconRenderer(Context context, int color) {
        super(context);
        this.color = color;
    }

    @Override
    protected void render(Canvas canvas, int width, int height) {
        Path path = new Path();
        // SHIRT holds x, y pairs, so the loop steps by two; the first pair starts the path and
        // each later pair adds a straight edge, e.g. (8, 2) on a 48 x 48 canvas lands at (16, 4).
        for (int i = 0; i < SHIRT.length; i += 2) {
            float x = SHIRT[i] * width / 24f, y = SHIRT[i + 1] * height / 24f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, width / 24f));
        paint.setColor(0xff333333);
        canvas.drawPath(path, paint);
    }
}
