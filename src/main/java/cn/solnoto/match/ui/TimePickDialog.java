/*
 * A modal dialog with five scrolling wheels for year, month, day, hour and minute lets the user
 * pick a moment between its construction time and the same moment five years later. onCreate
 * inflates the layout and finds the wheels. It then records the start and end bounds and fills
 * each wheel so that it begins at the current value. Each finished scroll writes its unit into
 * selectedCalendar and rebuilds the next finer wheel. A rebuilt list resets the selection to its
 * first entry and passes the cascade on after 100 ms. Confirming hands selectedCalendar's Date to
 * the registered listener.
 */
package cn.solnoto.match.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.solnoto.match.R;

public class TimePickDialog extends AlertDialog implements View.OnClickListener{

    private static final int MAX_HOUR = 23;
    /**
     * 00 is an octal literal, but its value is plain zero, as with MIN_MINUTE.
     */
    private static final int MIN_HOUR = 00;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 00;

    /**
     * Months run from 1 to 12 here, not from 0 as in Calendar.MONTH.
     */
    private static final int MAX_MONTH = 12;


    /**
     * initRange sets these from the coarsest unit in which start and end differ. Each flag is
     * forced false when the flag directly before it is true, and populatePickers acts on the first
     * true flag in year-to-minute order.
     */
    private boolean crossYear;
    private boolean crossMonth;
    private boolean crossDay;
    private boolean crossHour;
    private boolean crossMinute;


    /**
     * Lower bound copied from nowCalendar, with the month stored 1-based (Calendar.MONTH + 1) so
     * that it matches the list labels.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;


    /**
     * Upper bound copied from maxCalendar, stored the same way as the start fields.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;



    /**
     * The constructor sets this to the current time with only the year raised by five.
     */
    private Calendar maxCalendar;

    /**
     * These five lists are the labels behind the wheels. The scroll listeners parse the entry at a
     * wheel's current index, so each list must hold what its wheel shows. Years are plain numbers
     * and every other unit is padded to two digits.
     */
    private ArrayList<String> years;

    private ArrayList<String> months;

    private ArrayList<String> days;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;


    /**
     * May be null, and onClick checks for that before notifying.
     */
    private OnTimePickListener listener;

    /**
     * All three calendars take the construction time, so the range is fixed when the dialog is
     * built, not when onCreate runs.
     */
    public TimePickDialog(Context context) {
        super(context);

        this.context = context;

        selectedCalendar = Calendar.getInstance();
        nowCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        // Raising only YEAR leaves month, day, hour and minute as they are now. On a lenient
        // Calendar, a Feb 29 start becomes Mar 1 of the end year.
        maxCalendar.set(Calendar.YEAR,nowCalendar.get(Calendar.YEAR) + 5);

    }

    /**
     * Bit values for the wheels that list a full range: HOUR is 1 and MINUTE is 2.
     */
    public enum SCROLL_TYPE{

        HOUR(1), MINUTE(2);

        public int value;
         SCROLL_TYPE(int i) {
            value = i;
        }

    }

    /**
     * Both bits are set (1 + 2 = 3). With a bit cleared, that wheel would hold only the start
     * value, and refreshHours or refreshMinutes would skip rebuilding it.
     */
    private int scrollType = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

    /**
     * Creates each list on first use and empties it on later calls, so repeated filling does not
     * append to old labels.
     */
    private void resetLists() {

        if(years == null){
            years = new ArrayList<>();
        }
        if(months == null){
            months = new ArrayList<>();
        }
        if(days == null){
            days = new ArrayList<>();
        }

        if(hours == null){
            hours = new ArrayList<>();
        }
        if(minutes == null){
            minutes = new ArrayList<>();
        }

        years.clear();
        months.clear();
        days.clear();
        hours.clear();
        minutes.clear();
    }

    private void bindPicker(EasyPickerView picker, List<String> list){
        picker.setDataList(list);
    }

    /**
     * Every wheel acts only in onScrollFinished. The empty onScrollChanged bodies mean
     * intermediate positions never touch selectedCalendar.
     */
    private void bindListeners() {

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);

        yearPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // As for the month: Feb 29 moved to a common year would overflow into March.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalendar.set(Calendar.YEAR,Integer.parseInt(years.get(curIndex)));
                // Starts the cascade: months, then days, hours and minutes, each rebuilt only as
                // far as its list changes.
                refreshMonths();
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

        monthPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // The day drops to 1 so that a day such as 31 cannot push the new month into the
                // next one; refreshDays then restores it or replaces it.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // Labels are 1-based but Calendar.MONTH is 0-based, so "03" parses to 3 and is
                // stored as 2.
                selectedCalendar.set(Calendar.MONTH, Integer.parseInt(months.get(curIndex)) - 1);
                refreshDays();
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

        dayPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(days.get(curIndex)));
                refreshHours();
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

        hourPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours.get(curIndex)));
                refreshMinutes();
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

        minutePicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // Minute is the finest unit, so there is nothing further to rebuild.
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(minutes.get(curIndex)));
            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

    }


    private EasyPickerView yearPicker;
    private EasyPickerView monthPicker;
    private EasyPickerView dayPicker;
    private EasyPickerView hourPicker;
    private EasyPickerView minutePicker;

    /**
     * The minute range depends on the selected hour: startMinute..59 in the start hour,
     * 0..endMinute in the end hour, and 0..59 otherwise. For example, with a start of 10:40 on the
     * start day, hour 10 gives 40..59 (20 labels) and hour 11 gives 00..59 (60 labels).
     */
    private void refreshMinutes() {

        if((scrollType & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value){

            ArrayList<String> tempList = new ArrayList<>();
            tempList.addAll(minutes);
            minutes.clear();

            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            if(year == startYear && month == startMonth && day == startDay && hour == startHour){
                for (int i = startMinute; i<=MAX_MINUTE;i++) {
                    minutes.add(padTwoDigits(i));
                }
            }else if(year == endYear && month == endMonth && day == endDay && hour == endHour){
                for (int i = MIN_MINUTE; i<=endMinute;i++) {
                    minutes.add(padTwoDigits(i));
                }
            }else {
                for (int i = MIN_MINUTE; i<=MAX_MINUTE;i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

            // Only the count is compared. An equal count leaves the wheel and selectedCalendar's
            // minute as they were.
            if(minutes.size() == tempList.size()){
                return;
            }
            // A changed list moves the selection to its first entry so that it stays inside the
            // new range.
            selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(minutes.get(0)));
            minutePicker.setDataList(minutes);

        }

    }


    /**
     * The moment under construction. Each finished scroll writes one field into it, and onClick
     * reports it.
     */
    private Calendar selectedCalendar;
    private Calendar nowCalendar;

    /**
     * Used in initViews to reach the window service.
     */
    private Context context;


    /**
     * Must run before populatePickers, which builds every list from these bounds.
     */
    private void initRange(){

        startYear = nowCalendar.get(Calendar.YEAR);
        startMonth = nowCalendar.get(Calendar.MONTH) + 1;
        startDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = nowCalendar.get(Calendar.MINUTE);


        endYear = maxCalendar.get(Calendar.YEAR);
        endMonth = maxCalendar.get(Calendar.MONTH) + 1;
        endDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = maxCalendar.get(Calendar.MINUTE);


        crossYear = startYear != endYear;
        crossMonth = !crossYear && startMonth != endMonth;
        crossDay = !crossMonth && startDay != endDay;
        crossHour = !crossDay && startHour != endHour;
        crossMinute  = !crossHour && startMinute != endMinute;

        // The selection begins at now, including its seconds and milliseconds. No wheel changes
        // those, so they appear in the reported Date.
        selectedCalendar.setTime(nowCalendar.getTime());

    }
    
    /**
     * Lists start at the start value so that each wheel's first entry matches selectedCalendar.
     * Because the end is five years ahead, crossYear is true here. For a start of 2024-03-15 10:40
     * this gives years 2024–2029, months 03–12, days 15–31, hours 10–23 and minutes 40–59.
     */
    private void populatePickers(){

        resetLists();

        if(crossYear) {

            for (int i = startYear; i<= endYear;i++) {
                years.add(String.valueOf(i));
            }
            for (int i = startMonth; i<=MAX_MONTH;i++){
                months.add(padTwoDigits(i));
            }
            // The day count uses nowCalendar's month, which is the month first shown.
            for (int i = startDay; i<=nowCalendar.getActualMaximum(Calendar.DATE);i++) {
                days.add(padTwoDigits(i));
            }

            // Without the HOUR bit, the hour wheel holds only the start hour.
            if((scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value){
                hours.add(padTwoDigits(startHour));
            }else {
                for (int i = startHour; i<=MAX_HOUR;i++) {
                    hours.add(padTwoDigits(i));
                }
            }

            if((scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value){
                minutes.add(padTwoDigits(startMinute));
            }else {
                for (int i = startMinute; i <= MAX_MINUTE; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

        } else if(crossMonth) {

            years.add(String.valueOf(startYear));

            for (int i = startMonth; i<=endMonth;i++) {
                months.add(padTwoDigits(i));
            }
            for (int i = startDay; i<=nowCalendar.getActualMaximum(Calendar.DATE);i++) {
                days.add(padTwoDigits(i));
            }

            if((scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value){
                hours.add(padTwoDigits(startHour));
            }else {
                for (int i = startHour; i<=MAX_HOUR;i++) {
                    hours.add(padTwoDigits(i));
                }
            }

            if((scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value){
                minutes.add(padTwoDigits(startMinute));
            }else {

                for (int i = startMinute; i <= MAX_MINUTE; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

        }else if(crossDay) {

            years.add(String.valueOf(startYear));

            months.add(padTwoDigits(startMonth));

            for (int i = startDay; i<=endDay;i++) {
                days.add(padTwoDigits(i));
            }

            if((scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value){
                hours.add(padTwoDigits(startHour));
            }else {
                for (int i = startHour; i<=MAX_HOUR;i++) {
                    hours.add(padTwoDigits(i));
                }
            }

            if((scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value){
                minutes.add(padTwoDigits(startMinute));
            }else {

                for (int i = startMinute; i <= MAX_MINUTE; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

        }else if(crossHour) {

            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));
            days.add(padTwoDigits(startDay));


            if((scrollType & SCROLL_TYPE.HOUR.value) != SCROLL_TYPE.HOUR.value){
                hours.add(padTwoDigits(startHour));
            }else {
                for (int i = startHour; i<=endHour;i++) {
                    hours.add(padTwoDigits(i));
                }
            }

            if((scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value){
                minutes.add(padTwoDigits(startMinute));
            }else {

                for (int i = startMinute; i <= MAX_MINUTE; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

        }else if(crossMinute){

            years.add(String.valueOf(startYear));
            months.add(padTwoDigits(startMonth));
            days.add(padTwoDigits(startDay));
            hours.add(padTwoDigits(startHour));


            if((scrollType & SCROLL_TYPE.MINUTE.value) != SCROLL_TYPE.MINUTE.value){
                minutes.add(padTwoDigits(startMinute));
            }else {

                for (int i = startMinute; i <= endMinute; i++) {
                    minutes.add(padTwoDigits(i));
                }
            }

        }

        // The wheels are filled only after every list is complete.
        bindPicker(yearPicker, years);
        bindPicker(monthPicker, months);
        bindPicker(dayPicker, days);
        bindPicker(hourPicker, hours);
        bindPicker(minutePicker, minutes);

    }


    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initViews(){
        yearPicker = (EasyPickerView) findViewById(R.id.epv_year);
        monthPicker = (EasyPickerView) findViewById(R.id.epv_month);
        dayPicker = (EasyPickerView) findViewById(R.id.epv_day);
        hourPicker = (EasyPickerView) findViewById(R.id.epv_hour);
        minutePicker = (EasyPickerView) findViewById(R.id.epv_minute);

        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);


        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = window.getAttributes();

        // Sets the dialog width to the display width in pixels so that the dialog spans the
        // screen.
        lp.width = dm.widthPixels;

        window.setAttributes(lp);




    }

    /**
     * Rebuilds the months for the selected year: startMonth..12 in the start year, 1..endMonth in
     * the end year, and 1..12 otherwise. Starting from 2024-03, choosing 2024 gives 03..12 (10
     * labels) and choosing 2025 gives 01..12 (12 labels). The count changes, so the month becomes
     * 01.
     */
    private void refreshMonths() {

        ArrayList<String> tempList = new ArrayList<>();
        tempList.addAll(months);

        months.clear();
        int year = selectedCalendar.get(Calendar.YEAR);
        if(year == startYear){
            for (int i = startMonth; i<=MAX_MONTH;i++){
                months.add(padTwoDigits(i));
            }
        }else if(year == endYear){
            for (int i = 1; i<=endMonth;i++) {
                months.add(padTwoDigits(i));
            }
        }else {
            for (int i = 1; i<=MAX_MONTH;i++) {
                months.add(padTwoDigits(i));
            }
        }

        if(months.size() == tempList.size()){
            // The year can still change February's length.
            refreshDays();
            return;
        }
        // Parses the first label back to a 0-based month, so "01" is stored as 0.
        selectedCalendar.set(Calendar.MONTH, Integer.parseInt(months.get(0)) - 1);
        monthPicker.setDataList(months);
        // On a changed month count the days are rebuilt after the month wheel has settled.
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDays();
            }
        },100);

    }


    /**
     * getActualMaximum reads the month and year already in selectedCalendar, so callers set those
     * first. For example, 2025-02 gives 01..28 and 2028-02 gives 01..29. The start month begins at
     * startDay and the end month stops at endDay.
     */
    private void refreshDays() {

        ArrayList<String> tempList = new ArrayList<>();
        tempList.addAll(days);

        days.clear();
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;

        if(year == startYear && month == startMonth){
            for (int i = startDay; i<=selectedCalendar.getActualMaximum(Calendar.DATE);i++) {
                days.add(padTwoDigits(i));
            }
        }else if(year == endYear && month == endMonth){
            for (int i = 1; i<=endDay;i++) {
                days.add(padTwoDigits(i));
            }
        }else {
            for (int i = 1; i<=selectedCalendar.getActualMaximum(Calendar.DATE);i++) {
                days.add(padTwoDigits(i));
            }
        }

        // An unchanged list keeps the wheel, and the day it shows, which the year or month wheel
        // had dropped to 1.
        if(days.equals(tempList)){
            selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(days.get(dayPicker.getCurIndex())));
            return;
        }
        // The day goes to the first entry and the wheel reloads. Only this path schedules
        // refreshHours; the equal-list path returns without it.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(days.get(0)));
        dayPicker.setDataList(days);
        dayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHours();
            }
        },100);


    }

    /**
     * Hour ranges follow the selected date: startHour..23 on the start day, 0..endHour on the end
     * day, and 0..23 otherwise.
     */
    private void refreshHours() {

        if((scrollType & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value){

            ArrayList<String> tempList = new ArrayList<>();
            tempList.addAll(hours);

            hours.clear();
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

            if(year == startYear && month == startMonth && day == startDay){
                for (int i = startHour; i<=MAX_HOUR;i++) {
                    hours.add(padTwoDigits(i));
                }
            }else if(year == endYear && month == endMonth && day == endDay){
                for (int i = MIN_HOUR; i<=endHour;i++) {
                    hours.add(padTwoDigits(i));
                }
            }else {
                for (int i = MIN_HOUR; i<=MAX_HOUR;i++) {
                    hours.add(padTwoDigits(i));
                }
            }

            // Returning here also skips the post below, so minutes are not rebuilt when the hour
            // count is unchanged.
            if(hours.size() == tempList.size()){
                return;
            }
            selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours.get(0)));
            hourPicker.setDataList(hours);


        }
        // Reached when the HOUR bit is clear or the hour list changed. Minutes are rebuilt 100 ms
        // later.
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMinutes();
            }
        },100);
    }

    /**
     * Pads single digits with a leading zero: 5 becomes "05" and 12 stays "12".
     */
    private String padTwoDigits(int date){
        return date < 10 ? "0" + String.valueOf(date) : String.valueOf(date);
    }

    /**
     * Cancel only dismisses. Confirm dismisses and then reports the current selection.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_yes:
                dismiss();
                if(listener != null){
                    // getTime gives a Date built from the calendar's fields at this moment.
                    listener.onTimePicked(selectedCalendar.getTime());
                }
                break;
        }
    }

    /**
     * The order matters: views must exist before listeners bind to them, and the bounds must be
     * set before the lists are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        initViews();
        bindListeners();
        initRange();
        populatePickers();
    }

    public void setOnTimePickListener(OnTimePickListener listener){
        this.listener = listener;
    }


    /**
     * Receives the chosen moment when the user confirms.
     */
    public interface OnTimePickListener{
        public void onTimePicked(Date date);
    }

}
