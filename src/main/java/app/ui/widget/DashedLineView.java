/*
 * Draws one dashed line that fills the view: vertical when the view is narrower than it is tall,
 * horizontal otherwise.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

public class DashedLineView extends View {
    private Paint dashPaint;

    public DashedLineView(Context context, int dash, int color) {
        super(context);

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        // The dash and the gap share one length, so dash 6 gives 6 pixels on and 6 pixels off.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        dashPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The line lies on the edge at coordinate 0, so half of the stroke is clipped. Doubling
        // the width lets the visible half fill the view: width 4 gives stroke 8, which covers x
        // 0..4.
        if (width < height) {
            dashPaint.setStrokeWidth(width * 2);
            canvas.drawLine(0, 0, 0, height, dashPaint);
        } else {
            dashPaint.setStrokeWidth(height * 2);
            canvas.drawLine(0, 0, width, 0, dashPaint);
        }
    }
}
