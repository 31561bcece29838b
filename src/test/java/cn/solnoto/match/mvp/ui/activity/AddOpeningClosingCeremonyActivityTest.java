/*
 * Robolectric tests for the form that adds an activity to a match's schedule, run on a screen
 * 1600dp high. Each test opens match m1's schedule with helpers from MatchListActivityTest, picks
 * the add entry from its popup and starts the form from the intent the schedule fired. Fields are
 * filled through list dialogs, the time dialog's drag wheels and the venue picker screen. The
 * results are checked on the form, and after submitting, on the schedule's pager and text.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Year;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.match.ui.EasyPickerView;
import cn.solnoto.match.ui.TitleDescView;

/**
 * A new activity (a ceremony) in the schedule of a match: type, round, start, venue and title, and
 * the schedule moves to its round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddOpeningClosingCeremonyActivityTest {

    @After
    public void idle() {
        // Runs work still pending when a test ends.
        AppTesting.step(Duration.ZERO);
    }

    /**
     * Clicks a field that opens a list dialog and picks the row at this position, passing it as
     * both position and id. A one-second step comes before the click, as it does before the other
     * form clicks in these tests.
     */
    static void pick(Activity screen, int field, int option) {
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(field).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(option), option, option);
        AppTesting.step(Duration.ZERO);
    }

    /** Drags a wheel of the time dialog to the item at this index and lets it settle. */
    private static void turn(AlertDialog time, int wheel, int index) {
        EasyPickerView picker = time.findViewById(wheel);
        // One wheel item is taken as twice 16 sp in pixels, for example 32 px where 16 sp is 16
        // px.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, picker.getResources().getDisplayMetrics());
        // Target y for a drag up from y 1000. For example, from index 0 to 2 with 32 px items, to
        // = 1000 - 2.25 * 32 = 928, a 72 px drag. The extra quarter item is left for the wheel's
        // settle to bring back to the target, which the assertion checks.
        float to = 1000 - (index - picker.getCurIndex() + 0.25f) * item;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        // Half a second lets the wheel finish settling before its index is read.
        AppTesting.step(Duration.ofMillis(500));
        assertEquals(index, picker.getCurIndex());
    }

    @Test
    public void theTimeDialogConfirmsTheDateItsWheelsShow() {
        AppTesting.pointAtServer();
        AppTesting.signInSeededUser();
        Activity schedule = MatchListActivityTest.schedule("m1");
        MatchListActivityTest.popupItem(schedule, R.id.btn_2).performClick();
        Activity screen = AppTesting.start(shadowOf(schedule).getNextStartedActivity()).get();
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.begin_time).performClick();
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();

        // The year wheel's index 0 is this year, so a year is reached at index year - now.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int leap = now + 1;
        while (!Year.isLeap(leap)) {
            leap++;
        }
        // leap is the first leap year after this one. common is the year after it, or the year
        // before when leap is now + 4, so common always falls within now + 2 to now + 4. For
        // example, leap = now + 1 gives common = now + 2.
        int common = leap < now + 4 ? leap + 1 : leap - 1;
        turn(time, R.id.epv_year, leap - now);
        turn(time, R.id.epv_month, 1);
        // Month index 1 is February and day index 28 is the 29th.
        turn(time, R.id.epv_day, 28);
        // February 29th, then a common year: the days become 1 to 28 and the 1st is shown.
        turn(time, R.id.epv_year, common - now);
        turn(time, R.id.epv_month, 2);
        turn(time, R.id.epv_day, 14);
        // From March 15th to May, a month as long: the wheel and the date keep the 15th.
        turn(time, R.id.epv_month, 4);
        // Confirming writes the date in the wheels to the field as year-month-day.
        time.findViewById(R.id.tv_yes).performClick();
        assertTrue(((TitleDescView) screen.findViewById(R.id.begin_time)).getDesc().startsWith(common + "-05-15"));
    }

    @Test
    public void aCeremonyIsAddedToTheRoundPickedAndTheScheduleShowsIt() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        Activity schedule = MatchListActivityTest.schedule("m1");
        MatchListActivityTest.popupItem(schedule, R.id.btn_2).performClick();
        ActivityController<? extends Activity> form = AppTesting.start(shadowOf(schedule).getNextStartedActivity());
        Activity screen = form.get();

        // Submitting with nothing picked shows the toast asking for a type and leaves the form
        // open.
        screen.findViewById(R.id.tv_finish).performClick();
        AppTesting.waitForToast("请选择类型", Duration.ofSeconds(1));

        pick(screen, R.id.activity_type, 1);
        pick(screen, R.id.round_count, 1);
        // Round option 1 is the second round of the group stage.
        assertEquals("小组赛 第2轮", ((TitleDescView) screen.findViewById(R.id.round_count)).getDesc());

        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.begin_time).performClick();
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        View day = time.findViewById(R.id.epv_day);
        long t = SystemClock.uptimeMillis();
        // A hand-made 35 px drag up on the day wheel moves it one day on, so the confirmed date is
        // tomorrow, computed as now plus 86,400,000 ms.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 165, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 165, 0));
        AppTesting.step(Duration.ofMillis(300));
        time.findViewById(R.id.tv_yes).performClick();
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86_400_000L));
        assertTrue(((TitleDescView) screen.findViewById(R.id.begin_time)).getDesc().startsWith(tomorrow));

        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.address).performClick();
        // follow gives the venue picker started by the address click; back then returns its result
        // to the form.
        ActivityController<? extends Activity> venues = AppTesting.follow(form);
        MatchListActivityTest.tapRow(venues.get(), "市体育中心2号场");
        AppTesting.back(form, venues);
        assertEquals("市体育中心2号场", ((TitleDescView) screen.findViewById(R.id.address)).getDesc());

        ((EditText) screen.findViewById(R.id.et_activity_title)).setText("闭幕式表演");
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_finish).performClick();
        // Polls for at most ten seconds of wall time, stepping 50 ms each time, until the form
        // finishes after the submit.
        long end = System.currentTimeMillis() + 10_000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ofMillis(50));
        }
        assertTrue(screen.isFinishing());
        // The schedule's pager has moved to page 1, which matches round option 1 picked above.
        assertEquals(1, ((ViewPager) schedule.findViewById(R.id.view_pager)).getCurrentItem());
        // The new entry is listed with its ceremony type in brackets before the title.
        AppTesting.waitForVisibleText(schedule, "【闭幕式】闭幕式表演", Duration.ofSeconds(10));
    }
}
