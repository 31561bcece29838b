/*
 * Taps team games on the home screen over a fresh backend and checks which outcome follows from
 * the live room state the server holds for that game. setUp signs in, consents and grants camera
 * and microphone, so a tap can reach the live screen; room state is prepared with server calls
 * before the first tap. tapGame opens home once per test and reuses it, and waitForDialog and tap
 * find dialogs and buttons by their exact texts.
 */
package cn.solnoto.banma.bmhome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.solnoto.banma.bmhome.activity.BMHomeActivityTest;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import server.BackendServer;

/**
 * The go-live decision for a team game tapped on home, from the live room's state on the server:
 * not started, may go live (charged or not yet), ended, and no sessions left to charge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // all four team games on screen
public class BMTeamGameListPageTest {

    private static final Duration WAIT = Duration.ofSeconds(10);
    private BackendServer server;
    private Activity home;

    @Before
    public void setUp() {
        server = AppTesting.freshServer();
        AppTesting.signInSeededUser();
        AppTesting.consent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the team game whose home team is given, on home opened now. */
    private void tapGame(String homeTeam) {
        // Home opens lazily on the first tap and stays for later taps in the same test, so a
        // second tap sees the state the first one left.
        if (home == null) {
            home = BMHomeActivityTest.openHome();
        }
        AppTesting.waitForVisibleText(home, homeTeam, WAIT);
        for (GameItemView row : AppTesting.views(home.getWindow().getDecorView(), GameItemView.class)) {
            // The first TextView of a game row holds its home team, compared by exact text.
            if (AppTesting.views(row, TextView.class).get(0).getText().toString().equals(homeTeam)) {
                row.performClick();
                return;
            }
        }
        fail("no game of " + homeTeam);
    }

    private static Dialog waitForDialog(String text) {
        long end = System.currentTimeMillis() + WAIT.toMillis();
        // Polls only the latest dialog until it is showing and contains text, stepping the app
        // without advancing its clock; a dialog replaced by a newer one is no longer found.
        while (System.currentTimeMillis() < end) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && AppTesting.findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
            AppTesting.step(Duration.ZERO);
        }
        throw new AssertionError("no dialog with \"" + text + "\"");
    }

    private static void tap(Dialog dialog, String button) {
        // Clicks the first TextView of the dialog whose text equals button exactly.
        for (TextView view : AppTesting.views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(button)) {
                view.performClick();
                return;
            }
        }
        fail("no button " + button);
    }

    @Test
    public void notStartedGameIsAnnouncedThenShared() {
        tapGame("雷霆队"); // g11, a day ahead

        tap(waitForDialog("比赛尚未开始"), "确定");
        Dialog share = waitForDialog("朋友圈");
        tap(share, "微信");

        // Picking a share target closes the sheet before WeChat is found missing.
        assertFalse(share.isShowing());
        AppTesting.waitForToast("未安装微信", WAIT);
    }

    @Test
    public void unpaidGameSpendsOneSessionAfterConfirmingThenOpensTheLiveScreenAsAPaidOne() {
        tapGame("银球俱乐部"); // g8, starting now

        // 3 is the seeded user's free sessions, none spent yet.
        Dialog confirm = waitForDialog("剩余 3 场直播可用");
        tap(confirm, "直播");
        Intent live = AppTesting.waitForStartedActivity(home, WAIT);
        assertEquals("banmabang://match/soccerlive", live.getDataString());
        assertEquals("g8", live.getStringExtra("gameId"));
        assertEquals(2, live.<BMGameLiveInfo>getParcelableExtra("liveInfo").liveRoomStatus);

        // The second tap on a game that now has its room goes straight to the live screen;
        // assertSame shows the latest dialog is still the first confirm, so no new one was asked.
        tapGame("银球俱乐部");
        assertEquals("g8", AppTesting.waitForStartedActivity(home, WAIT).getStringExtra("gameId"));
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void endedGameIsOnlyReported() throws Exception {
        // Creates g10's room and then tags it with an end event, so the server holds the game
        // ended.
        BMHomeActivityTest.call(server, "CreateBMGameLiveBroadcastRoom.json?gameId=g10&asMatchGame=0");
        BMHomeActivityTest.call(server, "AddBMGameLiveTag.json?gameId=g10&eventType=end");

        tapGame("闪电队"); // g10

        AppTesting.waitForToast("比赛已结束", WAIT);
    }

    @Test
    public void noSessionLeftRefusesToGoLive() throws Exception {
        // Creating rooms for g9, g10 and g11 spends the three free sessions, leaving none for g8.
        for (String game : new String[]{"g9", "g10", "g11"}) { // the three free sessions
            BMHomeActivityTest.call(server, "CreateBMGameLiveBroadcastRoom.json?asMatchGame=0&gameId=" + game);
        }

        tapGame("银球俱乐部");

        AppTesting.waitForToast("直播场次已分配给其他比赛或者已用完，请先购买直播服务", WAIT);
        // No live screen was started after the refusal.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
