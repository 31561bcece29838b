/*
 * Robolectric tests of a match's schedule screen. openSchedule sends the deep-link route with
 * matchId and isBangSaiShi extras and waits for the first round to bind. The other tests then read
 * it through shared static helpers: show polls until a text is visible, exact finds a TextView by
 * its whole text, menu taps a "+" menu entry, and page limits lookups to the round tab on screen.
 * The activity test reuses these helpers and WAIT, so changing them affects both classes.
 */
package cn.solnoto.qiniu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.live.ui.MatchRoundView;
import app.live.ui.MatchScheduleItemView;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.qiniu.R;

/**
 * The schedule list of a match the seeded user owns (m1), against the backend stand-in: its rounds and
 * games, a game's live state, and the quota allotment from its "+" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BMMatchLiveScheduleListActivityTest {

    /**
     * Deadline used by every polling loop and toast wait in this class and in the activity test.
     */
    static final Duration WAIT = Duration.ofSeconds(10);
    @Before
    public void setUp() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
    }

    /** The schedule route of m1, as home opens it, once its first round is on screen. */
    static ActivityController<? extends Activity> openSchedule() {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/matchliveschedule"))
                .putExtra("matchId", "m1").putExtra("isBangSaiShi", 0);
        ActivityController<? extends Activity> schedule = AppTesting.start(route);
        // A team name from the first round stands for the screen having bound its data.
        show(schedule.get(), "红星队");
        return schedule;
    }

    /** Runs the main looper, the clock moving (the pages bind after a delay), until the text shows. */
    static TextView show(Activity activity, String text) {
        // The deadline is measured in wall-clock time, and each pass advances the app by 100 ms. A
        // match counts only when isShown is true, so text on a hidden tab or page is ignored.
        // After WAIT it fails.
        long end = System.currentTimeMillis() + WAIT.toMillis();
        while (System.currentTimeMillis() < end) {
            TextView view = AppTesting.findText(activity.getWindow().getDecorView(), text);
            if (view != null && view.isShown()) {
                return view;
            }
            AppTesting.step(Duration.ofMillis(100));
        }
        throw new AssertionError("no text \"" + text + "\"");
    }

    /** Taps an item of the "+" menu. */
    static void menu(Activity schedule, String item) {
        for (ImageView view : AppTesting.views(schedule.getWindow().getDecorView(), ImageView.class)) {
            // Finds the "+" button by the drawable resource it was created from, clicks it, and
            // then takes the menu as the latest dialog.
            if (view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.team_detail_icon_add) {
                view.performClick();
            }
        }
        exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    /** Taps the row (the nearest clickable view) that shows this view. */
    static void tap(View view) {
        // Climbs through the parents until it reaches a view with a click listener, and clicks
        // that one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The TextView under root showing exactly this text. */
    static TextView exact(View root, String text) {
        // Returns the first TextView in traversal order whose whole text equals the given text.
        for (TextView view : AppTesting.views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\"");
    }

    static View page(Activity schedule) {
        // Takes the current page of the first MatchRoundView, so lookups see only the round tab
        // that is selected.
        return AppTesting.views(schedule.getWindow().getDecorView(), MatchRoundView.class).get(0).getCurrentPage();
    }

    @Test
    public void roundsAndTheGamesOfEachRoundAreShownFromTheServer() {
        Activity schedule = openSchedule().get();
        show(schedule, "FC2024");
        // The seeded match starts with zero live sessions allotted.
        show(schedule, "赛事共有0场直播场次");
        show(schedule, "开幕式");
        show(schedule, "小组赛 第2轮");

        exact(schedule.getWindow().getDecorView(), "决赛").performClick();
        long end = System.currentTimeMillis() + WAIT.toMillis();
        // Switching tabs and binding happen later, so this waits until the first-round team is
        // gone and the final's team is shown.
        while (AppTesting.findText(page(schedule), "绿洲队") != null || AppTesting.findText(page(schedule), "金狮队") == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the final's games are not shown");
            }
            AppTesting.step(Duration.ofMillis(100));
        }
        assertNull(AppTesting.findText(page(schedule), "开幕式"));
    }

    @Test
    public void aStageMatchShowsTheRoundsOfItsStages() {
        // m2 with isBangSaiShi set to 1 is a stage match, whose schedule lists the rounds of each
        // stage.
        Activity schedule = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/matchliveschedule"))
                .putExtra("matchId", "m2").putExtra("isBangSaiShi", 1)).get();
        show(schedule, "飞鹰队");
        show(schedule, "BK2024");
        exact(schedule.getWindow().getDecorView(), "小组赛 第2轮");
        exact(schedule.getWindow().getDecorView(), "淘汰赛 第1轮");
    }

    @Test
    public void aFinishedGameTappedIsReportedEnded() {
        Activity schedule = openSchedule().get();
        for (MatchScheduleItemView row : AppTesting.views(page(schedule), MatchScheduleItemView.class)) {
            // The row showing both teams of the finished game is the one tapped.
            if (AppTesting.findText(row, "红星队") != null && AppTesting.findText(row, "绿洲队") != null) {
                row.performClick();
            }
        }
        AppTesting.waitForToast("比赛已结束", WAIT);
    }

    @Test
    public void allotmentMovesQuotaToTheMatchAndIsRefusedPastTheAvailableAmount() {
        Activity schedule = openSchedule().get();
        show(schedule, "赛事共有0场直播场次");
        menu(schedule, "分配场次");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // The dialog first shows 3 sessions available to allot and 0 already allotted.
        assertNotNull(AppTesting.findText(content, "本人可分配直播3场(已分配给赛事的0场+未分配3场)"));

        EditText count = AppTesting.views(content, EditText.class).get(0);
        // Entering 4, one more than the limit of 3, raises the limit toast and resets the field to
        // "0".
        count.setText("4");
        AppTesting.waitForToast("最多分配3场", WAIT);
        assertEquals("0", count.getText().toString());
        // A value beyond the int range of 2147483647 also leaves the field at "0".
        count.setText("99999999999");
        assertEquals("0", count.getText().toString());

        // Starting from 0, two taps on "+" bring the count to 2, and confirming must update the
        // schedule's header.
        exact(content, "+").performClick();
        exact(content, "+").performClick();
        assertEquals("2", count.getText().toString());
        exact(content, "确认").performClick();
        show(schedule, "赛事共有2场直播场次,剩余2场可用");
    }
}
