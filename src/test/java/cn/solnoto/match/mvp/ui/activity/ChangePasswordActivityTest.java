/*
 * Exercises the password change screen for a signed-in seeded user against a fresh test server. A
 * wrong old password must bring the server's error toast and keep the screen open. The right one
 * must close it with a success toast. The server must then accept the new password for that
 * mobile.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Generation M's password change for the signed-in user: the old password must be right.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /** Lets ButterKnife's click debouncing re-arm, as the next click on a real device would find it. */
    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    /**
     * A seeded account whose password before the test is "pass5678".
     */
    private static final String MOBILE = "13800000002";

    @Test
    public void theSignedInUserChangesThePasswordWithTheOldOne() {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signIn(MOBILE, "pass5678");
        Activity screen = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).get();
        ((EditText) screen.findViewById(R.id.original_password)).setText("not-mine");
        ((EditText) screen.findViewById(R.id.new_password)).setText("changed7");
        ((EditText) screen.findViewById(R.id.new_confirm_password)).setText("changed7");
        // The old password is deliberately wrong. The new password and its confirmation match, so
        // only the server's check can reject the change.
        screen.findViewById(R.id.submit_btn).performClick();
        AppTesting.waitForToast("原密码错误", Duration.ofSeconds(10));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.original_password)).setText("pass5678");
        // A short step between the two submits, so the second click is not taken as a repeat of
        // the first.
        AppTesting.step(Duration.ofMillis(100));
        screen.findViewById(R.id.submit_btn).performClick();
        AppTesting.waitForToast("密码修改成功", Duration.ofSeconds(10));
        assertTrue(screen.isFinishing());
        // A fresh login with the new password must return a passport that the server maps to a
        // user.
        assertNotNull(server.userOf(server.login(MOBILE, "changed7")));
    }
}
