/*
 * Lets the user pick a date and time on three wheels: a seven-slot day wheel, hours 0 to 23, and
 * minutes in steps of ten. One Calendar holds the choice. The constructor and setDate round its
 * minutes up to a multiple of ten before the pickers are filled from it. onValueChange writes each
 * wheel move back into the Calendar, and the day wheel is relabelled after every move so the
 * chosen day stays in the middle slot.
 */
package app.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import cn.solnoto.bmbase.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends FrameLayout implements NumberPicker.OnValueChangeListener {
    public NumberPicker dayPicker;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    private Calendar calendar;
    private String[] dayLabels = new String[7];
    private String[] minuteLabels = new String[6];


    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.date_time_picker, this);
        bindViews();
        calendar = Calendar.getInstance();
        roundMinutesUp();  //向上修正到10分钟的整数倍
        initPickers();
    }

    private void bindViews() {
        dayPicker = (NumberPicker) findViewById(R.id.date_picker);
        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
    }

    private void roundMinutesUp() {
        int minute = calendar.get(Calendar.MINUTE);
        // Rounds up, e.g. 14:37 becomes 40 and 14:51 becomes 60, while 14:40 stays. A minute of 60
        // is passed to set, and the default lenient Calendar rolls it over to minute 0 of the next
        // hour.
        if (minute % 10 > 0) minute = (minute / 10 + 1) * 10;
        if (minute > 60) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else
            calendar.set(Calendar.MINUTE, minute);
    }

    private void updateDayPicker() {
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(calendar.getTimeInMillis());
        // Starts one day before the first slot because the loop adds a day before labelling: slot
        // 0 is three days before the selection, slot 3 is the selection, and slot 6 is three days
        // after.
        tmp.add(Calendar.DAY_OF_YEAR, -4);
        // Cleared first because the same array object is passed back after it is refilled.
        dayPicker.setDisplayedValues(null);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            tmp.add(Calendar.DAY_OF_YEAR, 1);
            // Compares both year and day of year, so the same calendar date in another year is not
            // labelled as today.
            if (now.get(Calendar.YEAR) == tmp.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == tmp.get(Calendar.DAY_OF_YEAR)){
                dayLabels[i] = "今天";
            } else {
                dayLabels[i] = (String) DateFormat.format("M月d日 EEEE", tmp);
            }
        }
        dayPicker.setDisplayedValues(dayLabels);
        dayPicker.setValue(3);
        dayPicker.invalidate();
    }

    private void updateMinutePicker() {
        minutePicker.setDisplayedValues(null);
        for (int i = 0; i < 6; i++) {
            minuteLabels[i] = i == 0 ? "00" : String.valueOf(i * 10);
        }
        minutePicker.setDisplayedValues(minuteLabels);
        // Minutes are multiples of ten here, so e.g. 40 maps to slot 4.
        minutePicker.setValue(calendar.get(Calendar.MINUTE) / 10);
        minutePicker.invalidate();
    }

    private void refreshHourAndMinutes(){
        updateDayPicker();
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        updateMinutePicker();
    }

    /*
     * 初始化选择器
     */
    public void initPickers() {
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(6);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setOnValueChangedListener(this);
        updateDayPicker();

        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        hourPicker.setOnValueChangedListener(this);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(5);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setOnValueChangedListener(this);
        updateMinutePicker();
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == dayPicker) {
            // Moves the date by the slot distance, e.g. going from slot 3 to slot 5 adds two days,
            // then relabels so the new date is centred again.
            calendar.add(Calendar.DATE, (newVal - oldVal));
            updateDayPicker();
        } else if (picker == hourPicker) {
            calendar.set(Calendar.HOUR_OF_DAY, picker.getValue());
        } else if (picker == minutePicker) {
            // Slot values map back to minutes, e.g. slot 4 sets 40.
            calendar.set(Calendar.MINUTE, picker.getValue() * 10);
        }
    }

    /**
     * @功能: 得到选取
     */
    public Date getSelectDate() {
        return calendar.getTime();
    }

    public void setDate(Date date) {
        if (date == null) return;
        calendar.setTime(date);
        roundMinutesUp(); //向上修正到10分钟的整数倍
        refreshHourAndMinutes();
    }
}
