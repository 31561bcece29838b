/*
 * Row of three round dots, centred horizontally and vertically, that shows an out count.
 * setOutCount lights the first n dots red and leaves the rest white through each dot's selected
 * state.
 */
package cn.solnoto.match.widget.baseball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballGoodsView extends LinearLayout {
    private View firstDot;
    private View secondDot;
    private View thirdDot;

    public BMBaseballGoodsView(Context context) {
        this(context, null);
    }

    public BMBaseballGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        final int dotLength = WindowUtil.dpToPx(6);
        Context context = getContext();

        setGravity(Gravity.CENTER);

        firstDot = new View(context);
        firstDot.setId(View.generateViewId());
        // A 10000 radius on a 6dp dot makes it a full circle; all three dots share these selector
        // arguments.
        firstDot.setBackground(DrawableUtil.createRoundFourStateSelector(0xffffffff, 0xffff0000, 0xffff0000, -1, 10000));
        LayoutParams params = new LayoutParams(dotLength, dotLength);
        addView(firstDot, params);

        secondDot = new View(context);
        secondDot.setId(View.generateViewId());
        secondDot.setBackground(DrawableUtil.createRoundFourStateSelector(0xffffffff, 0xffff0000, 0xffff0000, -1, 10000));
        params = new LayoutParams(dotLength, dotLength);
        // Only the middle dot has margins, 6dp on each side, which spaces the three dots evenly.
        params.rightMargin = params.leftMargin = dotLength;
        addView(secondDot, params);

        thirdDot = new View(context);
        thirdDot.setBackground(DrawableUtil.createRoundFourStateSelector(0xffffffff, 0xffff0000, 0xffff0000, -1, 10000));
        params = new LayoutParams(dotLength, dotLength);
        addView(thirdDot, params);
    }

    /**
     * Dots fill from the left. For example, outCount 2 lights the first two; zero or a negative
     * count lights none, and any count above 3 lights all three.
     */
    public final void setOutCount(int outCount) {
        firstDot.setSelected(outCount > 0);
        secondDot.setSelected(outCount > 1);
        thirdDot.setSelected(outCount > 2);
    }
}
