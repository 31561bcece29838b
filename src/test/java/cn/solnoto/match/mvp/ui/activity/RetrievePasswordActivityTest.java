/*
 * Walks the password reset screen end to end against a fresh server. It requests a code for the
 * mobile, reads the code back from the server and submits it. It then sets a new password, first
 * with a mismatched confirmation and then with a matching one. Finally it proves on the server
 * that the new password signs in.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
 * Generation M's password reset: a code to the mobile, the code checked, then the new password set.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    /** Lets ButterKnife's click debouncing re-arm, as the next click on a real device would find it. */
    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    private static final String MOBILE = "13800000002";

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() {
        BackendServer server = AppTesting.freshServer();
        Activity screen = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class)).get();
        ((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
        screen.findViewById(R.id.tv_security_code).performClick();
        // Steps at least once, then polls every 100 ms for up to ten seconds until the server has
        // recorded a code for this mobile. If none arrives, the field is set to null and the next
        // step fails.
        long end = System.currentTimeMillis() + 10_000;
        do {
            AppTesting.step(Duration.ofMillis(100));
        } while (server.lastCode(MOBILE) == null && System.currentTimeMillis() < end);
        ((EditText) screen.findViewById(R.id.et_security_code)).setText(server.lastCode(MOBILE));
        TextView submit = screen.findViewById(R.id.submit_btn);
        submit.performClick();
        // "完成" appearing shows the screen has moved on from the code step to the new password
        // step.
        AppTesting.waitForVisibleText(screen, "完成", Duration.ofSeconds(10));

        ((EditText) screen.findViewById(R.id.password)).setText("new-pass9");
        ((EditText) screen.findViewById(R.id.password1)).setText("new-pass8");
        submit.performClick();
        AppTesting.waitForToast("再次输入不一致", Duration.ofSeconds(5));
        // A mismatched confirmation only raises a toast; the screen stays open for another try.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.password1)).setText("new-pass9");
        // Lets some app time pass between the two clicks on the same submit button.
        AppTesting.step(Duration.ofMillis(100));
        submit.performClick();
        AppTesting.waitForToast("密码修改成功", Duration.ofSeconds(10));
        assertTrue(screen.isFinishing());
        // login returns a session only for the new password, and userOf resolves that session to a
        // user.
        assertNotNull(server.userOf(server.login(MOBILE, "new-pass9")));
    }
}
