/*
 * Row view for a match: a square icon on the left, with the Chinese name and a location/date line
 * stacked to its right. The layout is built in code once in the constructor, and renderData fills
 * it from a MatchItem each time the row is bound.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.ImageLoadUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.bmbase.model.MatchItem;

import app.util2.DateUtil;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import java.util.Date;

public class BMMatchItemView extends RelativeLayout {
    private TextView mChineseName;
    private TextView mLocation;
    private ImageView mIcon;

    public BMMatchItemView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        setBackground(DrawableUtil.createTransparentSelector());
        // All spacing derives from this 20dp value: the side padding is the full amount, while the
        // top/bottom padding, the icon's right margin and the gap under the name are half of it
        // via >> 1 (20dp gives 10dp in pixels).
        int padding = WindowUtil.dpToPx(20.0F);
        setPadding(padding, padding >> 1, padding, padding >> 1);
        int imgWidth = WindowUtil.dpToPx(50.0F);
        mIcon = new ImageView(getContext());
        // Generated ids let the text views be positioned relative to the icon and to each other.
        mIcon.setId(View.generateViewId());
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(imgWidth, imgWidth);
        params.rightMargin = padding >> 1;
        addView(mIcon, params);

        mChineseName = new TextView(getContext());
        mChineseName.setId(View.generateViewId());
        mChineseName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mChineseName.setTextColor(getResources().getColor(R.color.text_color_dark));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The name starts to the right of the icon and lines up with its top edge.
        params.addRule(RIGHT_OF, mIcon.getId());
        params.addRule(ALIGN_TOP, mIcon.getId());
        addView(mChineseName, params);

        mLocation = new TextView(getContext());
        mLocation.setId(View.generateViewId());
        mLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mLocation.setGravity(Gravity.CENTER_VERTICAL);
        mLocation.setTextColor(getResources().getColor(R.color.text_color_gray));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, mIcon.getId());
        params.addRule(BELOW, mChineseName.getId());
        params.topMargin = padding >> 1;
        addView(mLocation, params);
    }

    public final void renderData(MatchItem data) {
        mChineseName.setText(data.getChineseName());
        String url = AppConfig.cropUrl(data.getIcon(), 4);
        ImageLoadUtil.displayDefaultS(url, mIcon);
        Date begin = DateUtil.parseDate(data.getBeginDate(), null);
        Date end = DateUtil.parseDate(data.getEndDate(), null);
        String location;
        // Without a location the text is just the date range on one line; otherwise the location
        // sits on its own line above it. The end date omits the year, so a range reads in the form
        // yyyy年MM月dd日 - MM月dd日.
        if (ValidateUtil.isBlank(data.getLocation())) {
            location = String.format("%s - %s", DateUtil.formatDate(begin, "yyyy年MM月dd日"), DateUtil.formatDate(end, "MM月dd日"));
        } else {
            location = String.format("%s\n%s - %s", data.getLocation(), DateUtil.formatDate(begin, "yyyy年MM月dd日"), DateUtil.formatDate(end, "MM月dd日"));
        }
        mLocation.setText(location);
    }
}
