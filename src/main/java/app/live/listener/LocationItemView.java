/*
 * A list row that stacks a location's name above its address in a vertical LinearLayout, on a
 * white background that gives press feedback. bind only sets the two texts, so one view can be
 * rebound to any BMLocation.
 */
package app.live.listener;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMLocation;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public final class LocationItemView extends LinearLayout {

    private TextView nameView;
    private TextView addressView;

    public LocationItemView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        int dp15 = WindowUtil.dpToPx(15.0F);

        setOrientation(VERTICAL);
        // Horizontal padding is 15 dp and vertical padding is half of that. The right shift drops
        // any remainder, so 45 px becomes 22 px.
        setPadding(dp15, dp15 >> 1, dp15, dp15 >> 1);

        setBackground(DrawableUtil.createPressSelector(Color.WHITE));

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nameView.setTextColor(getContext().getResources().getColor(R.color.text_color_dark));
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(nameView, lp);

        addressView = new TextView(getContext());
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addressView.setTextColor(getContext().getResources().getColor(R.color.text_color_gray));
        lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4 dp top margin separates the address line from the name.
        lp.topMargin = WindowUtil.dpToPx(4.0F);
        addView(addressView, lp);
    }

    public void bind(BMLocation data) {
        // A null name or address shows as empty text.
        nameView.setText(data.name);
        addressView.setText(data.address);
    }
}
