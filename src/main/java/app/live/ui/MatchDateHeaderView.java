/*
 * Shows a one-line date header on a gray background with 18dp left padding: a bold 13dp week label
 * followed by a lighter date-time text, both filling the row height and centered vertically.
 */
package app.live.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.widget.BMMatchGame;

import app.util2.WindowUtil;

public class MatchDateHeaderView extends LinearLayout {
    private TextView weekView;
    private TextView dateTimeView;

    public MatchDateHeaderView(Context context) {
        super(context);
        buildViews();
    }

    private void buildViews() {

        setPadding(WindowUtil.dpToPx(18), 0, 0, 0);
        setBackgroundColor(getResources().getColor(R.color.bkt_gray_93));

        weekView = new TextView(getContext());
        weekView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        weekView.setTextColor(getResources().getColor(R.color.bkt_gray_3));
        weekView.getPaint().setFakeBoldText(true);
        weekView.setGravity(Gravity.CENTER_VERTICAL);
        addView(weekView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // No text size is set, so this view keeps the TextView default size, unlike the 13dp week
        // text.
        dateTimeView = new TextView(getContext());
        dateTimeView.setTextColor(getResources().getColor(R.color.bkt_gray_63));
        dateTimeView.setGravity(Gravity.CENTER_VERTICAL);
        addView(dateTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void bindMatch(BMMatchGame matchGame) {
        // A dateTime of at most 11 characters goes after the two week strings, in parentheses. For
        // example, week2 "A", week "B" and an 11-character dateTime D give "A B " and "(D)". A
        // longer value is shown whole in the week view, and the second view is cleared.
        if (matchGame.dateTime.length() <= 11) {
            weekView.setText(String.format("%s %s ", matchGame.week2, matchGame.week));
            dateTimeView.setText(String.format("(%s)", matchGame.dateTime));
        } else {
            weekView.setText(matchGame.dateTime);
            dateTimeView.setText("");
        }
    }
}
