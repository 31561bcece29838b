/*
 * Runs one test through three settings actions in order: the nickname, the version check, and
 * signing out. The nickname is changed in a separate input screen, reached with AppTesting.follow
 * and left with AppTesting.back, and the session then holds the new value. Signing out is
 * confirmed through its dialog. Afterwards the server no longer knows the old session, the local
 * session is cleared, and sign-in is the next screen.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Generation M's settings: the nickname, the version check and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    @Test
    public void theNicknameTheVersionAndSigningOut() {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        ActivityController<? extends Activity> settings = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.get().findViewById(R.id.nick_view).performClick();
        // follow starts the screen that settings launched. The next line then removes that launch
        // from the settings queue, so the later wait for a started screen finds the sign-out
        // navigation and not this one.
        ActivityController<? extends Activity> input = AppTesting.follow(settings);
        shadowOf(settings.get()).getNextStartedActivity();
        ((EditText) input.get().findViewById(R.id.edit_text)).setText("张指导");
        input.get().findViewById(R.id.tv_submit).performClick();
        // Goes back from the input screen to settings before the success toast is awaited.
        AppTesting.back(settings, input);
        AppTesting.waitForToast("修改成功", Duration.ofSeconds(10));
        assertEquals("张指导", UserSession.getNickName());

        // A second of app time passes between clicks on settings.
        AppTesting.step(Duration.ofSeconds(1));
        settings.get().findViewById(R.id.check_version_view).performClick();
        AppTesting.waitForToast("已是最新版本", Duration.ofSeconds(10));

        // The passport is read before sign-out, so afterwards the server can be asked whether that
        // session still exists.
        String session = UserSession.getPassport();
        AppTesting.step(Duration.ofSeconds(1));
        settings.get().findViewById(R.id.sign_out_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppTesting.waitForStartedScreen(settings.get(), Duration.ofSeconds(10));
        assertEquals(LoginAccountV2Activity.class.getName(), next.getComponent().getClassName());
        assertNull(server.userOf(session));
        assertFalse(UserSession.isLogin());
    }
}
