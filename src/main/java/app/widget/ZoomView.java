package app.widget;

import android.content.Context;

import f.a.a.a.g.d.e.b_2;

public class ZoomView extends b_2 {

    public ZoomView(Context context) {
        super(context);
    }

    private float minScale = 0.85f;

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.b(index, totalCount, enterPercent, leftToRight);
        // The scale runs linearly from minScale at 0 to 1 at full entry; 0.85 and 0.5 give 0.925.
        setScaleX(minScale + (1.0f-minScale) * enterPercent);
        setScaleY(minScale + (1.0f-minScale) * enterPercent);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.d(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * A new value only shows on the next enter or leave callback.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
