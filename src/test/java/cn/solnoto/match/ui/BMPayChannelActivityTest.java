/*
 * Drives the order payment screen against a fresh server: a signed-in user and a server order,
 * then repeated submits with scripted PayTask answers. Each step checks the resulting toast, the
 * account-change broadcasts and the return text. The submit helper keeps one attempt from
 * overlapping the next.
 */
package cn.solnoto.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Generation M's pay channel for an order of live sessions: the price from the server, Alipay's
 * answer, and the order check on the server when the answer is open.
 */
@RunWith(RobolectricTestRunner.class)
public class BMPayChannelActivityTest {

    /**
     * Waits for the attempt's toast and then until submit is enabled again, so the next click is
     * not dropped while the button is still disabled; the enable wait has no time limit.
     */
    private static void submit(Activity pay, String toast) {
        View submit = pay.findViewById(R.id.submit_btn);
        submit.performClick();
        AppTesting.waitForToast(toast, Duration.ofSeconds(10));
        while (!submit.isEnabled()) {
            AppTesting.step(Duration.ZERO);
        }
    }

    @Test
    public void anOrderIsPaidOnlyWhenAlipayOrTheServerSaysSo() {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        // The order belongs to the signed-in passport, so signing in must come first; its 50 is
        // the amount the screen then shows as 50.0.
        String order = server.createOrder(UserSession.getPassport(), 5, 50);
        List<Intent> accountChanges = new ArrayList<>();
        // Registered before the screen starts, so no broadcast from it is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                accountChanges.add(intent);
            }
        }, new IntentFilter(BMPayChannelActivity.LIVE_ACCOUNT_CHANGE_ACTION));
        Activity pay = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), BMPayChannelActivity.class)
                .putExtra("orderId", order).putExtra("nextUrl", "http://h/next.html")).get();
        AppTesting.waitForVisibleText(pay, "50.0", Duration.ofSeconds(10));

        submit(pay, "您当前的微信版本不支持，请更新最新版本的微信");
        pay.findViewById(R.id.ali).performClick();
        submit(pay, "支付失败");
        // Scripts the answer for the next payment call only; the null callback leaves the server
        // order unpaid.
        PayTask.answerNextWith("8000", null);
        submit(pay, "支付未完成");
        // None of the three attempts announces an account change or shows the return text.
        assertEquals(0, accountChanges.size());
        assertNull(AppTesting.findText(pay.getWindow().getDecorView(), "返回"));

        // The callback marks the order paid on the server while the payment call is answered, so
        // the screen's check with the server finds it paid and it broadcasts once.
        PayTask.answerNextWith("6004", () -> server.payOrder(order));
        pay.findViewById(R.id.submit_btn).performClick();
        AppTesting.waitForVisibleText(pay, "返回", Duration.ofSeconds(10));
        assertEquals(1, accountChanges.size());
    }
}
