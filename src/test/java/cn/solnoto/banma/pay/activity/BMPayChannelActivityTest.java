/*
 * Opens the pay channel for an order created on the shared backend, priced 50 and shown as "50.0",
 * and submits it by each channel, watching toasts, the success page with "返回" and local
 * LIVE_ACCOUNT_CHANGE broadcasts. PayTask.answerNextWith sets what the next Alipay submit returns
 * and can run an action during it, so a test chooses per submit both the answer and whether the
 * server marks the order paid.
 */
package cn.solnoto.banma.pay.activity;

import static org.junit.Assert.assertEquals;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AccountManager;
import cn.solnoto.banma.pay.R;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * The pay channel of a live-quota order: the order's price from the server, WeChat (not installed
 * here), and Alipay through its billing stand-in, which pays nothing; the screen reports a payment
 * only when the server holds the order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BMPayChannelActivityTest {

    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;
    private String order;
    private Activity pay;
    /**
     * Every account change broadcast is kept here so a test can count them.
     */
    private final List<Intent> accountChanges = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        order = server.createOrder(AccountManager.getInstance().getSession().getId(), 5, 50);
        // Registered before the screen starts, so a broadcast sent at any point of a test is
        // caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                accountChanges.add(intent);
            }
        }, new IntentFilter("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE"));
        pay = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/paychannel"))
                .putExtra("orderId", order).putExtra("nextUrl", "http://h/next.html")).get();
        AppTesting.waitForVisibleText(pay, "50.0", WAIT);
    }

    /**
     * After the toast, steps until the button is enabled again, so the next submit in the same
     * test starts from an enabled button.
     */
    private void submit(String toast) {
        View submit = pay.findViewById(R.id.submit_btn);
        submit.performClick();
        AppTesting.waitForToast(toast, WAIT);
        while (!submit.isEnabled()) {
            AppTesting.step(Duration.ZERO);
        }
    }

    @Test
    public void anOrderFromTheWebPageShowsAlipayAndSubmitInTheWindow() throws Exception {
        Activity web = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/web"))
                .putExtra("url", server.baseUrl() + "m/live-purchase.html")).get();
        Object dsBridge = shadowOf(AppTesting.views(web.getWindow().getDecorView(), WebView.class).get(0)).getJavascriptInterface("_dsbridge");
        // Calls the bridge's call method reflectively, as the page's JavaScript would, with the
        // order id as data; the screen it starts is then opened from that intent.
        dsBridge.getClass().getMethod("call", String.class, String.class).invoke(dsBridge, "CreateLiveBroadcastOrder", "{\"data\":\"" + order + "\"}");
        Activity fromWeb = AppTesting.start(AppTesting.waitForStartedActivity(web, WAIT)).get();
        AppTesting.waitForVisibleText(fromWeb, "50.0", WAIT);

        AppTesting.assertOnScreen(fromWeb, R.id.ali, R.id.submit_btn);
    }

    @Test
    public void unpaidAnswersLeaveTheOrderUnpaid() {
        // With no channel picked the submit goes to WeChat, which is not installed here.
        submit("您当前的微信版本不支持，请更新最新版本的微信");

        pay.findViewById(R.id.ali).performClick();
        // Alipay with no prepared answer fails.
        submit("支付失败");
        PayTask.answerNextWith("8000", null); // result pending: the server is asked
        submit("支付未完成");

        // None of the three answers led to a broadcast or to the success page.
        assertEquals(0, accountChanges.size());
        assertTrue(AppTesting.findText(pay.getWindow().getDecorView(), "返回") == null);
    }

    @Test
    public void orderPaidOnTheServerShowsTheSuccessPageAndUpdatesTheAccount() {
        pay.findViewById(R.id.ali).performClick();
        // The server pays the order while Alipay answers 6004, so the success page and the one
        // broadcast follow from the server's state, not from that code.
        PayTask.answerNextWith("6004", () -> server.payOrder(order));

        pay.findViewById(R.id.submit_btn).performClick();

        AppTesting.waitForVisibleText(pay, "返回", WAIT);
        assertEquals(1, accountChanges.size());
    }
}
