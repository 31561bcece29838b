/*
 * Drives the tabbed sign-in screen, whose tabs are fragments identified by an int "mode" argument:
 * 1 for the SMS code, 2 for the password. On the code tab a new mobile gets a code from the test
 * server, ticks the agreement, and is sent to registration. Once registration finishes and
 * returns, home must start with the session on the new account. On the password tab, signing in
 * without the agreement must fail with a toast and no session, and signing in with it must start
 * home. Both flows poll in short steps with a 10 s wall-clock limit.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
 * Generation M's sign-in with its two tabs: an SMS code (a new mobile registers on the next
 * screen) and a password; either needs the agreement ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountV2ActivityTest {

    /** Lets ButterKnife's click debouncing re-arm, as the next click on a real device would find it. */
    @After
    public void idle() {
        // A zero-length step after every test.
        AppTesting.step(Duration.ZERO);
    }

    @Before
    public void storageAndPhoneGranted() {
        // Grants these two permissions to the application before every test.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Finds a tab's view by its fragment's "mode" argument, skipping fragments without arguments.
     * It fails the test if no fragment has that mode.
     */
    private static View tab(Activity login, int mode) {
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("mode") == mode) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + mode);
    }

    /**
     * Tabs use LoginEditTextView, so text goes in through setContent rather than through an
     * EditText directly.
     */
    private static void type(View tab, int id, String text) {
        ((LoginEditTextView) tab.findViewById(id)).setContent(text);
    }

    @Test
    public void aNewMobileSignsInByCodeAndRegisters() {
        BackendServer server = AppTesting.freshServer();
        String mobile = "13700000821";
        ActivityController<? extends Activity> login = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountV2Activity.class));
        // Mode 1 is the code tab. Its send button requests an SMS that the server records.
        View code = tab(login.get(), 1);
        type(code, R.id.login_name, mobile);
        code.findViewById(R.id.send_code_btn).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 100 ms for up to 10 s for the code. The do-while steps at least once even if
        // a code is already there.
        do {
            AppTesting.step(Duration.ofMillis(100));
        } while (server.lastCode(mobile) == null && System.currentTimeMillis() < end);
        type(code, R.id.password, server.lastCode(mobile));
        ((CheckBox) code.findViewById(R.id.agreement_check)).setChecked(true);
        code.findViewById(R.id.login_btn).performClick();
        long until = System.currentTimeMillis() + 10_000;
        // A new mobile leads to the registration screen being started for a result. This loop
        // waits until that start is recorded.
        while (org.robolectric.Shadows.shadowOf(login.get()).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < until) {
            AppTesting.step(Duration.ofMillis(100));
        }

        // Nickname and password are set on the registration screen that follow brought up. The
        // bottom layout submits.
        ActivityController<? extends Activity> register = AppTesting.follow(login);
        ((EditText) register.get().findViewById(R.id.et_nick_name)).setText("新队员");
        ((EditText) register.get().findViewById(R.id.et_password)).setText("first-pw1");
        register.get().findViewById(R.id.bottom_layout).performClick();
        until = System.currentTimeMillis() + 10_000;
        while (!register.get().isFinishing() && System.currentTimeMillis() < until) {
            AppTesting.step(Duration.ofMillis(100));
        }
        // Returning from registration hands its result to the login screen, which then starts
        // home.
        AppTesting.back(login, register);

        Intent home = AppTesting.waitForStartedActivity(login.get(), Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The session's user must be the same one a fresh login with the chosen password resolves
        // to.
        assertEquals(server.userOf(server.login(mobile, "first-pw1")), UserSession.getUserId());
    }

    @Test
    public void thePasswordTabNeedsTheAgreementThenSignsIn() {
        BackendServer server = AppTesting.freshServer();
        Activity login = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), LoginAccountV2Activity.class)).get();
        // Mode 2 is the password tab, signed in with a seeded account.
        View password = tab(login, 2);
        type(password, R.id.login_name, "13800000001");
        type(password, R.id.password, "pass1234");
        // Without the agreement ticked, the click is refused with a toast and no session starts.
        password.findViewById(R.id.login_btn).performClick();
        AppTesting.waitForToast("请先阅读并同意协议", Duration.ofSeconds(5));
        assertFalse(UserSession.isLogin());

        ((CheckBox) password.findViewById(R.id.agreement_check)).setChecked(true);
        // A short step before clicking again, so the second click is not swallowed as a repeat.
        AppTesting.step(Duration.ofMillis(100));
        password.findViewById(R.id.login_btn).performClick();
        Intent home = AppTesting.waitForStartedActivity(login, Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The session's user id must be the one the server ties to the passport it now holds.
        assertEquals(server.userOf(UserSession.getPassport()), UserSession.getUserId());
    }
}
