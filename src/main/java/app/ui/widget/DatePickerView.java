/*
 * Shows a horizontal year, month and day picker built from three NumberWheelView wheels kept
 * inside a min–max date range. The year wheel spans minYear to maxYear, while the month and day
 * wheels are narrowed only when the selected year, and month, sit at an end of the range. Choosing
 * a year rebuilds months then days, choosing a month rebuilds days, and each rebuild clamps the
 * current choice into the new bounds.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util2.DateUtil;
import app.util2.WindowUtil;

import java.util.Calendar;

public class DatePickerView extends LinearLayout {
    private NumberWheelView yearWheel;
    private NumberWheelView monthWheel;
    private NumberWheelView dayWheel;
    /**
     * Range bounds with months and days counted from 1; the defaults set no month or day limit
     * until setRange replaces them.
     */
    private int minYear = 1976;
    private int maxYear = 2200;
    private int minMonth = 1;
    private int maxMonth = 12;
    private int minDay = 1;
    private int maxDay = 31;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void updateMonths(DatePickerView picker) {
        picker.updateMonthWheel();
    }

    public static void updateDays(DatePickerView picker) {
        picker.updateDayWheel();
    }

    private void updateDaysInMonth(int currentYear, int currentMonth) {
        int days = DateUtil.getDaysInMonth(currentYear, currentMonth);
        if (dayWheel.getDataListSize() != days) {
            int max = dayWheel.toRealIndex(dayWheel.getCurrentIndex());
            if (max > days) max = days;
            dayWheel.setRange(1, days, "%d日", max - 1);
        }
    }

    /**
     * In the year listener updateDays reads the month wheel, so months must be rebuilt and clamped
     * first.
     */
    private void bindScrollListeners() {
        yearWheel.setOnScrollChangedListener(new WheelPicker.OnScrollChangedListener() {
            @Override
            public void onItemSelected(int curIndex) {
                DatePickerView.updateMonths(DatePickerView.this);
                DatePickerView.updateDays(DatePickerView.this);
            }

            @Override
            public void onScrolling(int curIndex) {
            }
        });
        monthWheel.setOnScrollChangedListener(new WheelPicker.OnScrollChangedListener() {
            @Override
            public void onItemSelected(int curIndex) {
                DatePickerView.updateDays(DatePickerView.this);
            }

            @Override
            public void onScrolling(int curIndex) {
            }
        });
    }

    private NumberWheelView createWheel(int min, int max, String format, int textSize,
                                        float minAlpha, float minScale,
                                        int visiableItemCount, int padding, int translaveX) {
        // The constructor takes scale before alpha, the reverse of this method's parameter order.
        NumberWheelView wheel = new NumberWheelView(getContext(),
                textSize,
                0xFF000000,
                padding,
                minScale, minAlpha,
                translaveX,
                true,
                visiableItemCount);
        wheel.setRange(min, max, format, 0);
        return wheel;
    }

    /**
     * Days run from 1 to the month's length, raised to minDay only in the minimum year and month
     * and capped at maxDay only in the maximum ones. Example: range 2020-05-10 to 2021-03-20, May
     * 2020 gives 10 to 31, and a current day of 4 clamps to 10, index 0.
     */
    private void updateDayWheel() {
        int currentYear = yearWheel.toRealIndex(yearWheel.getCurrentIndex());
        int currentMonth = monthWheel.toRealIndex(monthWheel.getCurrentIndex());
        int currentDay = dayWheel.toRealIndex(dayWheel.getCurrentIndex());

        int start = 1;
        int end = DateUtil.getDaysInMonth(currentYear, currentMonth);

        if (currentYear <= minYear && currentMonth <= minMonth) start = minDay;
        if (currentYear >= maxYear && currentMonth >= maxMonth) end = maxDay;

        if (currentDay > end) currentDay = end;
        if (currentDay < start) currentDay = start;

        dayWheel.setRange(start, end, "%d日", currentDay - start);
    }

    /**
     * With the range above, choosing 2021 while 8月 is shown gives months 1 to 3, clamps to 3月, and
     * selects index 2.
     */
    private void updateMonthWheel() {
        int currentYear = yearWheel.toRealIndex(yearWheel.getCurrentIndex());
        int currentMonth = monthWheel.toRealIndex(monthWheel.getCurrentIndex());
        int start = currentYear <= minYear ? minMonth : 1;
        int end = currentYear >= maxYear ? maxMonth : 12;

        if (currentMonth > end) currentMonth = end;
        if (currentMonth < start) currentMonth = start;

        monthWheel.setRange(start, end, "%d月", currentMonth - start);
    }

    private void createWheels() {
        int textSize = WindowUtil.dpToPx(24f);
        int threshold = WindowUtil.dpToPx(8f);
        int shear = WindowUtil.dpToPx(30f);
        yearWheel = createWheel(minYear, maxYear, "%d年", textSize, 0f,
                0.7f, 5, threshold, -shear);
        monthWheel = createWheel(minMonth, maxMonth, "%d月", textSize, 0f,
                0.7f, 5, threshold, 0);
        dayWheel = createWheel(minDay, maxDay, "%d日", textSize, 0f,
                0.7f, 5, threshold, shear);
        // Year and day wheels split the leftover width by equal weight; the month wheel is fixed
        // at four times the text size, 96dp for 24dp text.
        addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(monthWheel, new LayoutParams(textSize << 2, LayoutParams.WRAP_CONTENT));
        addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    private void updateYearWheel() {
        int currentYear = yearWheel.toRealIndex(yearWheel.getCurrentIndex());
        if (currentYear > maxYear) currentYear = maxYear;
        if (currentYear < minYear) currentYear = minYear;
        yearWheel.setRange(minYear, maxYear, "%d年", currentYear - minYear);
    }

    /**
     * Wheels must exist before listeners are bound and before setDate selects today's date.
     */
    private void init() {
        createWheels();
        bindScrollListeners();
        setDate(Calendar.getInstance());
    }

    /**
     * 获取当前选中的日期
     */
    public final Calendar getDate() {
        int currentYear = yearWheel.toRealIndex(yearWheel.getCurrentIndex());
        int currentMonth = monthWheel.toRealIndex(monthWheel.getCurrentIndex());
        int currentDay = dayWheel.toRealIndex(dayWheel.getCurrentIndex());

        // Starts from the current time, so the time-of-day fields keep the moment of the call;
        // Calendar months are zero-based, so 3月 is stored as 2.
        Calendar nowtime = Calendar.getInstance();
        nowtime.set(Calendar.YEAR, currentYear);
        nowtime.set(Calendar.MONTH, currentMonth - 1);
        nowtime.set(Calendar.DATE, currentDay);
        return nowtime;
    }

    /**
     * 设定日期范围
     *
     * @param min 最小日期
     * @param max 最大日期
     */
    public final void setRange(Calendar min, Calendar max) {
        minYear = min.get(Calendar.YEAR);
        maxYear = max.get(Calendar.YEAR);
        minMonth = min.get(Calendar.MONTH) + 1;
        maxMonth = max.get(Calendar.MONTH) + 1;
        minDay = min.get(Calendar.DATE);
        maxDay = max.get(Calendar.DATE);

        // Year, month, day order matters because each wheel's bounds depend on the value the
        // previous one settles on.
        updateYearWheel();
        updateMonthWheel();
        updateDayWheel();
    }

    /**
     * 设定默认日期
     */
    public final void setDate(Calendar time) {
        // Index = value − range start. Example: March gives MONTH 2, so with a month range starting
        // at 1 the index is 2 + 1 − 1 = 2, which is the third item, 3月.
        yearWheel.scrollToIndex(time.get(Calendar.YEAR) - minYear,false);
        // monthStart and dayStart repeat the rules of updateMonthWheel and updateDayWheel so each
        // index matches the range just rebuilt.
        updateMonthWheel();
        int year = yearWheel.toRealIndex(yearWheel.getCurrentIndex());
        int monthStart = year <= minYear ? minMonth : 1;
        monthWheel.scrollToIndex(time.get(Calendar.MONTH) + 1 - monthStart,false);
        updateDayWheel();
        int month = monthWheel.toRealIndex(monthWheel.getCurrentIndex());
        int dayStart = (year <= minYear && month <= minMonth) ? minDay : 1;
        dayWheel.scrollToIndex(time.get(Calendar.DATE) - dayStart, false);
    }
}
