/*
 * Signs in a user who has no matches and opens the invite-code search from home. An unknown code
 * is tried first, then a valid one typed in lower case. The search should hand off to the schedule
 * of m1 and close itself. Home is held as a controller so it can be paused while the search runs
 * and resumed afterwards, when it is expected to list the joined match.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;

/**
 * Joining a match as its live operator by the invitation code, from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchInvitationCodeActivityTest {

    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    @Test
    public void theCodeOfAMatchJoinsItAndHomeListsIt() {
        AppTesting.freshServer();
        AppTesting.signIn("13800000003", "pass9012");
        ActivityController<? extends Activity> home = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppTesting.waitForVisibleText(home.get(), "还没有赛事", Duration.ofSeconds(10));
        home.get().findViewById(R.id.tv_invite_code).performClick();
        Intent open = AppTesting.waitForStartedScreen(home.get(), Duration.ofSeconds(1));
        // Home is paused while the search screen runs, so its later resume follows the same
        // lifecycle as returning from another screen.
        home.pause();
        Activity search = AppTesting.start(open).get();

        EditText code = search.findViewById(R.id.et_invite_number);
        code.setText("XX0000");
        search.findViewById(R.id.tv_submit).performClick();
        // An unknown code only raises a toast; the search screen stays open for another try.
        AppTesting.waitForToast("无效的邀请码", Duration.ofSeconds(10));
        assertFalse(search.isFinishing());

        // A second of app time passes before the next click on the same submit button.
        AppTesting.step(Duration.ofSeconds(1));
        // The code is typed in lower case, and the search still resolves it to match m1.
        code.setText("fc2024");
        search.findViewById(R.id.tv_submit).performClick();
        Intent schedule = AppTesting.waitForStartedScreen(search, Duration.ofSeconds(10));
        assertEquals(MatchListActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("m1", schedule.getStringExtra("MatchIdKey"));
        assertTrue(search.isFinishing());

        // Resuming home should bring the joined match into its list without reopening the screen.
        home.resume();
        AppTesting.waitForVisibleText(home.get(), "城市足球杯", Duration.ofSeconds(10));
    }
}
