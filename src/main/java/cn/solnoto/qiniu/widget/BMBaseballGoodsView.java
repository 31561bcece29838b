/*
 * Shows an out count as three small dots in a centered horizontal row, and setOutCount selects a
 * leading run of them. The view stores no count, so each call fully redraws the dots from its
 * argument.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballGoodsView extends LinearLayout {
    private View dot1;
    private View dot2;
    private View dot3;

    public BMBaseballGoodsView(Context context) {
        this(context, null);
    }

    public BMBaseballGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        Context context = this.getContext();
        int dp6 = WindowUtil.dpToPx(6);

        this.setGravity(Gravity.CENTER);
        this.dot1 = new View(context);
        this.dot1.setId(View.generateViewId());
        this.dot1.setBackground(DrawableUtil.createRoundFourStateSelector(-1,0xFFFF0000,0xFFFF0000, 0, 10000));

        LinearLayout.LayoutParams dot1Params = new LinearLayout.LayoutParams(dp6, dp6);
        this.addView(this.dot1, dot1Params);

        this.dot2 = new View(context);
        this.dot2.setId(View.generateViewId());
        this.dot2.setBackground(DrawableUtil.createRoundFourStateSelector(-1,0xFFFF0000,0xFFFF0000, 0, 10000));

        LinearLayout.LayoutParams dot2Params = new LinearLayout.LayoutParams(dp6, dp6);
        // Only the middle dot gets margins, half of 6dp on each side, so the three dots are evenly
        // spaced.
        dot2Params.leftMargin = dot2Params.rightMargin = dp6>>1;
        this.addView(this.dot2, dot2Params);

        this.dot3 = new View(context);
        this.dot3.setBackground(DrawableUtil.createRoundFourStateSelector(-1,0xFFFF0000,0xFFFF0000, 0, 10000));

        LinearLayout.LayoutParams dot3Params = new LinearLayout.LayoutParams(dp6, dp6);
        this.addView(this.dot3, dot3Params);
    }

    public final void setOutCount(int outCount) {
        // Each dot lights once the count passes its index. A count of 0 or less lights none, 2
        // lights the first two, and 3 or more lights all three.
        this.dot1.setSelected(outCount>0);
        this.dot2.setSelected(outCount>1);
        this.dot3.setSelected(outCount>2);
    }
}
