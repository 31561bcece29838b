/*
 * Pager title that scales with tab progress on top of the library's colour transition. It grows
 * from minScale to full size while its tab is entered and shrinks back while the tab is left.
 */
package app.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ZoomView extends ColorTransitionPagerTitleView {

    public ZoomView(Context context) {
        super(context);
    }

    private float minScale = 0.85f;

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With minScale 0.85 and enterPercent 0.4, the scale is 0.85 + 0.15 × 0.4 = 0.91.
        setScaleX(minScale + (1.0f-minScale) * enterPercent);
        setScaleY(minScale + (1.0f-minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // leavePercent 1 gives 1 + (0.85 − 1) = 0.85, back to the minimum.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
