/*
 * Exercises the home screen against a fresh test server for a signed-in seeded user. The home
 * helper waits until both the match list and the live balance of 3 have loaded. Tests then go live
 * on a team game, reload after payments by broadcast and by pull gesture, and change the nickname
 * through the input screen. Others check versions through the update service, sign out, and open
 * the drawer's pages. Drawer items go through the drawer helper, which paces clicks in time with
 * the drawer. Several tests borrow row and dialog helpers from MatchListActivityTest.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.match.widget.PullRefreshCoordLayout;
import server.BackendServer;

/**
 * Generation M's home: the live balance, the matches and team games, pull to refresh, and the
 * drawer (nickname, version check, sign out, pages).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Signs in, starts home, and waits for both the first match's name and the balance line of 3
     * sessions. Callers can then rely on the lists and the balance having loaded. It returns the
     * controller so callers can follow screens that home starts.
     */
    private static ActivityController<? extends Activity> home() {
        AppTesting.signInSeededUser();
        ActivityController<? extends Activity> home = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppTesting.waitForVisibleText(home.get(), "城市足球杯", Duration.ofSeconds(10));
        AppTesting.waitForVisibleText(home.get(), "剩余直播 3 场", Duration.ofSeconds(10));
        return home;
    }

    /** Taps a drawer item, as the drawer does it: the item acts once the drawer has closed. */
    private static void drawer(Activity screen, int item) {
        // One second first, so a click from the previous step is not taken as a repeat.
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(item).performClick();
        AppTesting.step(Duration.ofMillis(300));
    }

    @Test
    public void homeShowsTheBalanceTheMatchesAndTheTeamGames() {
        AppTesting.freshServer();
        Activity screen = home().get();
        // Page 0 of the live pager lists the matches, page 1 the team games.
        AppTesting.waitForVisibleText(screen, "社区篮球联赛", Duration.ofSeconds(10));
        ((ViewPager) screen.findViewById(R.id.live_view_pager)).setCurrentItem(1);
        AppTesting.waitForVisibleText(screen, "银球俱乐部 VS 旋风俱乐部", Duration.ofSeconds(10));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aTeamGameGoesLiveOnTheBalanceOfTheUser() {
        // The h1600dp qualifier above gives this test a tall screen. Camera and microphone are
        // granted up front for the live screen.
        AppTesting.freshServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity screen = home().get();
        ((ViewPager) screen.findViewById(R.id.live_view_pager)).setCurrentItem(1);
        // This game is refused with a dialog about the one-hour window before the start. After
        // that dialog is confirmed, a second dialog appears and is dismissed unused.
        MatchListActivityTest.tapRow(screen, "雷霆队 VS 闪电队");
        MatchListActivityTest.dialog("直播需在比赛开始前1小时内").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MatchListActivityTest.dialog("WEIXIN").dismiss();

        MatchListActivityTest.tapRow(screen, "银球俱乐部 VS 旋风俱乐部");
        // Confirming use of the unallotted balance spends one session, which drops the home
        // balance from 3 to 2.
        MatchListActivityTest.dialog("剩余 3 场 未分配直播 可用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.waitForVisibleText(screen, "剩余直播 2 场", Duration.ofSeconds(10));
        // After the mobile-data confirmation, the live screen must start for game g8.
        MatchListActivityTest.dialog("确认用流量直播").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent live = AppTesting.waitForStartedScreen(screen, Duration.ofSeconds(5));
        assertEquals(VideoLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("g8", ((GameLiveInfo) live.getParcelableExtra("gameLiveInfo")).getId());
    }

    @Test
    public void aPaymentAndAPullReloadTheBalanceAndTheLists() {
        BackendServer server = AppTesting.freshServer();
        Activity screen = home().get();
        // The server raises the balance by 2 sessions. Home only reloads when it gets the live
        // account broadcast, which lifts the balance line from 3 to 5.
        server.payOrder(server.createOrder(UserSession.getPassport(), 2, 20));
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE"));
        AppTesting.waitForVisibleText(screen, "剩余直播 5 场", Duration.ofSeconds(10));

        // One more session is paid for with no broadcast, so only the pull below can show it.
        server.payOrder(server.createOrder(UserSession.getPassport(), 1, 10));
        PullRefreshCoordLayout pull = screen.findViewById(R.id.pull);
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 down to y 700, in four events 20 ms apart, all sharing one down time.
        // It is enough to start the refresh.
        float[] ys = {100, 130, 400, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        assertTrue(pull.isRefreshing());
        // The pull reloads the balance, from 5 to 6. The loop then waits up to 10 s for the
        // refresh indicator to stop.
        AppTesting.waitForVisibleText(screen, "剩余直播 6 场", Duration.ofSeconds(10));
        long end = System.currentTimeMillis() + 10_000;
        while (pull.isRefreshing() && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ofMillis(100));
        }
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theNicknameIsChangedThroughTheInputPage() {
        AppTesting.freshServer();
        ActivityController<? extends Activity> home = home();
        // The nickname item starts the input screen, which follow brings up as a child of home.
        drawer(home.get(), R.id.nick_view);
        ActivityController<? extends Activity> input = AppTesting.follow(home);
        assertTrue(input.get() instanceof InputMessageActivity);
        ((EditText) input.get().findViewById(R.id.edit_text)).setText("新队长");
        input.get().findViewById(R.id.tv_submit).performClick();
        // Returning hands the new nickname back to home. Home saves it on the server, toasts
        // success, and updates both the session and its drawer label.
        AppTesting.back(home, input);
        AppTesting.waitForToast("修改成功", Duration.ofSeconds(10));
        assertEquals("新队长", UserSession.getNickName());
        assertEquals("新队长", ((TextView) home.get().findViewById(R.id.nick_name_text)).getText().toString());
    }

    @Test
    public void aNewerVersionIsHandedToTheDownloadScreen() {
        BackendServer server = AppTesting.freshServer();
        Activity screen = home().get();
        drawer(screen, R.id.check_version_view);
        // Before anything is published, the check reports the app is already up to date.
        AppTesting.waitForToast("已是最新版本", Duration.ofSeconds(10));

        // Publishes version 99 with a download URL and notes. The next check must start the update
        // service.
        server.publishVersion("banmalive", 99, server.baseUrl() + "app.apk", "修复了问题");
        drawer(screen, R.id.check_version_view);
        Intent service = null;
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 100 ms for up to 10 s for the service start that the check records.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) == null && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ofMillis(100));
        }
        cn.solnoto.match.versioncheck.VersionUpdateService updater =
                org.robolectric.Robolectric.buildService(cn.solnoto.match.versioncheck.VersionUpdateService.class, service).create().get();
        // Robolectric does not run started services by itself, so the service is built and its
        // start command called by hand. That call is what opens the download screen.
        updater.onStartCommand(service, 0, 1);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomVersionDialogActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.baseUrl() + "app.apk", download.getStringExtra("downloadUrl"));
        Activity offer = AppTesting.start(download).get();
        AppTesting.waitForVisibleText(offer, "修复了问题", Duration.ofSeconds(1));
        // The update button opens the download URL, carried as the data of the activity it starts.
        offer.findViewById(R.id.btn_update).performClick();
        assertEquals(server.baseUrl() + "app.apk", shadowOf(offer).getNextStartedActivity().getDataString());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensTheSignIn() {
        BackendServer server = AppTesting.freshServer();
        Activity screen = home().get();
        String session = UserSession.getPassport();
        drawer(screen, R.id.sign_out_view);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming starts the sign-in screen with CLEAR_TASK. The server must then no longer
        // know the old passport, and the local session must be signed out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppTesting.waitForStartedScreen(screen, Duration.ofSeconds(10));
        assertEquals(LoginAccountV2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(server.userOf(session));
        assertFalse(UserSession.isLogin());
    }

    @Test
    public void theDrawerOpensTheTermsThePrivacyTheLiveDetailAndThePasswordReset() {
        AppTesting.freshServer();
        Activity screen = home().get();
        // Parallel arrays: each drawer item and the text that the screen it opens must contain.
        // Browser pages are matched by URL, and the other screens by class name.
        int[] items = {R.id.agreement_view, R.id.secret_view, R.id.live_detail_view, R.id.password_view};
        String[] opened = {"tos.html", "privacy.html", LiveDetailActivity.class.getName(), RetrievePasswordActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            drawer(screen, items[i]);
            Intent next = AppTesting.waitForStartedScreen(screen, Duration.ofSeconds(10));
            String url = next.getStringExtra(BrowserActivity.PARAM_URL);
            // The item's expected text is the assertion message, so a failure names the item that
            // went wrong.
            assertTrue(opened[i], (url != null ? url : next.getComponent().getClassName()).contains(opened[i]));
        }
    }
}
