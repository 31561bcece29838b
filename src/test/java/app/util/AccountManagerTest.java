/*
 * Drives the AccountManager singleton against a BackendServer with a seeded user already signed
 * in. Each callback's outcome is collected as a string in results, and the app's queued work is
 * stepped with AppTesting.step until one arrives. The tests check that the SSO check accepts a
 * live session and reports a replaced one. They also check that logout clears the server session,
 * the "user" preferences and a rebuilt manager, and that saved profile fields survive rebuilding
 * the singleton.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.match.testing.AppTesting;
import okhttp3.Call;
import server.BackendServer;

/**
 * The signed-in user's session against the backend stand-in: the SSO check, logout, and what is
 * kept across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private BackendServer server;
    private final List<String> results = new ArrayList<>();
    /**
     * Success is recorded as "success" and failure as the message given, so each callback can be
     * checked by comparing one string.
     */
    private final AccountManager.LoginListener listener = new AccountManager.LoginListener() {
        @Override
        public void onLoginSuccess(boolean isBound) {
            results.add("success");
        }

        @Override
        public void onLoginFailure(String message) {
            results.add(message);
        }
    };

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        AppTesting.consent();
        AppTesting.signInSeededUser();
    }

    /**
     * Waits up to 10 seconds of wall time, stepping queued work without moving the clock, then
     * takes the oldest result; if none arrived, remove(0) throws IndexOutOfBoundsException and the
     * test fails.
     */
    private String next() {
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ZERO);
        }
        return results.remove(0);
    }

    @Test
    public void ssoCheckKeepsALiveSessionAndRefusesAnEndedOne() {
        AccountManager account = AccountManager.getInstance();
        account.checkSso(listener);
        assertEquals("success", next());
        assertEquals("张教练", account.getUser().getNickName());

        // A session id the server does not know makes the same check fail with the message
        // "userlogin" instead of succeeding.
        account.setSessionId("ended");
        account.checkSso(listener);
        assertEquals("userlogin", next());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndForgetsTheUser() {
        AccountManager account = AccountManager.getInstance();
        String session = account.getSession().getId();
        account.logout(new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError error, Object cached) {
                results.add(error.getMessage());
            }

            @Override
            public void onResponse(Call call, Object result) {
                results.add("success");
            }
        });

        assertEquals("success", next());
        assertFalse(account.isLoggedIn());
        assertNull(server.userOf(session));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getAll().isEmpty());
        // Rebuilding the singleton through AppTesting.forget shows that nothing signed-in is
        // reloaded from storage after logout.
        AppTesting.forget(AccountManager.class);
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void theProfileIsKeptAcrossARestart() {
        AccountManager.getInstance().fetchProfile(listener, false);
        assertEquals("success", next());
        AccountManager.getInstance().getUser().setBmEmail("a@example.com");
        AccountManager.getInstance().saveToPrefs();

        // After the rebuild, the user comes back from what saveToPrefs wrote, including the field
        // that was changed only locally.
        AppTesting.forget(AccountManager.class);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("a@example.com", AccountManager.getInstance().getUser().getBmEmail());
        assertEquals("13800000001", AccountManager.getInstance().getUser().getMobile());
    }
}
