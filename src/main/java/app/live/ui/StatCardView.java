/*
 * Round card that stacks a bold white title over a small grey description, both centred.
 * ScoreStatView uses one for each stat, and setValue later replaces the title with a number.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DrawableUtil;

public class StatCardView extends LinearLayout {
    private TextView titleView, descView;

    /**
     * Leaves the card empty; only the four-argument constructor adds the text views.
     */
    public StatCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatCardView(Context context, String title, String desc, int bgColor) {
        this(context, null);
        initViews(title, desc, bgColor);
    }

    private void initViews(String title, String desc, int bgColor) {
        Context context = getContext();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.getPaint().setFakeBoldText(true);
        // One WRAP_CONTENT params object is shared by both text views.
        LayoutParams llayp = new LayoutParams(-2, -2);
        addView(titleView, llayp);

        descView = new TextView(context);
        descView.setText(desc);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        descView.setTextColor(Color.LTGRAY);
        addView(descView, llayp);

        // A bgColor of 0 (Color.TRANSPARENT) falls back to 0xAA000000, so every card gets a filled
        // background.
        setBackground(DrawableUtil.createRoundSelector(bgColor == 0 ? 0xAA000000 : bgColor, 10000));
    }

    /**
     * Only the title text changes; the description stays as it was built.
     */
    public final void setValue(int goods) {
        titleView.setText(String.valueOf(goods));
    }
}
