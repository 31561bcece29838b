/*
 * Opens the opening ceremony from its row on the schedule of m1 and checks two states. With no
 * live room, the bottom bar is shown: saving a new title shows it on the schedule, and the delete
 * button removes the row. Once a live room exists for the ceremony, the screen opens read-only
 * with no bottom bar. finishWith and openCeremony hold the shared steps, and the schedule activity
 * stays open so its list can be checked after each edit screen closes.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * An activity of the schedule opened from its row: changed or deleted while it has no live room,
 * read-only once it has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UpdateOpeningClosingCeremonyActivityTest {

    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    private static Activity openCeremony(Activity schedule) {
        // The row is taken as the grandparent of the "【开幕式】" label, so this depends on the label
        // sitting two levels inside the row that holds tv_edit.
        View row = (View) AppTesting.waitForVisibleText(schedule, "【开幕式】", Duration.ofSeconds(10)).getParent().getParent();
        AppTesting.step(Duration.ofSeconds(1));
        row.findViewById(R.id.tv_edit).performClick();
        // The edit button starts a screen for activity id a1, which the test then starts itself.
        Intent open = shadowOf(schedule).getNextStartedActivity();
        assertEquals("a1", open.getStringExtra("id"));
        Activity screen = AppTesting.start(open).get();
        AppTesting.waitForVisibleText(screen, "开幕式", Duration.ofSeconds(10));
        return screen;
    }

    private static void finishWith(Activity screen, int button) {
        // Waits a second, clicks the button, then polls for up to ten wall-clock seconds until the
        // screen finishes, since it closes only after the server has answered.
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(button).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ofMillis(50));
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCeremonyIsRenamedThenDeleted() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        Activity schedule = MatchListActivityTest.schedule("m1");
        Activity screen = openCeremony(schedule);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        AppTesting.waitForVisibleText(screen, "小组赛 第1轮", Duration.ofSeconds(1)); // the round the server gives the ceremony
        ((EditText) screen.findViewById(R.id.et_activity_title)).setText("开幕式彩排");
        finishWith(screen, R.id.tv_finish);
        // The schedule shows the new title once it has refreshed after the edit screen closed.
        AppTesting.waitForVisibleText(schedule, "【开幕式】开幕式彩排", Duration.ofSeconds(10));

        // The reopened screen is closed with tv_submit, which here deletes the ceremony.
        finishWith(openCeremony(schedule), R.id.tv_submit);
        // Passes as soon as the renamed text is either gone from the window or no longer shown,
        // since a list can keep a hidden view that still holds the old text.
        long end = System.currentTimeMillis() + 10_000;
        View gone;
        while ((gone = AppTesting.findText(schedule.getWindow().getDecorView(), "开幕式彩排")) != null && gone.isShown()
                && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ofMillis(50));
        }
        assertTrue(gone == null || !gone.isShown());
    }

    @Test
    public void aCeremonyWithALiveRoomOpensReadOnly() throws Exception {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        // Creates a live room for a1 straight over HTTP with the session's passport and
        // asMatchGame=0, before the schedule is opened. The ceremony therefore already has a room
        // when its screen loads.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/content/phone/CreateBMGameLiveBroadcastRoom.json")
                .post(new FormBody.Builder().add("passport", UserSession.getPassport()).add("gameId", "a1").add("asMatchGame", "0").build())
                .build()).execute().close();
        Activity screen = openCeremony(MatchListActivityTest.schedule("m1"));
        // Read-only shows as a hidden bottom bar, a title that cannot take focus and a start time
        // that cannot be clicked.
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        assertFalse(screen.findViewById(R.id.et_activity_title).isFocusable());
        assertFalse(screen.findViewById(R.id.begin_time).isClickable());
    }
}
