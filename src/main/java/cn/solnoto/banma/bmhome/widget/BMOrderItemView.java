/*
 * Row view for one live-session purchase log: the record kind and its timestamp are stacked on the
 * left, and the signed session count sits in bold on the right. The views are created in code
 * once, and renderData sets the texts and the count colour from a LivePurchaseLog.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.LivePurchaseLog;

import app.util2.DateUtil;
import app.util2.WindowUtil;

import java.util.Date;

public class BMOrderItemView extends RelativeLayout {
    private TextView mType;
    private TextView mTime;
    private TextView mCount;

    public BMOrderItemView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        int p15 = WindowUtil.dpToPx(15.0F);
        // 15dp padding on every side; the gap between the title and the time is half of it,
        // computed with >> 1 on the pixel value.
        setPadding(p15, p15, p15, p15);
        mType = new TextView(getContext());
        mType.setId(View.generateViewId());
        mType.setTextColor(getResources().getColor(R.color.text_color_dark));
        mType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mType, params);

        mTime = new TextView(getContext());
        mTime.setId(View.generateViewId());
        mTime.setTextColor(getResources().getColor(R.color.text_color_gray));
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mType.getId());
        params.topMargin = p15 >> 1;
        addView(mTime, params);

        mCount = new TextView(getContext());
        mCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mCount.setGravity(Gravity.CENTER_VERTICAL);
        mCount.getPaint().setFakeBoldText(true);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligning to the top of the title and the bottom of the time makes the count span both
        // rows, and centre-vertical gravity then centres its text against the pair.
        params.addRule(RelativeLayout.ALIGN_TOP, mType.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, mTime.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mCount, params);
    }

    public final void renderData(LivePurchaseLog data) {
        // A negative amount means the sessions were returned.
        if (String.valueOf(data.amount).contains("-")) {
            mType.setText("退还场次");
            mCount.setText(String.valueOf(data.amount));
            mCount.setTextColor(getResources().getColor(R.color.text_color_dark));
        } else {
            mType.setText("购买场次");
            // Non-negative amounts get an explicit plus sign and green colour, so 3 shows as +3
            // and 0 as +0, whereas -2 is shown as is in dark text.
            mCount.setText("+" + data.amount);
            mCount.setTextColor(getResources().getColor(R.color.text_color_green));
        }
        // The creation date is parsed and re-formatted as yyyy/MM/dd HH:mm.
        Date date = DateUtil.parseDate(data.createDate, null);
        mTime.setText(DateUtil.formatDate(date, "yyyy/MM/dd HH:mm"));
    }
}
