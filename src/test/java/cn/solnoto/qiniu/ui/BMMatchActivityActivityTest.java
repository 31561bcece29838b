/*
 * Robolectric tests that create, edit and delete a schedule activity of the seeded match. Each
 * test starts from a freshly reset server with the seeded user signed in, then opens the schedule
 * through the list test's openSchedule. It moves between screens with AppTesting.follow, which
 * takes the activity just started from a parent controller, and AppTesting.back, which returns
 * from a child to its parent. The list test's show, exact and tap helpers do all the waiting, so
 * every step polls the main looper up to WAIT instead of sleeping.
 */
package cn.solnoto.qiniu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.live.ui.MatchCardView;
import app.ui.widget.SkyItemDescFrame;
import cn.solnoto.match.testing.AppTesting;

/**
 * A match activity (ceremony, open class…) created from the schedule's "+" menu with its time and venue
 * chosen on their own screens, then edited and deleted, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BMMatchActivityActivityTest {

    /**
     * Runs before each test, so each test sees the same seeded data no matter what the one before
     * it created or deleted.
     */
    @Before
    public void setUp() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
    }

    /**
     * Clicks every SkyItemDescFrame under the window whose subtree shows the title; if none
     * matches, nothing is clicked, and the follow that comes next finds no new screen.
     */
    private static void item(Activity form, String title) {
        for (SkyItemDescFrame item : AppTesting.views(form.getWindow().getDecorView(), SkyItemDescFrame.class)) {
            if (AppTesting.findText(item, title) != null) {
                item.performClick();
            }
        }
    }

    @Test
    public void createdFromTheScheduleShowsInItsRound() {
        ActivityController<? extends Activity> schedule = BMMatchLiveScheduleListActivityTest.openSchedule();
        BMMatchLiveScheduleListActivityTest.menu(schedule.get(), "添加活动");
        ActivityController<? extends Activity> form = AppTesting.follow(schedule);
        Activity page = form.get();
        BMMatchLiveScheduleListActivityTest.show(page, "小组赛 第1轮");
        // Confirming while the title is still empty must raise the title-required toast, which
        // checks validation before any field is filled.
        BMMatchLiveScheduleListActivityTest.exact(page.getWindow().getDecorView(), "确定").performClick();
        AppTesting.waitForToast("请输入标题", BMMatchLiveScheduleListActivityTest.WAIT);
        // The first EditText in the form is taken to be the title field.
        AppTesting.views(page.getWindow().getDecorView(), EditText.class).get(0).setText("友谊赛开幕式");

        item(page, "开始时间");
        ActivityController<? extends Activity> chooser = AppTesting.follow(form);
        // Confirming at once keeps the chooser's preset time, which the next lines check.
        BMMatchLiveScheduleListActivityTest.exact(chooser.get().getWindow().getDecorView(), "确定").performClick();
        AppTesting.back(form, chooser);
        // The expected date is now plus 30 minutes, so a test run at 23:45 expects the next day.
        // The trailing space makes the match the date followed by a time.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 60000L));
        BMMatchLiveScheduleListActivityTest.show(page, day + " ");

        item(page, "地址");
        // The venue list opens as its own screen, and tapping a row picks that venue for the form.
        ActivityController<? extends Activity> venues = AppTesting.follow(form);
        BMMatchLiveScheduleListActivityTest.tap(BMMatchLiveScheduleListActivityTest.show(venues.get(), "市体育中心2号场"));
        AppTesting.back(form, venues);

        BMMatchLiveScheduleListActivityTest.exact(page.getWindow().getDecorView(), "确定").performClick();
        AppTesting.waitForToast("创建成功", BMMatchLiveScheduleListActivityTest.WAIT);
        // After a successful create, the new title must appear on the schedule once control is
        // back there.
        AppTesting.back(schedule, form);
        BMMatchLiveScheduleListActivityTest.show(schedule.get(), "友谊赛开幕式");
    }

    /** Opens the edit form from the pencil of the schedule's activity card showing this title. */
    private static ActivityController<? extends Activity> edit(ActivityController<? extends Activity> schedule, String title) {
        // Clicks every ImageView with a click listener inside each card that shows the title; that
        // listener opens the edit form.
        for (MatchCardView card : AppTesting.views(schedule.get().getWindow().getDecorView(), MatchCardView.class)) {
            if (AppTesting.findText(card, title) != null) {
                for (ImageView pencil : AppTesting.views(card, ImageView.class)) {
                    if (pencil.hasOnClickListeners()) {
                        pencil.performClick();
                    }
                }
            }
        }
        ActivityController<? extends Activity> form = AppTesting.follow(schedule);
        // Waits for the seeded venue to show, which proves the form has loaded the activity before
        // a test reads its fields.
        BMMatchLiveScheduleListActivityTest.show(form.get(), "市体育中心1号场");
        return form;
    }

    @Test
    public void editedThenDeletedFromItsCard() {
        ActivityController<? extends Activity> schedule = BMMatchLiveScheduleListActivityTest.openSchedule();
        ActivityController<? extends Activity> form = edit(schedule, "开幕式");
        EditText title = AppTesting.views(form.get().getWindow().getDecorView(), EditText.class).get(0);
        // The form must be pre-filled with the stored title before it is changed.
        assertEquals("开幕式", title.getText().toString());
        title.setText("开幕式彩排");
        BMMatchLiveScheduleListActivityTest.exact(form.get().getWindow().getDecorView(), "确定").performClick();
        AppTesting.waitForToast("修改成功", BMMatchLiveScheduleListActivityTest.WAIT);
        AppTesting.back(schedule, form);
        BMMatchLiveScheduleListActivityTest.show(schedule.get(), "开幕式彩排");

        // Reopening the card by its new title confirms that the edit was saved and that the card
        // now shows the new title.
        form = edit(schedule, "开幕式彩排");
        BMMatchLiveScheduleListActivityTest.exact(form.get().getWindow().getDecorView(), "删除").performClick();
        // Deleting asks for confirmation in a dialog, which is the latest one shown.
        BMMatchLiveScheduleListActivityTest.exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除").performClick();
        AppTesting.waitForToast("删除成功", BMMatchLiveScheduleListActivityTest.WAIT);
        AppTesting.back(schedule, form);
        // The schedule may still list the activity until it reloads, so this polls in 100 ms steps
        // and fails once WAIT runs out.
        long end = System.currentTimeMillis() + BMMatchLiveScheduleListActivityTest.WAIT.toMillis();
        while (AppTesting.findText(schedule.get().getWindow().getDecorView(), "开幕式彩排") != null) {
            assertTrue("the deleted activity stays listed", System.currentTimeMillis() < end);
            AppTesting.step(Duration.ofMillis(100));
        }
    }
}
