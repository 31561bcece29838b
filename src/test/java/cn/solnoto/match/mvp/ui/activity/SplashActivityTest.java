/*
 * Starts the splash screen in two situations. On a first start without consent, the consent view
 * shows; tapping agree stores agree=true in the "scheme" preferences and leads to sign-in. On a
 * consented start, a valid stored session leads home, while a session id the server does not know
 * leads to sign-in. pointAtServer runs before any splash opens.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;

/**
 * Generation M's splash: privacy consent on the first start, then the stored session checked with
 * the server (checkSSO.do, then getProfile.do) before home; without a live session, sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each call starts a new splash, so one test can open it twice with different stored state.
     */
    private Activity open() {
        return AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).get();
    }

    @Test
    public void theFirstStartAsksForConsentThenGoesToSignIn() {
        AppTesting.pointAtServer();
        Activity splash = open();
        View dialog = splash.findViewById(R.id.schema_dialog);
        assertTrue(dialog.isShown());

        // findText returns the consent button; the test fails with a NullPointerException if the
        // text is missing.
        AppTesting.findText(dialog, "同意").performClick();

        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("scheme", 0).getBoolean("agree", false));
        Intent next = AppTesting.waitForStartedActivity(splash, Duration.ofSeconds(5));
        assertEquals(LoginAccountV2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLiveSessionGoesHomeAndAnEndedOneToSignIn() {
        AppTesting.pointAtServer();
        AppTesting.consent();
        AppTesting.signInSeededUser();
        Intent next = AppTesting.waitForStartedActivity(open(), Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Overwrites the stored session id with one the server never issued. commit writes it at
        // once, so the next splash reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("sessionid", "ended").commit();
        next = AppTesting.waitForStartedActivity(open(), Duration.ofSeconds(10));
        assertEquals(LoginAccountV2Activity.class.getName(), next.getComponent().getClassName());
    }
}
