/*
 * Drives the live detail screen over a fresh backend: each test signs in, seeds orders and live
 * rooms through server calls, opens the screen by its deep link and checks the head texts and the
 * order list. waitFor polls any integer from the screen while stepping the app, and pullDown feeds
 * a drag gesture straight to the order page view. The server calls use the session id, so sign-in
 * and consent come before any seeding.
 */
package cn.solnoto.banma.bmhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.IntSupplier;

import app.util.AccountManager;
import cn.solnoto.banma.bmhome.widget.BMLiveDetailOrderListPage;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Live detail against the backend stand-in: the balance head and the paged purchase and usage logs,
 * with load-more at the end of a page and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BMLiveDetailActivityTest {

    private static final Duration WAIT = Duration.ofSeconds(10);

    /**
     * Rereads actual after each 100 ms step of the app until it equals expected. The 10 s deadline
     * is measured on the wall clock, not on the stepped time, and a timeout fails with the last
     * value seen.
     */
    private static void waitFor(IntSupplier actual, int expected) {
        long end = System.currentTimeMillis() + WAIT.toMillis();
        while (actual.getAsInt() != expected) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + expected + ", was " + actual.getAsInt());
            }
            AppTesting.step(Duration.ofMillis(100));
        }
    }

    /**
     * Sends a down at y=100, moves to 200 and 800, and an up at 800, all at x=50 and with one
     * event time, so the view sees a 700-pixel downward drag that starts at the list's top. Each
     * float pair holds the action and y, and the action is cast back to int.
     */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 50, e[1], 0));
        }
    }

    @Test
    public void logsArePagedByTwentyAndRefreshedByPullingDown() throws Exception {
        BackendServer server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        String passport = AccountManager.getInstance().getSession().getId();
        // 21 orders is one more than a page of 20, so the first page is full and exactly one order
        // is left for load-more.
        for (int i = 0; i < 21; i++) {
            server.payOrder(server.createOrder(passport, 1, 10));
        }
        // g10's room is the one whose announcer and game type the head is expected to show.
        BMHomeActivityTest.call(server, "CreateBMGameLiveBroadcastRoom.json?gameId=g10&asMatchGame=0");
        BMHomeActivityTest.call(server, "CreateBMGameLiveBroadcastRoom.json?gameId=a1&asMatchGame=0"); // m1's opening

        Activity detail = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/livedetail"))).get();

        AppTesting.waitForVisibleText(detail, "直播员：张教练", WAIT); // the room of g10, a friendly game
        assertTrue(AppTesting.findText(detail.getWindow().getDecorView(), "友谊赛").isShown());
        AppTesting.waitForVisibleText(detail, "开幕式", WAIT);
        AppTesting.waitForVisibleText(detail, "城市足球杯", WAIT);
        AppTesting.waitForVisibleText(detail, "24", WAIT); // 3 free and 21 bought
        BMLiveDetailOrderListPage orders = AppTesting.views(detail.getWindow().getDecorView(), BMLiveDetailOrderListPage.class).get(0);
        RecyclerView list = AppTesting.views(orders, RecyclerView.class).get(0);
        waitFor(() -> list.getAdapter().getItemCount(), 21); // a full page of 20 and the load-more row
        assertTrue(orders.mHasMore);

        // Position 20 is the load-more row; reaching it fetches the next page, and mHasMore
        // dropping to 0 is how the test knows that page came back.
        list.scrollToPosition(20);
        waitFor(() -> orders.mHasMore ? 1 : 0, 0);
        assertEquals(21, list.getAdapter().getItemCount()); // the 21st order, nothing more to load

        // A 22nd order, whose first number 7 shows as "+7", is paid after the list is complete, so
        // only a refresh can bring it in.
        server.payOrder(server.createOrder(passport, 7, 70));
        list.scrollToPosition(0);
        // The step lets the scroll back to the top settle before the drag starts.
        AppTesting.step(Duration.ofMillis(100));
        pullDown(orders);
        AppTesting.waitForVisibleText(detail, "+7", WAIT); // the newest order first
        // After the refresh the list is again one page of 20 plus the load-more row with more to
        // load, so refresh replaces the loaded pages rather than appending to them.
        assertTrue(orders.mHasMore);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void teamActivityThatWentLiveShowsItsTeam() throws Exception {
        BackendServer server = AppTesting.freshServer();
        // A different account from the seeded user, whose a2 room has no match, so the head shows
        // the team name instead.
        AppTesting.signIn("13800000003", "pass9012");
        AppTesting.consent();
        BMHomeActivityTest.call(server, "CreateBMGameLiveBroadcastRoom.json?gameId=a2&asMatchGame=0"); // 青训公开课, no match

        Activity detail = AppTesting.start(new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/livedetail"))).get();

        AppTesting.waitForVisibleText(detail, "直播员：王裁判", WAIT);
        assertTrue(AppTesting.findText(detail.getWindow().getDecorView(), "青训队").isShown());
    }
}
