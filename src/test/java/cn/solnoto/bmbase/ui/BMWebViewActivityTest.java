/*
 * Robolectric tests for the web activity, which is opened through its app link with the page
 * address in the "url" extra. setUp signs in the seeded user, waits for the profile and starts the
 * activity. It also keeps the shadow of the page's WebView, which records loaded URLs and
 * registered JavaScript interfaces. The tests then call those interfaces directly, as page script
 * would, and feed URLs to the WebView's client to check which links the activity takes over.
 */
package cn.solnoto.bmbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.util.AccountManager;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * The web container: the passport added to the page, the page's bridges (user and system info,
 * title, an order handed to the pay channel or to WeChat) and the links it handles itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BMWebViewActivityTest {

    private static final Duration WAIT = Duration.ofSeconds(10);
    private String page;
    private Activity web;
    private ShadowWebView view;

    @Before
    public void setUp() {
        BackendServer server = AppTesting.pointAtServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        AccountManager.getInstance().refreshProfile(null);
        // Stepping with zero time until the nickname is set lets the profile refresh land before
        // the activity starts, so the bridge has a complete user to report.
        while (AccountManager.getInstance().getUser().getNickName() == null) {
            AppTesting.step(Duration.ZERO);
        }
        page = server.baseUrl() + "m/live-purchase.html";
        web = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/web")).putExtra("url", page)).get();
        // The first WebView under the decor view is the page's view.
        view = shadowOf(AppTesting.views(web.getWindow().getDecorView(), WebView.class).get(0));
    }

    @Test
    public void pageGetsThePassportAndTheUserThroughTheBridge() throws Exception {
        String session = AccountManager.getInstance().getSession().getId();
        // The activity loads the given page with the session id appended as a passport query, page
        // + "?passport=" + id.
        assertEquals(page + "?passport=" + session, view.getLastLoadedUrl());

        BMWebViewActivity.NativeBridge bridge = (BMWebViewActivity.NativeBridge) view.getJavascriptInterface("BanmaAppBridge");
        JSONObject info = new JSONObject(bridge.getUserInfoFromNative());
        assertEquals("u1", info.getJSONObject("user").getString("id"));
        assertEquals("张教练", info.getJSONObject("user").getString("nickName"));
        assertEquals(session, info.getJSONObject("session").getString("id"));
        assertEquals("1.0.1", new JSONObject(bridge.getSystemInfoFromNative()).getJSONObject("system").getString("trackingVersion"));

        WebView webView = AppTesting.views(web.getWindow().getDecorView(), WebView.class).get(0);
        // Starting a page on another host makes the user info drop its user. A later start on the
        // same page with only a fragment added brings the user back.
        view.getWebViewClient().onPageStarted(webView, "http://other.example/page.html", null);
        assertFalse("another site gets no user", new JSONObject(bridge.getUserInfoFromNative()).has("user"));
        view.getWebViewClient().onPageStarted(webView, page + "#/orders", null);
        assertEquals("u1", new JSONObject(bridge.getUserInfoFromNative()).getJSONObject("user").getString("id"));

        bridge.setTitle("购买直播");
        // The title is checked by waiting for it to become visible text, not by reading it at
        // once.
        AppTesting.waitForVisibleText(web, "购买直播", WAIT);
        bridge.exitPage();
        // One step lets the finish requested by exitPage take effect.
        AppTesting.step(Duration.ZERO);
        assertTrue(web.isFinishing());
    }

    @Test
    public void orderFromThePageOpensThePayChannel() throws Exception {
        Object dsBridge = view.getJavascriptInterface("_dsbridge");
        // The DSBridge interface is reached by reflection on its call(String, String) method. An
        // empty object carries no order, so the order-error toast shows and no activity starts.
        dsBridge.getClass().getMethod("call", String.class, String.class).invoke(dsBridge, "CreateLiveBroadcastOrder", "{}");
        AppTesting.waitForToast("订单错误", WAIT);
        assertNull(shadowOf(web).getNextStartedActivity());

        // With the order id in "data", the pay channel starts with that id and a nextUrl that
        // returns to this page with its passport.
        dsBridge.getClass().getMethod("call", String.class, String.class).invoke(dsBridge, "CreateLiveBroadcastOrder", "{\"data\":\"o1001\"}");

        Intent pay = AppTesting.waitForStartedActivity(web, WAIT);
        assertEquals("banmabang://match/paychannel", pay.getDataString());
        assertEquals("o1001", pay.getStringExtra("orderId"));
        assertTrue(pay.getStringExtra("nextUrl").startsWith(page + "?passport="));
    }

    @Test
    public void weChatOrderFromThePageIsSentToWeChat() {
        // The order is created on the test server for the signed-in session and handed to payOrder
        // as the page would hand it.
        String order = AppTesting.server().createOrder(AccountManager.getInstance().getSession().getId(), 3, 30);
        ((BMWebViewActivity.NativeBridge) view.getJavascriptInterface("BanmaAppBridge")).payOrder(order);
        AppTesting.waitForToast("您当前的微信版本不支持，请更新最新版本的微信", WAIT); // no WeChat is installed here
    }

    @Test
    public void pdfAndAppLinksAreHandledByTheApp() {
        WebView webView = AppTesting.views(web.getWindow().getDecorView(), WebView.class).get(0);

        // A PDF link is kept in the app and loaded into the bundled viewer asset, with the link
        // passed as the pdf parameter.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(webView, "http://h/rules.pdf"));
        assertEquals("file:///android_asset/indexPDF.html?pdf=http://h/rules.pdf", view.getLastLoadedUrl());
        // Links in the app's own scheme and the weixin pay scheme are not loaded by the WebView;
        // each starts an activity with the link as its data.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(webView, "banmabang://match/home"));
        assertEquals("banmabang://match/home", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(web).getNextStartedActivity().getDataString());
        assertNull("the pay link opens once", shadowOf(web).getNextStartedActivity());
        // An ordinary http link returns false and is left for the WebView to load.
        assertFalse(view.getWebViewClient().shouldOverrideUrlLoading(webView, "http://h/next.html"));
    }
}
