/*
 * Paints a horizontal bar split into two colours at a fraction of its width, and redraws whenever
 * setProgress changes that fraction.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DualColorBar extends View {
    /**
     * Fraction of the width given to the left colour, expected between 0 and 1. For example, 0.25
     * on a 200px bar splits the colours at 50px.
     */
    public float progress = 0.0f;
    public Paint paint;
    public int leftColor;
    public int rightColor;

    public DualColorBar(Context context) {
        this(context, null);
    }

    public DualColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        leftColor = Color.GRAY;
        rightColor = Color.LTGRAY;
    }

    /**
     * No invalidate happens here, so new colours appear on the next redraw, such as the one
     * setProgress triggers.
     */
    public final void setColors(int leftColor, int rightColor) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(leftColor);
        canvas.drawRect(0.0f, 0.0f, width * progress, height, paint);
        paint.setColor(rightColor);
        canvas.drawRect(width * progress, 0.0f, (float) width, (float) height, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
