/*
 * Covers the launcher screen's first and later starts: the consent dialog with its accept and
 * reject paths, the skippable countdown, and where a stored session leads. Each test launches
 * through the launcher intent and reads the route from the next started intent. Later starts store
 * consent and run Application.onCreate again first.
 */
package cn.solnoto.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.AccountManager;
import app.util2.PrefsUtil;
import cn.solnoto.match.testing.AppTesting;

/**
 * The start job: the launcher's splash asks for privacy consent on the first start, and a user who is
 * not signed in goes on to the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAgreeStoresConsentAndOpensLogin() {
        AppTesting.pointAtServer();
        SplashActivity splash = (SplashActivity) AppTesting.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The label is matched as a substring on the dialog's own window, which is separate from
        // the activity's.
        AppTesting.findText(dialog.getWindow().getDecorView(), "同意").performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PrefsUtil.getBoolean("scheme", "agree", false));
        Intent next = AppTesting.waitForStartedActivity(splash, Duration.ofSeconds(10));
        assertEquals("banmabang://match/login", next.getDataString());
        // The default -1 tells a missing extra apart from the 0 the screen sets.
        assertEquals(0, next.getIntExtra("fromLocalPhone", -1));
    }

    @Test
    public void rejectClosesTheApp() {
        SplashActivity splash = (SplashActivity) AppTesting.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        AppTesting.findText(dialog.getWindow().getDecorView(), "拒绝").performClick();

        assertTrue(splash.isFinishing());
        // Read with default false, so the check passes whether rejecting left the key unset or
        // false.
        assertFalse(PrefsUtil.getBoolean("scheme", "agree", false));
    }

    @Test
    public void laterStartSkipsTheDialogAndTheAdCanBeSkipped() {
        AppTesting.pointAtServer();
        PrefsUtil.putBoolean("scheme", "agree", true);
        RuntimeEnvironment.getApplication().onCreate();
        // Taken before launch, so assertSame shows the launch opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity splash = (SplashActivity) AppTesting.launch().get();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Waited for without moving the clock, so the countdown has not run out when it is tapped.
        TextView countDown = AppTesting.waitForVisibleText(splash, "跳过", Duration.ofSeconds(10));
        countDown.performClick();

        // 5 s of wall clock, each step moving the looper 100 ms.
        Intent next = AppTesting.waitForStartedActivity(splash, Duration.ofSeconds(5));
        assertEquals("banmabang://match/login", next.getDataString());
    }

    @Test
    public void knownSessionIsCheckedWithTheServerAndGoesHome() {
        AppTesting.pointAtServer();
        // Stores a session the server issued at login, so the splash's check with the server
        // accepts it.
        AppTesting.signInSeededUser();

        Intent next = laterStart();

        assertEquals("banmabang://match/home", next.getDataString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void unknownSessionIsLoggedOutAndGoesToLogin() {
        AppTesting.pointAtServer();
        // A session id not obtained from the server's login; the splash checks it with the server,
        // which rejects it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("userid", "u1").putString("sessionid", "expired").commit();

        Intent next = laterStart();

        assertEquals("banmabang://match/login", next.getDataString());
        // Besides routing to login, the app clears its login state.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    // A later start is a new process: the Application starts again, now with consent stored.
    private static Intent laterStart() {
        PrefsUtil.putBoolean("scheme", "agree", true);
        RuntimeEnvironment.getApplication().onCreate();
        SplashActivity splash = (SplashActivity) AppTesting.launch().get();
        return AppTesting.waitForStartedActivity(splash, Duration.ofSeconds(10));
    }
}
