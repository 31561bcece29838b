/*
 * Checks the in-app browser's link to the rest of the app using Robolectric's WebView shadow,
 * without running any page script. The test loads a purchase page from the test server and checks
 * that the passport is appended to the URL. It then calls the page's JavaScript interfaces
 * directly, the way the page's script would. An order created through the bridge and one opened by
 * a custom-scheme link must both start the pay channel, and the second one's price must show
 * there. Finally the share bridge must reveal the title-bar share button.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.match.ui.BMPayChannelActivity;

/**
 * The in-app browser: the page gets the passport, its bridges hand orders and pay links to the pay
 * channel (a pay link's order shows its price there), and a page that offers sharing gets the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void thePageGetsThePassportAndHandsItsOrdersToThePayChannel() throws Exception {
        // The page lives on the fresh server. Its URL is reused below as the expected nextUrl and
        // as the share link.
        String page = AppTesting.freshServer().baseUrl() + "m/live-purchase.html";
        AppTesting.signInSeededUser();
        Activity browser = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.PARAM_URL, page)).get();
        WebView webView = AppTesting.views(browser.getWindow().getDecorView(), WebView.class).get(0);
        ShadowWebView view = shadowOf(webView);
        // The browser loads the given URL with the signed-in user's passport added as the only
        // query parameter.
        String loaded = page + "?passport=" + UserSession.getPassport();
        assertEquals(loaded, view.getLastLoadedUrl());

        // getJavascriptInterface returns a plain Object, so the bridge's call method is reached by
        // reflection. The second argument is the JSON the page would pass, with the order id in
        // "data".
        Object dsBridge = view.getJavascriptInterface("_dsbridge");
        dsBridge.getClass().getMethod("call", String.class, String.class).invoke(dsBridge, "CreateLiveBroadcastOrder", "{\"data\":\"o1001\"}");
        Intent pay = AppTesting.waitForStartedActivity(browser, Duration.ofSeconds(5));
        assertEquals(BMPayChannelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1001", pay.getStringExtra("orderId"));
        // After paying, the pay channel is sent back to the page as loaded, passport included.
        assertEquals(loaded, pay.getStringExtra("nextUrl"));

        // An order for 2 sessions at a price of 20, created directly on the server. Its id goes
        // into the custom-scheme link below.
        String order = AppTesting.server().createOrder(UserSession.getPassport(), 2, 20);
        // Returning true means the browser handles the link itself, by starting the pay channel,
        // instead of loading it.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(webView, "banmabang://livepaychannel?orderId=" + order));
        pay = shadowOf(browser).getNextStartedActivity();
        assertEquals(BMPayChannelActivity.class.getName(), pay.getComponent().getClassName());
        // The pay channel fetches the order and must show its price as "20.0".
        AppTesting.waitForVisibleText(AppTesting.start(pay).get(), "20.0", Duration.ofSeconds(5));
        // An ordinary page URL is not intercepted, so the WebView loads it as usual.
        assertFalse(view.getWebViewClient().shouldOverrideUrlLoading(webView, page));

        View share = browser.findViewById(R.id.iv_right);
        Object bridge = view.getJavascriptInterface("BanmaAppBridge");
        // The share bridge takes a JSON object with a title and a link. The zero step lets the UI
        // update before the button is checked.
        bridge.getClass().getMethod("enableShare", String.class).invoke(bridge, "{\"title\":\"购买直播\",\"link\":\"" + page + "\"}");
        AppTesting.step(Duration.ZERO);
        assertEquals(View.VISIBLE, share.getVisibility());
    }
}
