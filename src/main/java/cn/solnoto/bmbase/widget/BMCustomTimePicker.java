/*
 * Two NumberPickers choose an hour and a minute in 5-minute steps. The minute wheel shows labels
 * from "00" to "55", which map to slot indices 0 to 11. setMinTime and setMaxTime set the hour
 * wheel's bounds and the minute slot limits, then call onValueChange. Hour wheel changes also go
 * through onValueChange, which rebuilds the minute labels for the current hour and trims them only
 * at a bound hour. Optional min and max Calendars supply the limits for setTimeToMinCalendar and
 * setTimeToMaxCalendar.
 */
package cn.solnoto.bmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.solnoto.bmbase.R;

import java.util.Calendar;

public class BMCustomTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private final NumberPicker minutePicker;
    private final NumberPicker hourPicker;

    /**
     * Minute limits are slot indices (minute / 5), from 0 for :00 to 11 for :55. They apply only
     * at their bound hour.
     */
    private int minHour = 0;
    private int minMinuteIndex = 0;
    private int maxHour = 23;
    private int maxMinuteIndex = 11;

    /**
     * Labels currently on the minute wheel. getMinute and setMinute both index into this array.
     */
    private String[] displayValues;

    public BMCustomTimePicker(Context context) {
        this(context, null);
    }

    /**
     * Example: at minHour 9 with minMinuteIndex 3, the result is "15" to "55", 9 labels. If the
     * max slot falls below the min slot, the list runs to "55".
     */
    private String[] getDisplayValuesByRange() {
        int minIndex = 0;
        int maxIndex = 11;
        if (hourPicker.getValue() <= minHour) {
            minIndex = minMinuteIndex;
        }
        if (hourPicker.getValue() >= maxHour) {
            maxIndex = maxMinuteIndex;
        }
        if (maxIndex < minIndex) {
            maxIndex = 11;
        }
        int length = maxIndex - minIndex + 1;
        if (length <= 0) {
            length = 1;
        }
        String[] displayValues = new String[length];
        for (int i = 0; i <= maxIndex - minIndex; i++) {
            int value = (minIndex + i) * 5;
            displayValues[i] = (value < 10) ? ("0" + value) : String.valueOf(value);
        }
        return displayValues;
    }

    public final void setMaxTime(int hour, int minute) {
        maxHour = hour;
        // Rounds down: 23:59 gives slot 11 and 14:32 gives slot 6 (:30).
        maxMinuteIndex = minute / 5;
        if (hourPicker.getValue() < minHour || hourPicker.getValue() > maxHour) {
            hourPicker.setValue(maxHour);
        }
        hourPicker.setMaxValue(maxHour);
        if (maxHour != 24) {
            hourPicker.setWrapSelectorWheel(false);
        }
        onValueChange(hourPicker, hourPicker.getValue(), hourPicker.getValue());
    }

    public final void setMinTime(int hour, int minute, boolean isMinDay) {
        minMinuteIndex = minute / 5;
        // On the min day any nonzero minute moves up one slot: both 10:15 and 10:17 give :20.
        if (isMinDay && minute != 0) {
            minMinuteIndex += 1;
        }
        // Past :55 the first choice is :00 of the next hour, not an empty minute list.
        if (minMinuteIndex > 11) {
            minMinuteIndex = 0;
            hour += 1;
        }
        minHour = hour;
        if (hourPicker.getValue() < minHour || hourPicker.getValue() > maxHour) {
            hourPicker.setValue(minHour);
        }
        hourPicker.setMinValue(minHour);
        onValueChange(hourPicker, hourPicker.getValue(), hourPicker.getValue());
    }

    public final void setHourMinute(int hour, int minute) {
        setHour(hour);
        setMinute(minute);
    }

    public final void setTimeToMaxCalendar() {
        if (maxCalendar != null) {
            setMaxTime(maxCalendar.get(Calendar.HOUR_OF_DAY), maxCalendar.get(Calendar.MINUTE));
        } else {
            setMaxTime(23, 55);
        }
    }

    public final void setTimeToMinCalendar(boolean isMinDay) {
        if (minCalendar != null) {
            setMinTime(minCalendar.get(Calendar.HOUR_OF_DAY), minCalendar.get(Calendar.MINUTE), isMinDay);
        } else {
            setMinTime(0, 0, false);
        }
    }

    public final int getHour() {
        return this.hourPicker.getValue();
    }

    public Calendar getMaxCalendar() {
        return maxCalendar;
    }

    public Calendar getMinCalendar() {
        return minCalendar;
    }

    public final int getMinute() {
        // The wheel value is an index into the trimmed label list, so the label, not the index,
        // gives the minute.
        return Integer.valueOf(displayValues[minutePicker.getValue()]);
    }

    public final String getTimeStr() {
        int hour = getHour();
        int minute = getMinute();
        String hourStr;
        String minStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        if (minute < 10) {
            minStr = "0" + minute;
        } else {
            minStr = String.valueOf(minute);
        }
        return hourStr + ":" + minStr;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        displayValues = getDisplayValuesByRange();
        // NumberPicker rejects a displayed-values array shorter than its range. So before a
        // shorter list goes in, the max is lowered and the value clamped. The later setMaxValue
        // widens the range again for a longer list.
        if (minutePicker.getMaxValue() >= displayValues.length) {
            if (minutePicker.getValue() >= displayValues.length) {
                minutePicker.setValue(displayValues.length == 0 ? 0 : displayValues.length - 1);
            }
            minutePicker.setMaxValue((displayValues.length == 0) ? 0 : displayValues.length - 1);
        }
        minutePicker.setDisplayedValues(displayValues);
        minutePicker.setMaxValue((displayValues.length == 0) ? 0 : displayValues.length - 1);
        minutePicker.setWrapSelectorWheel(false);
    }

    public final void setHour(int hour) {
        this.hourPicker.setValue(hour);
        onValueChange(hourPicker, hourPicker.getValue(), hourPicker.getValue());
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public void setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
    }

    /**
     * Picks slot minute/5 of the current list, offset by the list's first slot: 30 gives index 6
     * when the list starts at "00", index 3 when it starts at "15".
     */
    public final void setMinute(int minute) {
        this.minutePicker.setMaxValue(minutePicker.getDisplayedValues().length - 1);
        this.minutePicker.setValue(minute / 5 - Integer.valueOf(displayValues[0]) / 5);
    }

    public BMCustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_timepicker_view, this);
        minutePicker = findViewById(R.id.minute);
        hourPicker = findViewById(R.id.hour);
        // The hour wheel starts at 0, which equals minHour, so the full list from "00" to "55" is
        // built.
        displayValues = getDisplayValuesByRange();
        minutePicker.setDisplayedValues(displayValues);
        minutePicker.setMaxValue(displayValues.length - 1);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setWrapSelectorWheel(false);

        hourPicker.setOnValueChangedListener(this);
    }
}
