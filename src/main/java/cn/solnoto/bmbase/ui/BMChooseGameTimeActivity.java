/*
 * Builds its layout in code: a vertical white LinearLayout holding the calendar, the time picker
 * and a confirm button. onCreate parses the extras once. minValue and maxValue bound both widgets,
 * and selectValue, moved up to minValue when it is earlier, sets the starting day and hour. The
 * confirm button joins the calendar's day text and the picker's time text into the result and then
 * finishes.
 */
package cn.solnoto.bmbase.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.ui.SimpleActivity;
import app.util.DateUtils;
import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.bmbase.R;
import cn.solnoto.bmbase.widget.BMCalendarView;
import cn.solnoto.bmbase.widget.BMCustomTimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Target of banmabang://match/choosegametime: a day from BMCalendarView and a time from
 * BMCustomTimePicker, bounded by the extras minValue and maxValue and starting on selectValue
 * ("yyyy-MM-dd HH:mm[:ss]", each may be absent). Returns "date" as "yyyy-MM-dd HH:mm".
 */
public class BMChooseGameTimeActivity extends SimpleActivity {
    private BMCalendarView calendarView;
    private BMCustomTimePicker timePicker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, an empty Bundle makes every getString below return null, so the title
        // and all bounds fall back to their defaults.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        setTitle(ValidateUtil.isBlank(extras.getString("title")) ? "选择时间" : extras.getString("title"));

        calendarView = new BMCalendarView(this);
        timePicker = new BMCustomTimePicker(this);
        calendarView.setTimePicker(timePicker);
        layout.addView(calendarView);
        layout.addView(timePicker);
        // Blank or absent values parse to null, and a null bound is simply not applied to either
        // widget.
        Date min = parse(extras.getString("minValue"));
        Date max = parse(extras.getString("maxValue"));
        // Each bound goes to both widgets: the calendar limits the day, and the picker limits the
        // time through a Calendar built from the same Date.
        if (min != null) {
            calendarView.setMinValue(min);
            timePicker.setMinCalendar(calendarOf(min));
        }
        if (max != null) {
            calendarView.setMaxValue(max);
            timePicker.setMaxCalendar(calendarOf(max));
        }
        Date select = parse(extras.getString("selectValue"));
        // If selectValue is absent or earlier than minValue, the start is minValue. If there is no
        // minValue either, the start is the current time.
        if (select == null || (min != null && select.before(min))) {
            select = min != null ? min : new Date();
        }
        calendarView.setTime(select);
        // the selected hour, with the minute list of that hour (its first allowed minute)
        timePicker.setHour(calendarOf(select).get(Calendar.HOUR_OF_DAY));

        TextView confirmButton = new TextView(this);
        confirmButton.setText("确定");
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackground(DrawableUtil.createPressSelector(getResources().getColor(R.color.text_color_green)));
        layout.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(55)));
        // The result is the day text and the time text joined by one space.
        confirmButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("date", calendarView.getTimeStr() + " " + timePicker.getTimeStr()));
            finish();
        });
    }

    /**
     * Picks the pattern by length: "yyyy-MM-dd HH:mm" is 16 characters, so a 16-character value
     * uses it, and a 19-character value with seconds uses the ":ss" pattern. Blank input gives
     * null.
     */
    private static Date parse(String value) {
        if (ValidateUtil.isBlank(value)) {
            return null;
        }
        return DateUtils.parseDate(value, value.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm");
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the hour read from the result
     * is local time.
     */
    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
