/*
 * Horizontal LinearLayout holding one centred, 45dp-high title TextView. Its setters pass margins,
 * padding, text, colour resources and size through to that TextView.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;

@Deprecated
public class TitleTextView extends LinearLayout {

    public TextView titleText;

    public TitleTextView(Context context) {
        this(context, null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        titleText = new TextView(getContext());
        // setTextSize with a float uses sp units, the same unit setTitleSize passes explicitly.
        titleText.setTextSize(14);
        titleText.setTextColor(getResources().getColor(R.color.text_color_red));
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, WindowUtil.dpToPx(45));
        addView(titleText, lp2);
    }

    public void setTitleMargin(int left, int top, int right, int bottom) {
        LayoutParams lp1 = (LayoutParams) titleText.getLayoutParams();
        // This edits the params object the TextView already holds; no new params are set.
        lp1.setMargins(left, top, right, bottom);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        titleText.setPadding(left, top, right, bottom);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // One specific title string gets extra padding: 15dp on the sides and a third of that,
        // about 5dp, on top and bottom.
        if ("注销".equals(title)) {
            int padding = WindowUtil.dpToPx(15);
            titleText.setPadding(padding, padding/3, padding, padding/3);
        }
    }

    public void setTitleBackground(int color) {
        // This takes a colour resource id, not a colour value. setTitleColor works the same way.
        titleText.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(getResources().getColor(color));
    }

    public void setTitleSize(int size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
