/*
 * Shows one month as a 42-cell grid of days, with a title, arrows that move one month at a time
 * and a back button that jumps to today or into the allowed range. The range is optional and set
 * by a minimum and a maximum date. updateCalendar stores the displayed year and month, the offset
 * of day 1 and the month lengths in fields. The inner CalendarAdapter reads those fields in
 * getView to number, grey and tag each cell. A cell click parses the cell's tag into the selected
 * date, redraws, narrows a linked BMCustomTimePicker on a bound day and calls the listener.
 */
package cn.solnoto.bmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtils;
import app.widget.DateView;
import app.util2.DrawableUtil;

import cn.solnoto.bmbase.R;

import java.util.Calendar;
import java.util.Date;

public class BMCalendarView extends LinearLayout implements View.OnClickListener
{
    private GridView gridView;
    private TextView titleView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View backButton;

    /**
     * Read once from the device clock at construction and used to style today's cell and by the
     * back button. Every month field in this class runs 1 to 12, not Calendar's 0 to 11.
     */
    private int todayDay;
    private int todayMonth;
    private int todayYear;

    private int displayYear;
    private int displayMonth;

    /**
     * The date shown as selected. getView marks the cell whose day, month and year all match it,
     * and getTimeStr formats it.
     */
    private int selectedDay;
    private int selectedMonth;
    private int selectedYear;

    /**
     * Cell drawn last as the selected day. updateCalendar clears its selection before each redraw,
     * and getView reassigns it when it draws the matching day.
     */
    private DateView selectedCell;
    /**
     * The same object passed to the last updateCalendar call. Arrow clicks move it in place with
     * add(MONTH, ±1) and pass it back.
     */
    private Calendar calendar;
    private CalendarAdapter adapter;
    /**
     * Grid position of day 1: DAY_OF_WEEK minus one, with Sunday mapped to 7. A month starting on
     * Monday gives 1; one starting on Sunday gives 7, so the first row is all leading cells.
     */
    private int firstWeekday;
    private int monthDays;
    private int prevMonthDays;

    /**
     * A year of 0 means that side has no bound. Every bound check tests the year before anything
     * else.
     */
    private int minYear;
    private int minMonth;
    private int minDay;
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private BMCustomTimePicker timePicker;


    public BMCalendarView(Context context) {
        this(context, null);
    }

    public BMCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initToday styles the bound views and its updateCalendar creates the
        // adapter, so bindViews must run first.
        inflate(getContext(), R.layout.bm_custom_calendar, this);
        bindViews();
        initToday();
        bindListeners();
    }

    private void initToday() {
        backButton.setBackground(DrawableUtil.createTransparentSelector());
        leftArrow.setBackground(DrawableUtil.createTransparentSelector());
        rightArrow.setBackground(DrawableUtil.createTransparentSelector());

        Calendar cal = Calendar.getInstance();
        todayDay = cal.get(Calendar.DAY_OF_MONTH);
        todayMonth = cal.get(Calendar.MONTH) + 1;
        todayYear = cal.get(Calendar.YEAR);
        // The first selection is today, so today's cell starts out selected.
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        selectedMonth = cal.get(Calendar.MONTH) + 1;
        selectedYear = cal.get(Calendar.YEAR);
        updateCalendar(cal);
    }

    private void updateLeftArrow() {
        if (minYear == 0) {
            setLeftArrowBackground(true);
            return;
        }
        // True when the shown month is the min month or earlier, meaning an earlier year, or the
        // same year with a month at most minMonth. With minMonth 5, showing month 5 of that year
        // greys the arrow.
        if (displayYear <= minYear && (displayYear != minYear || displayMonth <= minMonth)) {
            setLeftArrowBackground(false);
        } else {
            setLeftArrowBackground(true);
        }
    }

    private void updateRightArrow() {
        if (maxYear == 0) {
            setRightArrowBackground(true);
            return;
        }
        // Mirror of the left test: true when the shown month is the max month or later.
        if (displayYear >= maxYear && (displayYear != maxYear || displayMonth >= maxMonth)) {
            setRightArrowBackground(false);
        } else {
            setRightArrowBackground(true);
        }
    }

    private void bindViews() {
        leftArrow = findViewById(R.id.toLeft);
        rightArrow = findViewById(R.id.toRight);
        gridView = findViewById(R.id.grid_view);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.btn_back);
    }

    private void bindListeners() {
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clickable cells of the shown month carry a tag. Greyed cells and padding cells have
        // null, so clicks on them do nothing.
        if (view.getTag() != null) {
            String date = (String) view.getTag();
            Date time = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
            Calendar newCal = Calendar.getInstance();
            newCal.setTime(time);
            selectedDay = newCal.get(Calendar.DAY_OF_MONTH);
            selectedMonth = newCal.get(Calendar.MONTH) + 1;
            selectedYear = newCal.get(Calendar.YEAR);
            // Redraw so the selection marker moves to the clicked cell.
            updateCalendar(newCal);
            // On the min day, the earliest time comes from the picker's min calendar, rounded up
            // one slot. On the max day, the latest time comes from its max calendar. When both
            // bounds fall on the same day, both limits apply. Any other day opens the full range
            // from 00:00 to 23:59.
            if (timePicker != null) {
                if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay) {
                    timePicker.setTimeToMinCalendar(true);
                    if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                        timePicker.setTimeToMaxCalendar();
                    } else {
                        timePicker.setMaxTime(23, 59);
                    }
                } else if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                    timePicker.setTimeToMaxCalendar();
                    if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay) {
                        timePicker.setTimeToMinCalendar(false);
                    } else {
                        timePicker.setMinTime(0, 0, false);
                    }
                } else {
                    timePicker.setMinTime(0, 0, false);
                    timePicker.setMaxTime(23, 59);
                }
            }
            // The listener gets the raw tag without zero padding, such as "2024-3-7 00:00:00",
            // unlike getTimeStr.
            if (listener != null) {
                listener.onDateSelected(date);
            }
        }
    }

    private void updateCalendar(Calendar cal) {
        calendar = cal;
        // Work on a copy so that moving DAY_OF_MONTH below leaves the stored calendar on its own
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cal.getTime());
        if (selectedCell != null) {
            selectedCell.setSelect(false);
        }
        this.displayYear = calendar.get(Calendar.YEAR);
        this.displayMonth = calendar.get(Calendar.MONTH) + 1;
        titleView.setText(this.displayYear + "年" + this.displayMonth + "月");
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: a month starting on Wednesday has DAY_OF_WEEK 4, giving offset 3, so positions
        // 0 to 2 are leading cells.
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (firstWeekday == 0) {
            firstWeekday = 7;
        }
        // Day 0 rolls back to the last day of the previous month under Calendar's default lenient
        // mode, for example 30 when the previous month has 30 days.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        prevMonthDays = calendar.get(Calendar.DAY_OF_MONTH);
        if (adapter == null) {
            adapter = new CalendarAdapter();
            gridView.setAdapter(adapter);
        }
        // Redraws every cell from the new fields, then recolours both arrows against the bounds.
        adapter.notifyDataSetChanged();
        updateRightArrow();
        updateLeftArrow();
    }

    public final Date getTime() {
        String timeStr = getTimeStr();
        return DateUtils.parseDate(timeStr, "yyyy-MM-dd");
    }

    /**
     * Zero-pads month and day, so month 3, day 7 of 2024 gives "2024-03-07", the form getTime
     * parses.
     */
    public final String getTimeStr() {
        String time;
        if (selectedMonth < 10) {
            if (selectedDay < 10) {
                time = this.selectedYear + "-0" + this.selectedMonth + "-0" + this.selectedDay;
            } else {
                time = this.selectedYear + "-0" + this.selectedMonth + "-" + this.selectedDay;
            }
        } else {
            if (selectedDay < 10) {
                time = this.selectedYear + "-" + this.selectedMonth + "-0" + this.selectedDay;
            } else {
                time = this.selectedYear + "-" + this.selectedMonth + "-" + this.selectedDay;
            }
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        if (v == leftArrow) {
            // 点击左箭头
            if (minYear != 0 && (displayYear <= minYear && (displayYear != minYear || displayMonth <= minMonth))) {
                return;
            }
            // Moves the shared calendar back a month, then redraws from it.
            calendar.add(Calendar.MONTH, -1);
            updateCalendar(calendar);
        } else if (v == rightArrow) {
            // 点击右箭头
            if (maxYear != 0 && (displayYear >= maxYear && (displayYear != maxYear || displayMonth >= maxMonth))) {
                return;
            }
            calendar.add(Calendar.MONTH, 1);
            updateCalendar(calendar);
        } else if (v == backButton) {
            selectedDay = minDay;
            // Dates are packed as yyyymmdd integers so that one comparison orders them. Month 3,
            // day 7 adds 307, and neither month nor day reaches 100.
            int today = todayYear * 10000 + todayMonth * 100 + todayDay;
            if ((minYear != 0 && today < minYear * 10000 + minMonth * 100 + minDay) ||
                    (maxYear != 0 && today > maxYear * 10000 + maxMonth * 100 + maxDay)) {
                // Today is out of range. minDay 0 with maxDay set means only a max exists, so the
                // max date is chosen; otherwise the min date is.
                if (minDay == 0 && maxDay > 0) {
                    selectedDay = maxDay;
                    selectedMonth = maxMonth;
                    selectedYear = maxYear;
                } else {
                    selectedDay = minDay;
                    selectedMonth = minMonth;
                    selectedYear = minYear;
                }
            } else {
                selectedDay = todayDay;
                selectedMonth = todayMonth;
                selectedYear = todayYear;
            }
            // The grid redraws at the current month, whichever date was picked above.
            updateCalendar(Calendar.getInstance());
            if (timePicker != null) {
                if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth
                        && selectedDay == minDay) {
                    timePicker.setTimeToMinCalendar(true);
                    if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                        timePicker.setTimeToMaxCalendar();
                    } else {
                        timePicker.setMaxTime(23, 59);
                    }
                } else if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                    timePicker.setTimeToMaxCalendar();
                    if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay) {
                        timePicker.setTimeToMinCalendar(false);
                    } else {
                        timePicker.setMinTime(0, 0, false);
                    }
                } else {
                    timePicker.setMinTime(0, 0, false);
                    timePicker.setMaxTime(23, 59);
                }
            }
        }
    }

    public final void setLeftArrowBackground(boolean isLight) {
        if (isLight) {
            leftArrow.setImageResource(R.drawable.bm_newarrow_left);
        } else {
            leftArrow.setImageResource(R.drawable.bm_newarrow_left_gray);
        }
    }

    /**
     * Stores an inclusive upper bound at day precision and regreys the cells. The arrows recolour
     * on the next updateCalendar call.
     */
    public final void setMaxValue(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        maxYear = cal.get(Calendar.YEAR);
        maxMonth = cal.get(Calendar.MONTH) + 1;
        maxDay = cal.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
    }

    public final void setMaxValue(Calendar cal) {
        maxYear = cal.get(Calendar.YEAR);
        maxMonth = cal.get(Calendar.MONTH) + 1;
        maxDay = cal.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
        maxDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Stores an inclusive lower bound at day precision and regreys the cells. The arrows recolour
     * on the next updateCalendar call.
     */
    public final void setMinValue(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        minYear = cal.get(Calendar.YEAR);
        minMonth = cal.get(Calendar.MONTH) + 1;
        minDay = cal.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
    }

    public final void setMinValue(Calendar cal) {
        minYear = cal.get(Calendar.YEAR);
        minMonth = cal.get(Calendar.MONTH) + 1;
        minDay = cal.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
    }

    public final void setRightArrowBackground(boolean isLight) {
        if (isLight) {
            rightArrow.setImageResource(R.drawable.bm_newarrow_right);
        } else {
            rightArrow.setImageResource(R.drawable.bm_newarrow_right_gray);
        }
    }

    /**
     * Selects a date in code. It takes the same path as a cell click, including the time picker
     * sync, but does not call the listener.
     */
    public final void setTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        selectedMonth = cal.get(Calendar.MONTH) + 1;
        selectedYear = cal.get(Calendar.YEAR);
        updateCalendar(cal);
        if (timePicker != null) {
            if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay) {
                timePicker.setTimeToMinCalendar(true);
                if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                    timePicker.setTimeToMaxCalendar();
                } else {
                    timePicker.setMaxTime(23, 59);
                }
            } else if (maxYear != 0 && selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay) {
                timePicker.setTimeToMaxCalendar();
                if (minYear != 0 && selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay) {
                    timePicker.setTimeToMinCalendar(false);
                } else {
                    timePicker.setMinTime(0, 0, false);
                }
            } else {
                timePicker.setMinTime(0, 0, false);
                timePicker.setMaxTime(23, 59);
            }
        }
    }

    public final void setTimePicker(BMCustomTimePicker mTimePicker) {
        // Only stored here. The picker's limits are updated on the next selection.
        this.timePicker = mTimePicker;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public OnDateSelectedListener listener;

    /**
     * Always reports 42 cells. getView splits the positions into leading cells from the previous
     * month, the days of the shown month and trailing cells, using firstWeekday and monthDays.
     */
    public final class CalendarAdapter extends BaseAdapter {
        private CalendarAdapter() {
        }

        public int getCount() {
            return 42;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            DateView dateView;
            // Reuses convertView when the grid passes one in, because every cell is a DateView.
            if (convertView == null) {
                dateView = new DateView(getContext());
            } else {
                dateView = (DateView) convertView;
            }
            if (position >= firstWeekday && position < firstWeekday + monthDays) {
                // With offset 3 and 31 days, position 3 is day 1 and position 33 is day 31.
                int day = position - firstWeekday + 1;
                dateView.setDate(String.valueOf(day));

                // A day is grey when the shown month is before the min month, or is the min month
                // and the day is below minDay. The same holds for the max side. Example: a min on
                // the 15th of the shown month greys days 1 to 14.
                if ((minYear != 0
                        && (displayYear <= minYear
                        && (displayYear != minYear || displayMonth <= minMonth)
                        && (displayYear != minYear || displayMonth != minMonth || day < minDay)))
                        || (maxYear != 0
                        && (displayYear >= maxYear
                        && (displayYear != maxYear || displayMonth >= maxMonth)
                        && (displayYear != maxYear || displayMonth != maxMonth || day > maxDay)))) {
                    dateView.setGray(true);
                    dateView.setTag(null);
                } else {
                    dateView.setGray(false);
                    // onItemClick parses this tag later, and its presence is what makes the cell
                    // clickable.
                    dateView.setTag(displayYear + "-" + displayMonth + "-" + day + " 00:00:00");
                    if (day == BMCalendarView.this.selectedDay
                            && displayMonth == BMCalendarView.this.selectedMonth
                            && displayYear == BMCalendarView.this.selectedYear) {
                        BMCalendarView.this.selectedCell = dateView;
                        // Today keeps its own style through resetStyle(true), whether or not it is
                        // selected.
                        if (todayDay == day && displayMonth == todayMonth && displayYear == todayYear) {
                            dateView.resetStyle(true);
                        }
                        BMCalendarView.this.selectedCell.setSelect(true);
                    } else {
                        if (todayDay == day && displayMonth == todayMonth && displayYear == todayYear) {
                            dateView.resetStyle(true);
                        } else {
                            dateView.setSelect(false);
                        }
                    }
                }
            } else if (position < firstWeekday) {
                // With prevMonthDays 30 and offset 3, positions 0 to 2 map to days 28, 29 and 30.
                // The cell shows no text and ends with a null tag, so it cannot be clicked.
                int date = prevMonthDays - firstWeekday + 1 + position;
                dateView.setDate("");
                int month = displayMonth - 1;
                if (month == 0) {
                    month = 12;
                }
                int year = displayMonth - 1 == 0 ? displayYear - 1 : displayYear;
                dateView.setTag(year + "-" + month + "-" + date + " 00:00:00");
                if (selectedDay != date) {
                    dateView.setSelect(false);
                }
                dateView.setGray(true);
                dateView.setTag(null);
            } else {
                // Counts on from the last day: with offset 3 and 31 days, position 34 maps to 1,
                // position 41 to 8.
                int date = position - firstWeekday - monthDays + 1;
                dateView.setDate("");
                int month = displayMonth + 1;
                if (month > 12) {
                    month = 1;
                }
                int year = displayMonth + 1 > 12 ? displayYear + 1 : displayYear;
                dateView.setTag(year + "-" + month + "-" + date + " 00:00:00");
                if (selectedDay != date) {
                    dateView.setSelect(false);
                }
                dateView.setGray(true);
                dateView.setTag(null);
            }
            return dateView;
        }
    }
}
