/*
 * Read-only miniature of the base diamond: three 6dp squares arranged and rotated like the
 * interactive base buttons. Each square shows as selected when its status is positive. The caller
 * passes statuses through setBaseStatus, and the view keeps no game state of its own.
 */
package cn.solnoto.qiniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.util2.WindowUtil;
import app.util2.DrawableUtil;

public class BMBaseballBasesView extends RelativeLayout {
    private RelativeLayout diamond;
    private View firstBase;
    private View secondBase;
    private View thirdBase;

    public BMBaseballBasesView(Context context) {
        this(context, null);
    }

    public BMBaseballBasesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    private void initViews() {
        Context context = this.getContext();
        int dp6 = WindowUtil.dpToPx(6);
        int dp3 = dp6 >> 1;
        // dp3 is half of dp6, taken by a right shift (for example 18px at density 3 gives 9px of
        // top padding). Turning clipToPadding off lets children draw into that padding, where the
        // rotated diamond's top corner can reach.
        this.setPadding(0, dp3, 0, 0);
        this.setClipToPadding(false);

        diamond = new RelativeLayout(context);
        // A 45° clockwise turn moves the top-left cell (second) to the top, the top-right cell
        // (first) to the right and the bottom-left cell (third) to the left.
        diamond.setRotation(45);

        this.secondBase = new View(context);
        this.secondBase.setId(View.generateViewId());
        this.secondBase.setBackground(DrawableUtil.createFourStateColorSelector(-1,
                0xFFFF0000, 0xFFFF0000, 0));

        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(dp6, dp6);
        // The 2dp margins separate second base from the squares placed right of and below it.
        secondParams.bottomMargin = secondParams.rightMargin = WindowUtil.dpToPx(2);
        this.diamond.addView(this.secondBase, secondParams);

        this.firstBase = new View(context);
        this.firstBase.setId(View.generateViewId());
        this.firstBase.setBackground(DrawableUtil.createFourStateColorSelector(-1,
                0xFFFF0000, 0xFFFF0000, 0));

        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(dp6, dp6);
        firstParams.addRule(RelativeLayout.RIGHT_OF,this.secondBase.getId());
        this.diamond.addView(this.firstBase, firstParams);

        this.thirdBase = new View(context);
        this.thirdBase.setBackground(DrawableUtil.createFourStateColorSelector(-1,
                0xFFFF0000, 0xFFFF0000, 0));

        RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(dp6, dp6);
        thirdParams.addRule(RelativeLayout.BELOW,this.secondBase.getId());
        this.diamond.addView(this.thirdBase, thirdParams);

        RelativeLayout.LayoutParams diamondParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        diamondParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        diamondParams.topMargin = dp6;
        this.addView(this.diamond, diamondParams);
    }

    public final void setBaseStatus(int firstBaseStatus, int secondBaseStatus, int thirdBaseStatus) {
        // Any positive status marks a base occupied; zero or a negative value clears it.
        this.firstBase.setSelected(firstBaseStatus > 0);
        this.secondBase.setSelected(secondBaseStatus > 0);
        this.thirdBase.setSelected(thirdBaseStatus > 0);
    }
}
