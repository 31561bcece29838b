/*
 * Exercises the settings screen on a fresh backend: setUp signs in, loads the profile and opens
 * the screen by deep link, and each test taps a row by its title and checks the outcome on the
 * server or in the next started intent. confirm answers the latest alert dialog, so it must follow
 * the tap that opened one. The nickname test passes the editor's result back to settings through
 * receiveResult itself, and then checks both the toast and the server's profile.
 */
package cn.solnoto.banma.bmhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ui.widget.SkyItemDescFrame;
import app.util.AccountManager;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Settings of the signed-in user against the backend stand-in: the nickname, logout, account
 * deletion and the screens the other rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class BMSettingActivityTest {

    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;
    private Activity settings;

    @Before
    public void setUp() {
        server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        // refreshProfile returns before the profile arrives; the loop steps the app until the
        // logins are filled in, so settings opens with the nickname and mobile the tests read.
        AccountManager.getInstance().refreshProfile(null); // as after a login
        while (AccountManager.getInstance().getUser().getLogins() == null) {
            AppTesting.step(Duration.ZERO);
        }
        settings = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/setting"))).get();
    }

    /**
     * Clicks the first row holding a text equal to title, searching the whole window; the test
     * fails when no row matches.
     */
    private void tapRow(String title) {
        for (SkyItemDescFrame row : AppTesting.views(settings.getWindow().getDecorView(), SkyItemDescFrame.class)) {
            if (AppTesting.findText(row, title) != null) {
                row.performClick();
                return;
            }
        }
        fail("no row " + title);
    }

    private static void confirm() {
        // getLatestAlertDialog gives the most recently created alert dialog, and null when none
        // was shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Logout and account deletion both end by starting the launcher entry, ACTION_MAIN with
     * CATEGORY_LAUNCHER, and finishing settings.
     */
    private void assertRestarted() {
        Intent restart = AppTesting.waitForStartedActivity(settings, WAIT);
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void nicknameFromTheEditorIsSavedOnTheServer() throws Exception {
        tapRow("昵称");
        Intent edit = AppTesting.waitForStartedActivity(settings, WAIT);
        assertEquals("banmabang://match/inputmessage", edit.getDataString());
        assertEquals("张教练", edit.getStringExtra("message"));

        // A copy of the intent settings sent, so the editor reads the same "message" extra holding
        // the current nickname.
        Activity editor = AppTesting.start(new Intent(edit)).get();
        ((android.widget.EditText) editor.findViewById(cn.solnoto.match.R.id.edit_text)).setText("王教练");
        editor.findViewById(cn.solnoto.match.R.id.tv_submit).performClick();
        // A zero step runs the pending main-thread work so the editor's result is set before it is
        // read.
        AppTesting.step(java.time.Duration.ZERO);
        shadowOf(settings).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        AppTesting.waitForToast("昵称修改成功", WAIT);
        AppTesting.waitForVisibleText(settings, "王教练", WAIT);
        // Reads the profile straight from the server, to show the nickname was saved there and not
        // only shown.
        assertTrue(BMHomeActivityTest.call(server, "api_passport/getProfile.do?").contains("\"nickName\":\"王教练\""));
    }

    @Test
    public void logoutEndsTheSessionAndRestartsTheApp() {
        String session = AccountManager.getInstance().getSession().getId();
        tapRow("退出登录");
        confirm();

        assertRestarted();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The server no longer maps the old session id to a user.
        assertNull(server.userOf(session));
    }

    @Test
    public void deletedAccountCanNoLongerSignIn() {
        tapRow("删除账号");
        confirm();

        assertRestarted();
        try {
            // The seeded user's own credentials; after deletion the server refuses them with
            // invalid_password.
            server.login("13800000001", "pass1234");
            fail("the account still signs in");
        } catch (BackendServer.Refused expected) {
            assertEquals("invalid_password", expected.code);
        }
    }

    @Test
    public void otherRowsOpenTheirScreens() {
        tapRow("修改密码");
        Intent next = AppTesting.waitForStartedActivity(settings, WAIT);
        assertEquals("banmabang://match/userforgetpassword", next.getDataString());
        // preMobile carries the mobile from the loaded profile.
        assertEquals("13800000001", next.getStringExtra("preMobile"));

        tapRow("直播明细");
        assertEquals("banmabang://match/livedetail", AppTesting.waitForStartedActivity(settings, WAIT).getDataString());

        // The privacy link is not a row, so it is found by its text in the whole window.
        AppTesting.findText(settings.getWindow().getDecorView(), "《隐私协议》").performClick();
        next = AppTesting.waitForStartedActivity(settings, WAIT);
        assertEquals("banmabang://match/web", next.getDataString());
        assertTrue(next.getStringExtra("url").endsWith("/m/live-privacy.html?uv231"));
    }
}
