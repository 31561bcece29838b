/*
 * Opens the login screen through its deep link and drives its ViewPager pages, LoginPage1 for SMS
 * codes and LoginPage2 for passwords, by finding views by type and visible text. Small helpers
 * fill a page's BMInputTextView fields by position (0 for the number, 1 for the code or password),
 * tick the agreement box and press the login button. A successful login must start home, finish
 * the screen, send one login broadcast, and leave AccountManager's session matching the server and
 * the "user" preferences. Refusals and local checks must start nothing.
 */
package cn.solnoto.banma.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AccountManager;
import app.util2.PrefsUtil;
import cn.solnoto.banma.account.widget.BMInputTextView;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * The login page's two tabs against the backend stand-in: SMS code (after the captcha page) and
 * password, the server's refusals, and the checks made before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class BMLoginActivityTest {

    private static final String MOBILE = "13800000001";
    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        AppTesting.consent();
    }

    /**
     * fromLocalPhone 1 marks the screen as opened from one-tap, which the last test shows adds a
     * visible close button; 0 is a plain open.
     */
    private static ActivityController<? extends Activity> open(int fromLocalPhone) {
        return AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/login"))
                .putExtra("fromLocalPhone", fromLocalPhone));
    }

    /**
     * Takes the first view of the page type under the window; both pages exist at once, so either
     * can be filled without switching tabs.
     */
    private static View page(Activity login, Class<? extends View> type) {
        return AppTesting.views(login.getWindow().getDecorView(), type).get(0);
    }

    /**
     * Field indexes follow the order in which AppTesting.views returns the BMInputTextViews on the
     * page.
     */
    private static void type(View page, int field, String text) {
        AppTesting.views(page, BMInputTextView.class).get(field).setText(text);
    }

    private static void agree(View page) {
        AppTesting.views(page, CheckBox.class).get(0).setChecked(true);
    }

    private static void submit(View page) {
        AppTesting.findText(page, "登录").performClick();
    }

    @Test
    public void smsLoginWithTheCodeTheServerSentSignsInAndOpensHome() throws Exception {
        Activity login = open(0).get();
        View page = page(login, LoginPage1.class);
        type(page, 0, MOBILE);
        AppTesting.findText(page, "获取验证码").performClick();

        // The captcha page, as the app opens it for a result; its page script calls the bridge.
        Intent captcha = AppTesting.waitForStartedActivity(login, WAIT);
        assertEquals("banmabang://match/humanvalid", captcha.getDataString());
        // Robolectric only records started intents, so the captcha screen is launched from a copy
        // of the recorded one, and its result is handed back with receiveResult below.
        Activity human = AppTesting.start(new Intent(captcha)).get();
        WebView web = AppTesting.views(human.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("file:///android_asset/human_valid.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("testInterface");
        // Calling the bridge's getCaptchaVerifyParam with a token JSON must finish the captcha
        // screen; its result code and intent are then given to the login screen as the activity
        // result.
        bridge.getClass().getMethod("getCaptchaVerifyParam", String.class).invoke(bridge, "{\"token\":\"t1\"}");
        assertTrue(human.isFinishing());
        shadowOf(login).receiveResult(captcha, shadowOf(human).getResultCode(), shadowOf(human).getResultIntent());

        AppTesting.waitForToast("验证码已发送", WAIT);
        // The code the server last sent to this number is typed in, so the test never depends on
        // how codes are made.
        type(page, 1, server.lastCode(MOBILE));
        agree(page);
        // Registered before submit so that the single USER_LOGIN_SUCCESS sent on success is
        // counted.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(login).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("cn.solnoto.banma.USER_LOGIN_SUCCESS"));
        submit(page);

        assertEquals("banmabang://match/home", AppTesting.waitForStartedActivity(login, WAIT).getDataString());
        assertTrue(login.isFinishing());
        assertEquals(1, broadcasts.size());
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.isLoggedIn());
        // The session id the app holds must belong to the signed-in user on the server and must be
        // the one saved under "sessionid" in the "user" preferences.
        assertEquals(server.userOf(account.getSession().getId()), account.getUser().getId());
        assertEquals(account.getSession().getId(), login.getSharedPreferences("user", 0).getString("sessionid", null));
    }

    @Test
    public void passwordLoginSignsInAndTheNumberIsKeptForTheNextLogin() {
        ActivityController<? extends Activity> controller = open(0);
        Activity login = controller.get();
        AppTesting.findText(login.getWindow().getDecorView(), "账号密码登录").performClick();
        // One second of simulated time lets the tab switch settle before the pager index is read.
        AppTesting.step(Duration.ofSeconds(1));
        assertEquals(1, AppTesting.views(login.getWindow().getDecorView(), ViewPager.class).get(0).getCurrentItem());
        View page = page(login, LoginPage2.class);
        type(page, 0, MOBILE);
        type(page, 1, "pass1234");
        agree(page);
        submit(page);

        assertEquals("banmabang://match/home", AppTesting.waitForStartedActivity(login, WAIT).getDataString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(MOBILE, AccountManager.getInstance().getUser().getMobile());
        // Destroying the screen before reading PrefsUtil and opening a new one shows that the
        // number was stored under "account"/"loginName" and is prefilled into the SMS page's
        // number field.
        controller.pause().stop().destroy();

        assertEquals(MOBILE, PrefsUtil.getString("account", "loginName"));
        View next = page(open(0).get(), LoginPage1.class);
        assertEquals(MOBILE, AppTesting.views(next, BMInputTextView.class).get(0).getText().toString());
    }

    @Test
    public void wrongCodeAndWrongPasswordAreRefusedWithTheServersMessage() {
        Activity login = open(0).get();
        View sms = page(login, LoginPage1.class);
        type(sms, 0, MOBILE);
        // A guessed code; the refusal toast must carry the server's own message.
        type(sms, 1, "000000");
        agree(sms);
        submit(sms);
        AppTesting.waitForToast("验证码错误", WAIT);

        View password = page(login, LoginPage2.class);
        type(password, 0, MOBILE);
        type(password, 1, "wrong-pass");
        agree(password);
        submit(password);
        AppTesting.waitForToast("手机号或密码错误", WAIT);

        // Neither refusal may start home or any other screen, finish the login screen, or sign the
        // user in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void numberAndAgreementAreCheckedBeforeAnyRequest() {
        Activity login = open(0).get();
        View sms = page(login, LoginPage1.class);
        // A seven-digit number is rejected locally before any code request, so the server records
        // no code for it.
        type(sms, 0, "1380000");
        AppTesting.findText(sms, "获取验证码").performClick();
        AppTesting.waitForToast("请输入一个正确的号码!", WAIT);

        View password = page(login, LoginPage2.class);
        type(password, 0, "13800000");
        type(password, 1, "pass1234");
        // With the box unticked the agreement toast is shown; after ticking it, the number check
        // refuses a seven-digit entry.
        submit(password);
        AppTesting.waitForToast("请先阅读并同意协议", WAIT);
        agree(password);
        type(password, 0, "1380000");
        submit(password);
        AppTesting.waitForToast("请输入一个正确的号码!", WAIT);

        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(server.lastCode("1380000"));
    }

    @Test
    public void onlyTheLoginOpenedFromOneTapHasACloseButton() {
        // Only shown ImageViews count, so images hidden in the layout don't affect the check; a
        // plain open has none visible.
        assertTrue(shownImages(open(0).get()).isEmpty());
        Activity fromOneTap = open(1).get();
        List<ImageView> close = shownImages(fromOneTap);
        assertEquals(1, close.size());
        close.get(0).performClick();
        assertTrue(fromOneTap.isFinishing());
    }

    private static List<ImageView> shownImages(Activity activity) {
        List<ImageView> shown = new ArrayList<>();
        for (ImageView image : AppTesting.views(activity.getWindow().getDecorView(), ImageView.class)) {
            if (image.isShown()) {
                shown.add(image);
            }
        }
        return shown;
    }
}
