/*
 * Starts the reset screen by deep link with preMobile set, so the number field is prefilled, and
 * drives it by view ids. verifyTheSentCode is the shared first step: it requests a code, types the
 * one the server recorded for the number, and waits for the second step's button label. The tests
 * then set a password, break the length and match rules, or stay on the first step after a bad
 * number or code.
 */
package cn.solnoto.banma.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.solnoto.banma.account.R;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * The two-step password reset against the backend stand-in: the code the server sent, checked, then
 * a new password of 6 to 32 characters typed twice.
 */
@RunWith(RobolectricTestRunner.class)
public class BMUserForgetPasswordActivityTest {

    private static final String MOBILE = "13800000001";
    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;
    private Activity reset;

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        AppTesting.consent();
        reset = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/userforgetpassword"))
                .putExtra("preMobile", MOBILE)).get();
    }

    private void type(int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    private void click(int id) {
        reset.findViewById(id).performClick();
    }

    /**
     * Pressing action_layout requests the code; the sending toast is awaited before
     * server.lastCode is read, and the step ends only once the second step's label is visible.
     */
    private void verifyTheSentCode() {
        click(R.id.action_layout);
        AppTesting.waitForToast("正在发送...", WAIT);
        assertNotNull(server.lastCode(MOBILE));
        type(R.id.verify_code, server.lastCode(MOBILE));
        click(R.id.submit_btn);
        AppTesting.waitForVisibleText(reset, "完成", WAIT);
    }

    @Test
    public void resetWithTheSentCodeSetsThePassword() {
        assertEquals(MOBILE, ((EditText) reset.findViewById(R.id.mobile)).getText().toString());
        verifyTheSentCode();
        // The number row is hidden once the code is accepted, which marks the second step.
        assertEquals(View.GONE, reset.findViewById(R.id.mobile_layout).getVisibility());

        // The seeded password again, as the server is shared by the other tests.
        type(R.id.password, "pass1234");
        type(R.id.password1, "pass1234");
        click(R.id.submit_btn);

        AppTesting.waitForToast("密码修改成功", WAIT);
        assertTrue(reset.isFinishing());
        // After a successful reset, the server no longer holds a code for the number, and the
        // seeded password still logs in.
        assertNull(server.lastCode(MOBILE));
        assertNotNull(server.login(MOBILE, "pass1234"));
    }

    @Test
    public void theNewPasswordMustHave6To32CharactersTypedTwice() {
        verifyTheSentCode();
        // Five characters is below the 6-character minimum and the 33-character entry is above the
        // 32 maximum; both give the same format toast, and only a valid-length pair that differs
        // reaches the match check.
        type(R.id.password, "12345");
        type(R.id.password1, "12345");
        click(R.id.submit_btn);
        AppTesting.waitForToast("密码格式有误", WAIT);
        type(R.id.password, "123456789012345678901234567890123");
        click(R.id.submit_btn);
        AppTesting.waitForToast("密码格式有误", WAIT);
        type(R.id.password, "newpass1");
        type(R.id.password1, "newpass2");
        click(R.id.submit_btn);
        AppTesting.waitForToast("再次输入不一致", WAIT);

        assertFalse(reset.isFinishing());
        // None of the refusals changed the password on the server.
        assertNotNull(server.login(MOBILE, "pass1234"));
    }

    @Test
    public void aWrongCodeOrAShortNumberKeepsTheFirstStep() {
        // A ten-digit number is refused locally before any code is sent.
        type(R.id.mobile, "1380000000");
        click(R.id.action_layout);
        AppTesting.waitForToast("手机格式有误", WAIT);

        type(R.id.mobile, MOBILE);
        type(R.id.verify_code, "000000");
        click(R.id.submit_btn);
        AppTesting.waitForToast("验证码有误", WAIT);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.mobile_layout).getVisibility());
        assertEquals("下一步", ((TextView) reset.findViewById(R.id.submit_btn)).getText().toString());
    }
}
