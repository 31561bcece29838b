/*
 * Shows a horizontal row of three NumberPicker wheels for year, month and day, and keeps them
 * consistent with each other and with an optional min/max date. Changing the year narrows the
 * month range at the boundary years, and changing the month recomputes the day count. When a wheel
 * wraps past its end or start, it carries one step into the next larger unit through the shared
 * calendar and setTime. setTime and setDateRange write the wheels in year, month, day order, so
 * each range is fixed before the value that must fit in it.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Space;

import app.util2.WindowUtil;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
	/**
	 * Static, so one flag is shared by every DatePicker; the year listener, setTime and
	 * setLeapYear all overwrite it.
	 */
	private static boolean leapYear = false;
	/**
	 * Current date behind the wheels. setTime and setDateRange replace it with the caller's own
	 * object, and the wrap listeners and getTime change it in place, so whoever holds it sees
	 * those changes.
	 */
	public Calendar calendar = Calendar.getInstance();
	/**
	 * Bounds of the selectable range. The month limits apply only in maxYear or minYear, and the
	 * day limits only in that boundary month; the defaults leave every month and day open.
	 */
	private int maxMonth = 12;
	private int minMonth = 1;
	private int maxDay = 31, minDay = 1;
	private int minYear = 1970, maxYear;
	private Space firstSpacer, secondSpacer;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		yearPicker = new NumberPicker(context);
		monthPicker = new NumberPicker(context);
		dayPicker = new NumberPicker(context);
		yearPicker.setMinValue(minYear);
		// Assigns maxYear as well as the wheel's maximum, so the boundary checks in
		// updateMonthRange and updateDayRange see the same value.
		yearPicker.setMaxValue(maxYear = Calendar.getInstance().get(1) + 10);
		monthPicker.setMinValue(minMonth);
		monthPicker.setMaxValue(maxMonth);
		dayPicker.setMinValue(minDay);
		dayPicker.setMaxValue(maxDay);

		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// Gregorian rule: 2024 and 2000 are leap years, 1900 is not. The February length
				// itself is worked out from the year wheel's value.
				leapYear = (newVal % 4 == 0 && newVal % 100 != 0) || newVal % 400 == 0;
				// The month range is updated first, so the month value read next is the one left
				// after the new range.
				applyYearChange(DatePicker.this, newVal);
				int currentMonth = getMonthPicker(DatePicker.this).getValue();
				// Within a year, the day range depends on the year only in February and in the
				// boundary months that may carry minDay or maxDay, so only those are recomputed.
				if (currentMonth == 2 || currentMonth == getMaxMonth(DatePicker.this) || currentMonth == getMinMonth(DatePicker.this)) {
					applyMonthChange(DatePicker.this, currentMonth);
				}
			}
		});

		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// The day range follows the new month before any carry into the year.
				applyMonthChange(DatePicker.this, newVal);
				// month wheel wrapped around: carry into the year
				if (oldVal == 12 && newVal == 1 || oldVal == 1 && newVal == 12) {
					int currentYear = getYearPicker(DatePicker.this).getValue();
					// Once the year has reached maxYear, there is no carry in either direction.
					if (currentYear < getMaxYear(DatePicker.this)) {
						// Example: December 2023 turned to January sets month 0 and year 2023,
						// then add(+1 year) gives January 2024; setTime then rewrites every wheel
						// and range.
						calendar.set(Calendar.MONTH, newVal - 1);
						calendar.set(Calendar.YEAR, currentYear);
						calendar.add(Calendar.YEAR, oldVal > newVal ? 1 : -1);
						setTime(calendar);
					}
				}
			}
		});

		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				// day wheel wrapped around: carry into the month
				if (newVal == 1 && (oldVal == 31 || oldVal == 30 || oldVal == 28 || oldVal == 29) ||
						oldVal == 1 && (newVal == 31 || newVal == 30 || newVal == 28 || newVal == 29)) {
					int currentMonth = getMonthPicker(DatePicker.this).getValue();
					int currentYear = getYearPicker(DatePicker.this).getValue();
					// The carry is skipped only when the year is maxYear and the month is
					// maxMonth.
					if (currentYear < getMaxYear(DatePicker.this) || currentMonth < getMaxMonth(DatePicker.this)) {
						// Example: 31 March turned to 1 sets 1 March, then add(+1 month) gives 1
						// April; from 31 December the add also rolls the year forward.
						calendar.set(Calendar.DATE, newVal);
						calendar.set(Calendar.MONTH, currentMonth - 1);
						calendar.set(Calendar.YEAR, getYearPicker(DatePicker.this).getValue());
						calendar.add(Calendar.MONTH, oldVal > newVal ? 1 : -1);
						setTime(calendar);
					}
				}
			}
		});
		monthPicker.setDescendantFocusability(393216);
		dayPicker.setDescendantFocusability(393216);
		yearPicker.setDescendantFocusability(393216);
		applyWrapMode();
		firstSpacer = new Space(context);
		secondSpacer = new Space(context);
		// The wheels run left to right as year, month, day, with 15 dp spacers between them that
		// setShowMode hides by these references.
		addView(yearPicker, -2, -2);
		addView(firstSpacer, WindowUtil.dpToPx(15.0F), 0);
		addView(monthPicker, -2, -2);
		addView(secondSpacer, WindowUtil.dpToPx(15.0F), 0);
		addView(dayPicker, -2, -2);
	}

	/**
	 * These static helpers let the anonymous listeners reach the picker's private state and
	 * methods.
	 */
	public static void applyMonthChange(DatePicker datePicker, int currentMonth) {
		datePicker.updateDayRange(currentMonth);
	}

	public static void applyYearChange(DatePicker datePicker, int currentYear) {
		datePicker.updateMonthRange(currentYear);
	}

	public static NumberPicker getMonthPicker(DatePicker datePicker) {
		return datePicker.monthPicker;
	}

	public static int getMaxMonth(DatePicker datePicker) {
		return datePicker.maxMonth;
	}

	public static int getMinMonth(DatePicker datePicker) {
		return datePicker.minMonth;
	}

	public static NumberPicker getYearPicker(DatePicker datePicker) {
		return datePicker.yearPicker;
	}

	public static int getMaxYear(DatePicker datePicker) {
		return datePicker.maxYear;
	}

	public static boolean setLeapYear(boolean value) {
		return leapYear = value;
	}
	/**
	 * The February length follows the year wheel's value. The minimum is reset to 1 here, so a minDay
	 * from an earlier boundary month does not stick.
	 */
	private void limitDaysForMonth(int currentMonth) {
		if (currentMonth == 4 || currentMonth == 6 || currentMonth == 9 || currentMonth == 11) {
			dayPicker.setMaxValue(30);
		} else if (currentMonth == 2) {
			int year = yearPicker.getValue();
			dayPicker.setMaxValue((year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28);
		} else {
			dayPicker.setMaxValue(31);
		}
		dayPicker.setMinValue(1);
	}
	/**
	 * limitDaysForMonth must run first because it resets both bounds, and the boundary limits then
	 * narrow them. Example: with a maximum of 15 March 2030, March 2030 ends at 15 while March
	 * 2029 keeps 31.
	 */
	private void updateDayRange(int currentMonth) {
		limitDaysForMonth(currentMonth);
		if (currentMonth == maxMonth && yearPicker.getValue() == maxYear) {
			dayPicker.setMaxValue(maxDay);
		}
		if (currentMonth == minMonth && yearPicker.getValue() == minYear) {
			dayPicker.setMinValue(minDay);
		}
		// Re-applies wrapWheel after the bounds change, so the chosen wrapping holds.
		applyWrapMode();
	}

	/**
	 * Starts from the full 1 to 12 range so that a year leaving a boundary drops its limits; when
	 * minYear equals maxYear, both limits apply.
	 */
	private void updateMonthRange(int currentYear) {
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		if (currentYear == maxYear) {
			monthPicker.setMaxValue(maxMonth);
		}
		if (currentYear == minYear) {
			monthPicker.setMinValue(minMonth);
		}
		applyWrapMode();
	}
	private void applyWrapMode() {
		yearPicker.setWrapSelectorWheel(wrapWheel);
		monthPicker.setWrapSelectorWheel(wrapWheel);
		dayPicker.setWrapSelectorWheel(wrapWheel);
	}
	public final int getDayOfMonth() {
		return dayPicker.getValue();
	}
	public final int getMonth() {
		return monthPicker.getValue();
	}
	/**
	 * Rebuilds the date from the wheels into the shared calendar and returns that same object, so
	 * a later setTime, setDateRange or wheel carry changes what the caller holds.
	 */
	public final Calendar getTime() {
		calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
		calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
		calendar.set(Calendar.YEAR, yearPicker.getValue());
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	public final int getYear() {
		return yearPicker.getValue();
	}

	/**
	 * The start date is minDateTime when now is before it, maxDateTime when now is at or past it,
	 * and otherwise a fresh now. The chosen object is stored as given.
	 */
	public final void setDateRange(Calendar maxDateTime, Calendar minDateTime) {
		if (minDateTime != null && System.currentTimeMillis() < minDateTime.getTimeInMillis()) {
			calendar = minDateTime;
		} else if (maxDateTime != null && System.currentTimeMillis() >= maxDateTime.getTimeInMillis()) {
			calendar = maxDateTime;
		} else {
			calendar = Calendar.getInstance();
		}
		// A null bound keeps the previous limit.
		if (maxDateTime != null) {
			maxYear = maxDateTime.get(1);
			maxMonth = maxDateTime.get(2) + 1;
			maxDay = maxDateTime.get(5);
		}
		if (minDateTime != null) {
			minYear = minDateTime.get(1);
			minMonth = minDateTime.get(2) + 1;
			minDay = minDateTime.get(5);
		}
		yearPicker.setMaxValue(maxYear);
		yearPicker.setMinValue(minYear);
		// Runs last so the month and day ranges are rebuilt against the new bounds.
		setTime(calendar);

	}

	/**
	 * Mode 1 shows year and month, 2 shows month and day, 3 shows the year only; any other value
	 * shows all three wheels.
	 */
	public final void setShowMode(int mode) {
		switch (mode) {
			case 2:
				yearPicker.setVisibility(View.GONE);
				firstSpacer.setVisibility(View.GONE);
				monthPicker.setVisibility(View.VISIBLE);
				dayPicker.setVisibility(View.VISIBLE);
				break;
			case 1:
				yearPicker.setVisibility(View.VISIBLE);
				monthPicker.setVisibility(View.VISIBLE);
				secondSpacer.setVisibility(View.GONE);
				dayPicker.setVisibility(View.GONE);
				break;
			case 3:
				yearPicker.setVisibility(View.VISIBLE);
				firstSpacer.setVisibility(View.GONE);
				monthPicker.setVisibility(View.GONE);
				dayPicker.setVisibility(View.GONE);
				secondSpacer.setVisibility(View.GONE);
				break;
			default:
				yearPicker.setVisibility(View.VISIBLE);
				monthPicker.setVisibility(View.VISIBLE);
				dayPicker.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * A null argument re-applies the current calendar. Each wheel's range is set for the new year
	 * or month before its value is set, so every value is placed within the range it belongs to.
	 */
	public final void setTime(Calendar calendar) {
		if (calendar != null) {
			DatePicker.this.calendar = calendar;
		}

		yearPicker.setValue(this.calendar.get(1));
		int currentYear = yearPicker.getValue();
		leapYear = (currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0;
		updateMonthRange(currentYear);
		monthPicker.setValue(this.calendar.get(2) + 1);
		int currentMonth = monthPicker.getValue();
		updateDayRange(currentMonth);
		dayPicker.setValue(this.calendar.get(5));
	}
	public final void setWheelMode(boolean wrap) {
		wrapWheel = wrap;
		applyWrapMode();
	}
	/**
	 * Declared after use; the constructor creates all three before any listener can fire.
	 */
	private NumberPicker dayPicker, monthPicker, yearPicker;
	/**
	 * One wrapping setting shared by all three wheels; the carry logic in the month and day
	 * listeners only runs when a wheel wraps.
	 */
	private boolean wrapWheel = true;
}
