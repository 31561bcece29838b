/*
 * Starts each test on a fresh BackendServer with the seeded user signed in, then opens home by
 * deep link and reads its screen as text. call lets a test change server state directly over HTTP
 * with the user's passport, such as buying units or creating a room. assertHead polls the head
 * view until its joined texts contain the expected balance line. The tests cover the balance and
 * both lists, the FINISH_SPLASH and LIVE_ACCOUNT_CHANGE broadcasts, the help icon's page, and
 * where the invite code, purchase, balance and match row lead.
 */
package cn.solnoto.banma.bmhome.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AccountManager;
import cn.solnoto.banma.bmhome.R;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Home of the signed-in user against the backend stand-in: the balance head, the match list and the
 * team games list, the invite code, the help page, and the broadcasts home takes part in.
 */
@RunWith(RobolectricTestRunner.class)
public class BMHomeActivityTest {

    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;

    @Before
    public void setUp() {
        // freshServer is used because these tests buy units and open rooms, and the balance counts
        // below assume a known start.
        server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
    }

    /** A call to the stand-in (content API unless the path says otherwise) with the user's passport. */
    public static String call(BackendServer server, String path) throws Exception {
        String passport = AccountManager.getInstance().getSession().getId();
        // Paths beginning with "api" are used as given, others go under api/content/phone/. The
        // path must already carry a query string, since the passport is appended with "&":
        // "X.json?gameId=g10" becomes "api/content/phone/X.json?gameId=g10&passport=…".
        String url = server.baseUrl() + (path.startsWith("api") ? "" : "api/content/phone/") + path + "&passport=" + passport;
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body as UTF-8; an HTTP error status makes openStream throw, which
            // fails the test.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public static Activity openHome() {
        return AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/home"))).get();
    }

    private static String texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : AppTesting.views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        // All TextView texts under root are joined by spaces in view order, which is why the
        // balance line reads as numbers and labels interleaved.
        return String.join(" ", texts);
    }

    private static void assertHead(View head, String balance) {
        long end = System.currentTimeMillis() + WAIT.toMillis();
        // Polls for up to WAIT of wall time, stepping queued work without moving the clock, and
        // puts the joined text in the failure message.
        while (!texts(head).contains(balance) && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ZERO);
        }
        assertTrue(texts(head), texts(head).contains(balance));
    }

    @Test
    public void homeShowsTheServersBalanceAndBothListsAndClosesTheSplash() throws Exception {
        String passport = AccountManager.getInstance().getSession().getId();
        // 5 units are bought and paid for, and one room is opened for game g10, before home loads.
        server.payOrder(server.createOrder(passport, 5, 50));
        call(server, "CreateBMGameLiveBroadcastRoom.json?gameId=g10&asMatchGame=0");
        List<Intent> splash = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                splash.add(intent);
            }
        }, new IntentFilter("cn.solnoto.banma.FINISH_SPLASH"));

        Activity home = openHome();
        AppTesting.waitForVisibleText(home, "城市足球杯", WAIT);
        AppTesting.waitForVisibleText(home, "社区篮球联赛", WAIT);
        AppTesting.waitForVisibleText(home, "银球俱乐部", WAIT);
        View head = home.findViewById(R.id.background);
        // 3 free and 5 bought, one used by the room of g10
        assertHead(head, "8 已购场次 1 已直播 7 未直播");
        // One simulated second gives home time to send FINISH_SPLASH, which must arrive exactly
        // once.
        AppTesting.step(Duration.ofSeconds(1));
        assertEquals(1, splash.size());

        server.payOrder(server.createOrder(passport, 2, 20));
        // Home reloads the balance on LIVE_ACCOUNT_CHANGE: 2 more units take bought from 8 to 10
        // and unused from 7 to 9, while live stays at 1.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE"));
        assertHead(head, "10 已购场次 1 已直播 9 未直播");
    }

    @Test
    public void helpAfterTheStartOpensTheServersHelpPage() throws Exception {
        // Starting from the launcher screen covers the path through the splash; the screen it
        // starts is then launched by hand.
        Activity splash = AppTesting.launch().get();
        Activity home = AppTesting.start(AppTesting.waitForStartedScreen(splash, WAIT)).get();
        AppTesting.waitForVisibleText(home, "城市足球杯", WAIT);
        // The help icon is the ImageView whose drawable was created from bm_match_server_talk.
        AppTesting.click(AppTesting.views(home.getWindow().getDecorView(), ImageView.class).stream()
                .filter(v -> v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.bm_match_server_talk)
                .findFirst().orElse(null));

        Activity web = AppTesting.start(AppTesting.waitForStartedActivity(home, WAIT)).get();
        String loaded = shadowOf(AppTesting.views(web.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "m/"));
        // The loaded URL must be served by the test server under m/ and answer 200 with the help
        // heading in its body.
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>客服</h1>"));
    }

    @Test
    public void inviteCodeMatchRowBuyAndBalanceOpenTheirScreensAndAnUnknownCodeIsRefused() {
        Activity home = openHome();
        EditText code = AppTesting.views(home.findViewById(R.id.background), EditText.class).get(0);
        View submit = AppTesting.findText(home.findViewById(R.id.background), "提交");

        code.setText("NOPE");
        submit.performClick();
        AppTesting.waitForToast("无效的邀请码", WAIT);
        // An unknown invite code shows the refusal toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        code.setText("bk2024");
        submit.performClick();
        Intent schedule = AppTesting.waitForStartedActivity(home, WAIT);
        assertEquals("banmabang://match/matchliveschedule", schedule.getDataString());
        // A valid code opens that match's live schedule with its id and isBangSaiShi 1; the match
        // row at the end passes 0 instead, and the -1 default would show a missing extra.
        assertEquals("m2", schedule.getStringExtra("matchId"));
        assertEquals(1, schedule.getIntExtra("isBangSaiShi", -1));

        // Waiting for the head's balance makes sure the account info has loaded before the
        // purchase button is pressed.
        assertHead(home.findViewById(R.id.background), "3 已购场次"); // loaded, with the purchase page
        AppTesting.findText(home.findViewById(R.id.background), "购买直播").performClick();
        Intent buy = AppTesting.waitForStartedActivity(home, WAIT);
        assertEquals("banmabang://match/web", buy.getDataString());
        assertEquals(server.baseUrl() + "m/live-purchase.html", buy.getStringExtra("url"));
        ((View) AppTesting.findText(home.findViewById(R.id.background), "已购场次").getParent()).performClick();
        assertEquals("banmabang://match/livedetail", AppTesting.waitForStartedActivity(home, WAIT).getDataString());

        ((View) AppTesting.waitForVisibleText(home, "城市足球杯", WAIT).getParent()).performClick();
        schedule = AppTesting.waitForStartedActivity(home, WAIT);
        assertEquals("banmabang://match/matchliveschedule", schedule.getDataString());
        assertEquals("m1", schedule.getStringExtra("matchId"));
        assertEquals(0, schedule.getIntExtra("isBangSaiShi", -1));
    }
}
