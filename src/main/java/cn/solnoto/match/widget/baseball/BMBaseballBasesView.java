/*
 * Small, display-only baseball diamond: three 8dp squares with a 2dp gutter, placed in a
 * two-by-two grid and rotated 45 degrees. Second base sits at the top, first at the right and
 * third at the left. setBases turns each status into the base's selected flag, and a four-state
 * selector makes selected bases red and others white. Nothing here reacts to touch.
 */
package cn.solnoto.match.widget.baseball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballBasesView extends RelativeLayout {
    private View firstBase;
    private View secondBase;
    private View thirdBase;

    private RelativeLayout diamond;

    public BMBaseballBasesView(Context context) {
        this(context, null);
    }

    public BMBaseballBasesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        int baseLength = WindowUtil.dpToPx(8);
        int gutter = WindowUtil.dpToPx(2);
        // Half a base: 8dp gives 4dp.
        int halfBase = baseLength >> 1;

        // Top padding of half a base, together with turning off clipping to padding, lets the
        // rotated diamond's top corner draw into the padding area instead of being cut off.
        setPadding(0, halfBase, 0, 0);
        setClipToPadding(false);

        diamond = new RelativeLayout(context);
        diamond.setRotation(45);

        secondBase = new View(context);
        secondBase.setId(View.generateViewId());
        secondBase.setBackground(DrawableUtil.createFourStateColorSelector(0xffffffff, 0xffff0000, 0xffff0000, 0xffffffff));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        // The gutter is applied only to second base's bottom and right sides; that is enough to
        // separate all three squares.
        params.bottomMargin = params.rightMargin = gutter;
        diamond.addView(secondBase, params);

        firstBase = new View(context);
        firstBase.setId(View.generateViewId());
        firstBase.setBackground(DrawableUtil.createFourStateColorSelector(0xffffffff, 0xffff0000, 0xffff0000, 0xffffffff));
        params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        params.addRule(RelativeLayout.RIGHT_OF, secondBase.getId());
        diamond.addView(firstBase, params);

        thirdBase = new View(context);
        // Third base gets no id because no rule refers to it.
        thirdBase.setBackground(DrawableUtil.createFourStateColorSelector(0xffffffff, 0xffff0000, 0xffff0000, 0xffffffff));
        params = new RelativeLayout.LayoutParams(baseLength, baseLength);
        params.addRule(RelativeLayout.BELOW, secondBase.getId());
        diamond.addView(thirdBase, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 8dp top margin gives the rotated diamond, whose corners extend past its unrotated
        // box, room to draw.
        params.topMargin = baseLength;
        addView(diamond, params);
    }

    /**
     * A status above zero lights a base, and zero or a negative value leaves it white. For
     * example, setBases(1, 0, 2) lights first and third base.
     */
    public final void setBases(int firstStatus, int secondStatus, int thirdStatus) {
        firstBase.setSelected(firstStatus > 0);
        secondBase.setSelected(secondStatus > 0);
        thirdBase.setSelected(thirdStatus > 0);
    }
}
