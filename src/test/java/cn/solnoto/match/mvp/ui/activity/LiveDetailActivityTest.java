/*
 * Checks the live account screen against server state that the test sets up itself. A paid order
 * for 2 sessions is added to the seeded balance, and a live room is opened on team game g8 through
 * the same endpoint the home screen uses. The screen must then show the purchase line, the balance
 * figures, and, on its second pager page, the opened room with its count.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.testing.AppTesting;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The live account: its balance above the sessions bought and the live rooms opened.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceThePurchasesAndTheLiveRoomsOpened() throws Exception {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        // Creating and paying an order for 2 sessions at 20 raises the seeded balance of 3 that
        // the home screen shows to 5.
        server.payOrder(server.createOrder(UserSession.getPassport(), 2, 20));
        // a live room opened on a team game, as the home screen opens one
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/content/phone/CreateBMGameLiveBroadcastRoom.json")
                .post(new FormBody.Builder().add("passport", UserSession.getPassport()).add("gameId", "g8").add("asMatchGame", "0").build())
                .build()).execute().close();

        Activity screen = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)).get();
        AppTesting.waitForVisibleText(screen, "购买直播 2 场", Duration.ofSeconds(10));
        // The balance arrives in its own reply, so it is awaited separately before the figures
        // beside it are read.
        AppTesting.awaitText(screen.findViewById(R.id.tv_totalAmount), "5"); // the balance comes in a reply of its own
        // One room has been opened, so one session is used, and 5 − 1 leaves 4 to go live with.
        assertEquals("1", text(screen, R.id.tv_used_amount));
        assertEquals("4", text(screen, R.id.tv_left_live_amount));
        assertEquals("3", text(screen, R.id.tv_left_allot_amount));
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 lists the rooms opened. The row for g8's two teams carries its count of −1
        // session.
        AppTesting.waitForVisibleText(screen, "银球俱乐部 VS 旋风俱乐部  -1 场", Duration.ofSeconds(10));
    }
}
