/*
 * Drives the match schedule screen against a freshly seeded server. Every test signs in the seeded
 * user in signIn, opens a match through schedule, and acts through the helpers tapRow, dialog and
 * popupItem; the ceremony tests in this package reuse these helpers. Each tap is followed by
 * AppTesting.step, so queued main-looper work and server replies land before the next look at the
 * screen. The h1600dp qualifier gives a tall window, so more of the schedule list is laid out
 * where text searches can find it.
 */
package cn.solnoto.match.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.testing.AppTesting;

/**
 * The schedule of a match: its rounds, the quota allotted to it, taking a game live, the invite
 * code and the actions of its manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MatchListActivityTest {

    /**
     * Runs before every test. The server is reset first so the sign-in goes against newly seeded
     * data. Storage, camera and audio permissions are granted up front, so screens that check them
     * find them already granted.
     */
    @Before
    public void signIn() {
        AppTesting.freshServer();
        AppTesting.signInSeededUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Lets ButterKnife's click debouncing re-arm, as the next click on a device would find it. */
    @After
    public void idle() {
        AppTesting.step(Duration.ZERO);
    }

    /**
     * Opens the schedule of a match, passing the id under the "MatchIdKey" extra. It returns only
     * once the quota summary beginning "本赛事共有" is visible, which shows the match has loaded from
     * the server. It is package-private so other tests start from the same loaded state.
     */
    static Activity schedule(String matchId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchListActivity.class).putExtra("MatchIdKey", matchId);
        Activity screen = AppTesting.start(intent).get();
        AppTesting.waitForVisibleText(screen, "本赛事共有", Duration.ofSeconds(10));
        return screen;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity screen, String text) {
        View view = AppTesting.waitForVisibleText(screen, text, Duration.ofSeconds(10));
        // Walks up from the found text to the direct child of the RecyclerView, which is the row
        // itself, so the click reaches the row's listener and not the inner label. This only works
        // for text inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click queued, so a dialog or started screen exists when the caller
        // looks.
        AppTesting.step(Duration.ZERO);
    }

    /** The dialog that came up showing the text. */
    static AlertDialog dialog(String text) {
        // Polls for up to ten wall-clock seconds, stepping the app 50 ms between looks, because
        // the dialog may only come up after a server reply. Only the latest dialog is examined,
        // and it is cast to AlertDialog.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && AppTesting.findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
            AppTesting.step(Duration.ofMillis(50));
        }
        // The failure names the text that was awaited, so a missing dialog is easy to tell apart
        // from a wrong one.
        throw new AssertionError("no dialog \"" + text + "\"");
    }

    static View popupItem(Activity screen, int item) {
        // Lets a second of app time pass before the click that opens the manager's popup from
        // iv_right. The item is looked up by id in the latest popup, and the caller clicks it.
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(item);
    }

    /**
     * Allots an amount through the first popup item and confirms. It does not wait for the server;
     * callers wait for the summary text that follows.
     */
    private static void allot(Activity screen, String amount) {
        popupItem(screen, R.id.btn_1).performClick();
        AlertDialog dialog = dialog("调整分配给本赛事的场次");
        ((EditText) dialog.findViewById(R.id.et_amount)).setText(amount);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aMatchTappedAtHomeOpensItsScheduleAtTheRoundOfToday() {
        Activity home = AppTesting.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        tapRow(home, "城市足球杯");
        Intent next = AppTesting.waitForStartedScreen(home, Duration.ofSeconds(5));
        assertEquals("m1", next.getStringExtra("MatchIdKey"));
        Activity screen = AppTesting.start(next).get();
        AppTesting.waitForVisibleText(screen, "FC2024", Duration.ofSeconds(10));
        for (String tab : new String[]{"小组赛 第1轮", "小组赛 第2轮", "决赛"}) {
            assertNotNull(tab, AppTesting.findText(screen.findViewById(R.id.match_list_tab_layout), tab));
        }
        AppTesting.waitForVisibleText(screen, "红星队 VS 蓝海队", Duration.ofSeconds(10));
        AppTesting.waitForVisibleText(screen, "【开幕式】开幕式", Duration.ofSeconds(1));
    }

    @Test
    public void theAllotmentIsBoundedByTheQuotaLeftAndShowsOnTheMatch() {
        Activity screen = schedule("m1");
        popupItem(screen, R.id.btn_1).performClick();
        AlertDialog dialog = dialog("本人可分配直播 3 场");
        EditText amount = dialog.findViewById(R.id.et_amount);
        amount.setText("5");
        AppTesting.waitForToast("最多分配 3 场", Duration.ofSeconds(1));
        assertEquals("0", amount.getText().toString());
        amount.setText("99999999999");
        assertEquals("0", amount.getText().toString());
        amount.setText("");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue("an empty amount sends nothing", dialog.isShowing());
        amount.setText("2");
        dialog.findViewById(R.id.tv_confirm).performClick();
        AppTesting.waitForToast("分配成功", Duration.ofSeconds(10));
        AppTesting.waitForVisibleText(screen, "本赛事共有 2 场直播，剩余 2 场可用", Duration.ofSeconds(10));
    }

    @Test
    public void aGameGoesLiveOnlyWithQuotaOfTheMatch() {
        Activity screen = schedule("m1");
        tapRow(screen, "红星队 VS 绿洲队");
        dialog("比赛已结束").dismiss();

        tapRow(screen, "红星队 VS 蓝海队");
        dialog("请先为该赛事分配直播场次").dismiss();

        allot(screen, "2");
        AppTesting.waitForVisibleText(screen, "剩余 2 场可用", Duration.ofSeconds(10));
        tapRow(screen, "红星队 VS 蓝海队");
        dialog("本赛事剩余 2 场直播可用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog("确认用流量直播").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent live = AppTesting.waitForStartedActivity(screen, Duration.ofSeconds(5));
        assertEquals(VideoLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("g1", ((GameLiveInfo) live.getParcelableExtra("gameLiveInfo")).getId());
        AppTesting.waitForVisibleText(screen, "剩余 1 场可用", Duration.ofSeconds(10));
    }

    @Test
    public void theInviteCodeIsSharedToTheChosenPlatform() {
        Activity screen = schedule("m1");
        AppTesting.step(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_share_live_code).performClick();
        // The share board is found by a platform label it shows, which is the only way this helper
        // identifies a dialog.
        AlertDialog board = dialog("SINA");
        ListView platforms = board.getListView();
        // Clicks the fourth platform in the list. The test expects that platform's share to end in
        // the failure toast.
        platforms.performItemClick(platforms.getChildAt(3), 3, 3);
        AppTesting.waitForToast("分享失败了", Duration.ofSeconds(5));
    }

    @Test
    public void onlyTheManagerSeesTheActionsAndTheyOpenTheirScreens() {
        AppTesting.signIn("13800000002", "pass5678");
        Activity operator = schedule("m1");
        assertFalse(operator.findViewById(R.id.iv_right).isShown());

        AppTesting.signInSeededUser();
        Activity screen = schedule("m1");
        popupItem(screen, R.id.btn_2).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after btn_3 sees only
        // the operators screen. The ceremony screen receives a round count of 2 and a round of 3.
        Intent ceremony = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddOpeningClosingCeremonyActivity.class.getName(), ceremony.getComponent().getClassName());
        assertEquals(2, ceremony.getIntExtra("roundCount", 0));
        assertEquals(3, ceremony.getIntExtra("round", 0));
        popupItem(screen, R.id.btn_3).performClick();
        Intent operators = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveMemberLimitActivity.class.getName(), operators.getComponent().getClassName());
        assertEquals("m1", operators.getStringExtra("MatchIdKey"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_liveCode)).getText().toString().contains("FC2024"));
    }
}
