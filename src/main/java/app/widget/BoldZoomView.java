/*
 * Pager title that, on top of the library's colour transition, scales from minScale up to full
 * size as its tab is entered and back down as it is left. It also turns fake-bold text on once
 * entering reaches 95% and off once leaving passes 95%. The bold flag makes each switch happen
 * once, not on every progress callback.
 */
package app.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BoldZoomView extends ColorTransitionPagerTitleView {

    private float minScale = 0.85f;
    private boolean bold = false;

    public BoldZoomView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // This is linear interpolation: with minScale 0.85 and enterPercent 0.5, the scale is 0.85
        // + 0.15 × 0.5 = 0.925, and enterPercent 1 gives full size.
        setScaleX(minScale + (1.0f-minScale) * enterPercent);
        setScaleY(minScale + (1.0f-minScale) * enterPercent);
        if (enterPercent >= 0.95f && !bold) {
            bold = true;
            getPaint().setFakeBoldText(true);
            post(this::refreshBoldOn);
        }
    }

    private void refreshBoldOn() {
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: leavePercent 0 keeps the scale at 1, and leavePercent 1 gives 1 +
        // (0.85 − 1) = 0.85.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        if (leavePercent > 0.95f && bold) {
            bold = false;
            getPaint().setFakeBoldText(false);
            post(this::refreshBoldOff);
        }
    }

    private void refreshBoldOff() {
        invalidate();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
