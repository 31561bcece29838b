/*
 * Drives the older sign-in screen under Robolectric against a fresh test server. In sign-up mode a
 * new mobile requests a code, which the test reads from the server and types in. Submitting starts
 * the registration screen for a result, and nickname and password are filled there. When that
 * screen finishes and returns, the login screen must start home, signed in as the user who owns
 * that mobile and password. A second test switches sign-up mode on and off and checks that the
 * password field takes plain text again afterwards.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.match.ui.LoginEditTextView;
import server.BackendServer;

/**
 * The older sign-in screen's sign-up: the mobile checked, a code sent and checked, then the
 * registration screen, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountActivityTest {

    /** Lets ButterKnife's click debouncing re-arm, as the next click on a real device would find it. */
    @After
    public void idle() {
        // A zero-length step after every test.
        AppTesting.step(Duration.ZERO);
    }

    /**
     * Runs before every test, granting these two permissions to the application up front.
     */
    @Before
    public void storageAndPhoneGranted() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aNewMobileSignsUpWithACode() {
        BackendServer server = AppTesting.freshServer();
        String mobile = "13700000831";
        ActivityController<? extends Activity> login = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity.class));
        Activity screen = login.get();
        // Switches the screen into sign-up mode, where the second field takes the code.
        screen.findViewById(R.id.sign_up).performClick();
        LoginEditTextView name = screen.findViewById(R.id.login_name);
        name.setContent(mobile);
        // The code is requested by tapping the security-code text inside the name field.
        AppTesting.findText(name, screen.getString(R.string.auth_security_code)).performClick();
        // The code is sent asynchronously. The do-while steps at least once, then polls every 100
        // ms for up to 10 s until the server holds a code for this mobile.
        long end = System.currentTimeMillis() + 10_000;
        do {
            AppTesting.step(Duration.ofMillis(100));
        } while (server.lastCode(mobile) == null && System.currentTimeMillis() < end);
        ((LoginEditTextView) screen.findViewById(R.id.password)).setContent(server.lastCode(mobile));
        // A mobile the server does not know leads to the registration screen, started for a
        // result. The loop waits until that start has been recorded.
        screen.findViewById(R.id.tv_submit).performClick();
        long until = System.currentTimeMillis() + 10_000;
        while (org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < until) {
            AppTesting.step(Duration.ofMillis(100));
        }

        // Brings the registration screen up as a child of the login screen, so its result can be
        // delivered back.
        ActivityController<? extends Activity> register = AppTesting.follow(login);
        ((EditText) register.get().findViewById(R.id.et_nick_name)).setText("老队员");
        ((EditText) register.get().findViewById(R.id.et_password)).setText("older-pw1");
        // The bottom layout is the registration submit. The loop waits up to 10 s for the screen
        // to finish after the server accepts it.
        register.get().findViewById(R.id.bottom_layout).performClick();
        until = System.currentTimeMillis() + 10_000;
        while (!register.get().isFinishing() && System.currentTimeMillis() < until) {
            AppTesting.step(Duration.ofMillis(100));
        }
        // Delivers the registration result to the login screen, which then opens home.
        AppTesting.back(login, register);

        Intent home = AppTesting.waitForStartedActivity(screen, Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A fresh login with the chosen password must resolve to the same user id the session now
        // holds.
        assertEquals(server.userOf(server.login(mobile, "older-pw1")), UserSession.getUserId());
    }

    @Test
    public void backFromSignUpThePasswordTakesLettersAgain() {
        Activity screen = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity.class)).get();
        // Each toggle changes the submit label. Waiting for the label confirms the mode switch has
        // happened before the next click.
        screen.findViewById(R.id.sign_up).performClick();
        AppTesting.awaitText(screen.findViewById(R.id.tv_submit), screen.getString(R.string.auth_sign_up));
        // A zero step between the two toggles, so the second click is not dropped as a repeat.
        AppTesting.step(Duration.ZERO);
        screen.findViewById(R.id.sign_up).performClick();
        AppTesting.awaitText(screen.findViewById(R.id.tv_submit), screen.getString(R.string.auth_sign_in));
        EditText password = AppTesting.views(screen.findViewById(R.id.password), EditText.class).get(0);
        // Only the class bits of the input type are compared, so variation flags such as a
        // password variation do not matter. Plain text class means the field takes letters again.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
