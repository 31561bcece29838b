/*
 * Drives the live-streaming screen for one game of each sport against a fresh server per open
 * call. It taps the same controls and dialogs a user does and reads scores back from the control
 * panel, the on-video overlay and the server. open prepares the server state and the app settings,
 * reopen starts the screen through MatchNavigator from a host activity, and begin gets the game
 * clock running, picking jersey colours when asked. Screens are recorded in opened and torn down
 * after each test; await and refusal wait on the looper for the app's own HTTP callbacks.
 */
package cn.solnoto.qiniu.ui;

import static cn.solnoto.match.testing.AppTesting.click;
import static cn.solnoto.match.testing.AppTesting.exactText;
import static cn.solnoto.match.testing.AppTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.base.ui.SimpleActivity;
import app.common.MatchNavigator;
import app.live.api.LiveApi;
import app.live.ui.GameClockTask;
import app.live.ui.LiveControlsBase;
import app.live.ui.LiveTagListView;
import app.live.ui.LiveWaterViewBase;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util2.PrefsUtil;
import cn.solnoto.banma.bmshare.widget.BMShareDialog;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.match.mvp.model.entity.Clock;
import cn.solnoto.match.testing.AppTesting;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMGameLiveInfo;
import okhttp3.Call;
import server.BackendServer;

/**
 * The live screen, opened as the app opens it (MatchNavigator.openGameLive after entering the game's
 * live room on the backend stand-in), going live and scoring each sport through its own controls.
 */
@RunWith(RobolectricTestRunner.class)
public class BMFinalAVStreamingActivityTest {

    @Test
    public void goLivePushesToTheGamesKeyAndLeavesTheRoomWhenTheActivityEnds() {
        // Game a1 in match m1; on a fresh open the one-time guide has not yet been stored as seen.
        BMFinalAVStreamingActivity live = open("a1", "m1");
        assertNotNull("the one-time guide", AppTesting.findText(live.getWindow().getDecorView(), "知道了"));
        // Waits for the screen's streaming field to turn true before reading its push address.
        until(() -> live.streaming);
        // The push URL is the server's base push address plus game_ and the game id, here game_a1.
        assertEquals(AppTesting.server().urls().get("livePushStreamBaseUrl") + "game_a1",
                ReflectionHelpers.getField(live, "publishUrl"));
        begin(live);

        // A highlight adds a row to the event list; eventRow lays the list out until the row
        // shows.
        click(control(live, R.id.highlight));
        assertNotNull("the event list's newest row", eventRow(live, "精彩"));
        click(control(live, R.id.share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BMShareDialog);
        // Turning the voice off goes through a confirm dialog; afterwards the button's label
        // changes to its off text.
        click(control(live, R.id.voice));
        click(dialogText("是"));
        assertEquals("麦克风:关", text(control(live, R.id.voice)));
        // Ending the activity is confirmed in a dialog and finishes the screen; the server then
        // reports the room not live and refuses a second leave.
        click(control(live, R.id.stop));
        click(dialogText("结束活动"));
        assertTrue(live.isFinishing());
        until(() -> liveStatus("a1").get("liveStatus").getAsInt() == 0);
        assertEquals("你不在该直播间", refusal(cb -> LiveApi.leaveBroadcastRoom("a1", cb)));
        // Reopened on the same server without a fresh open, so the stored guide flag carries over
        // and no guide appears.
        assertNull("the guide shows only once", AppTesting.findText(reopen("a1", "m1").getWindow().getDecorView(), "知道了"));
    }

    @Test
    public void soccerGoalIsShownAndTheEventListMovesItToTheOtherTeamWhoseColourIsTaken() {
        BMFinalAVStreamingActivity live = open("g1", "m1");
        begin(live);
        click(control(live, R.id.goal));
        // The goal dialog lists the team names; tapping the home name gives the goal to home.
        click(dialogText(live.getLiveInfo().homeTeamName));

        assertEquals("1", awaitText(control(live, R.id.homeScore), "1"));
        // water reads the overlay drawn on the video, a separate view from the controls panel.
        assertEquals("1 - 0", awaitText(water(live, R.id.wscore), "1 - 0"));
        // The row's parent is the whole event entry; its last child brings up a dialog whose
        // switch-team choice moves the goal to away.
        ViewGroup goal = (ViewGroup) eventRow(live, "进球").getParent();
        click(goal.getChildAt(goal.getChildCount() - 1));
        click(dialogText("换队"));
        assertEquals("1", awaitText(control(live, R.id.awayScore), "1"));
        assertEquals("0", awaitText(control(live, R.id.homeScore), "0"));

        // begin picked colour 0 for home and 2 for away, so in the away team's colour list 0 is
        // disabled and 2 is selected.
        click(control(live, R.id.awayTeamColor));
        assertFalse("home team's colour", colorCell(0).isEnabled());
        assertTrue("away team's own colour", colorCell(2).isSelected());
    }

    @Test
    public void soccerPenaltyShootoutCountsPenaltiesApart() {
        BMFinalAVStreamingActivity live = open("g2", "m1");
        begin(live);
        click(control(live, R.id.goal));
        click(dialogText(live.getLiveInfo().homeTeamName));
        awaitText(control(live, R.id.homeScore), "1");
        click(control(live, R.id.pause));
        // updateStage is called directly so the overlay redraws its stage for regular play, which
        // still shows a clock: stripping digits and colons leaves nothing.
        find(live.findViewById(R.id.content), LiveWaterViewBase.class).updateStage(live.getLiveInfo());
        assertEquals("regular play keeps the clock", "", text(water(live, R.id.wtime)).replaceAll("[0-9:]", ""));
        // The penalty button shows only once the game is paused; awaitShown waits for it.
        click(awaitShown(control(live, R.id.penalty)));
        // The confirm text carries the current score, 1:0 after one home goal.
        assertNotNull(dialogText("当前比分1:0, 确认进入点球大战?"));
        click(dialogText("进入"));
        click(awaitShown(control(live, R.id.goal)));
        click(dialogText(live.getLiveInfo().homeTeamName));

        // In the shootout a home goal counts as a penalty, shown in brackets, while the regular
        // score stays 1; the overlay combines both as 1(1)-(0)0.
        assertEquals("(1)", awaitText(control(live, R.id.homePenalty), "(1)"));
        assertEquals("1", text(control(live, R.id.homeScore)));
        assertEquals("1(1)-(0)0", awaitText(water(live, R.id.wscore), "1(1)-(0)0"));
        assertEquals("点球大战", awaitText(water(live, R.id.wtime), "点球大战"));
    }

    @Test
    public void basketballShotAddsItsPoints() {
        BMFinalAVStreamingActivity live = open("g6", "m2");
        begin(live);
        click(control(live, R.id.homeBtn));
        // The home button opens a dialog of point values; +3 adds three.
        click(dialogText("+3"));

        assertEquals("3", awaitText(control(live, R.id.homeScore), "3"));
    }

    @Test
    public void nextSectionAndOvertimeNameTheStage() {
        BMFinalAVStreamingActivity live = open("g7", "m2");
        begin(live);
        // A freshly begun game is in its first section.
        assertEquals("第一节", text(control(live, R.id.sectionLabel)));
        click(control(live, R.id.pause));
        // Section and overtime buttons show only while paused; each is waited for and then
        // confirmed in a dialog.
        click(awaitShown(control(live, R.id.section)));
        click(dialogText("确认"));
        assertEquals("第二节", awaitText(control(live, R.id.sectionLabel), "第二节"));
        // Pausing again brings back the paused controls, now used for overtime.
        click(awaitShown(control(live, R.id.pause)));
        click(awaitShown(control(live, R.id.plus)));
        click(dialogText("确认"));
        assertEquals("加时赛", awaitText(control(live, R.id.sectionLabel), "加时赛"));
    }

    @Test
    public void tableTennisPointCountsInTheSet() {
        // No match id: the room is created with 0, so its unit comes from the user's own units.
        BMFinalAVStreamingActivity live = open("g8", null);
        begin(live);
        click(control(live, R.id.goal));
        click(dialogText(live.getLiveInfo().homeTeamName));

        assertEquals("1", awaitText(control(live, R.id.homeScore), "1"));
    }

    @Test
    public void volleyballEndedSetCountsInTheTotal() {
        BMFinalAVStreamingActivity live = open("g11", null);
        begin(live);
        click(control(live, R.id.goal));
        click(dialogText(live.getLiveInfo().homeTeamName));
        awaitText(control(live, R.id.homeScore), "1");
        // After one home point, pausing and confirming ends the set, and the 1:0 moves into the
        // total shown over two lines.
        click(control(live, R.id.pause));
        click(dialogText("确认"));

        assertEquals("当前总比分\n1 : 0", awaitText(control(live, R.id.sectionLabel), "当前总比分\n1 : 0"));
    }

    @Test
    public void badmintonPointCountsInTheSet() {
        BMFinalAVStreamingActivity live = open("g9", null);
        begin(live);
        click(control(live, R.id.goal));
        click(dialogText(live.getLiveInfo().awayTeamName));

        assertEquals("1", awaitText(control(live, R.id.awayScore), "1"));
    }

    @Test
    public void iceHockeyGoalIsShown() {
        // Uses a second seeded account's credentials for this game.
        BMFinalAVStreamingActivity live = open("g12", null, "13800000002", "pass5678");
        begin(live);
        click(control(live, R.id.goal));
        click(dialogText(live.getLiveInfo().homeTeamName));

        assertEquals("1", awaitText(control(live, R.id.homeScore), "1"));
    }

    @Test
    public void americanFootballTouchdownIsShown() {
        BMFinalAVStreamingActivity live = open("g13", null, "13800000003", "pass9012");
        begin(live);
        click(control(live, R.id.homeBtn));
        // After +6 a second dialog asks for confirmation.
        click(dialogText("+6"));
        click(dialogText("确定"));

        assertEquals("6", awaitText(control(live, R.id.homeScore), "6"));
    }

    @Test
    public void baseballRunGoesToTheAttackingTeam() {
        BMFinalAVStreamingActivity live = open("g10", null);
        begin(live);
        // findText searches the whole btnGroups panel, so the first text containing the label or
        // the plus, in layout order, is tapped.
        click(AppTesting.findText(control(live, R.id.btnGroups), "得分"));
        click(AppTesting.findText(control(live, R.id.btnGroups), "+"));

        // In the top half the away team attacks, so the run goes to away and home stays 0.
        assertEquals("1", awaitText(water(live, R.id.awayScore), "1"));
        assertEquals("0", awaitText(water(live, R.id.homeScore), "0"));
    }

    @Test
    public void baseballChangeOfSidesAfterThreeOutsMovesToTheBottomHalf() {
        BMFinalAVStreamingActivity live = open("g10", null);
        begin(live);
        View teams = control(live, R.id.teams);
        // headerText and outContainer are read by reflection from the teams view.
        TextView header = ReflectionHelpers.getField(teams, "headerText");
        assertEquals("1局上  进攻方", awaitText(header, "1局上  进攻方"));
        // The fourth child of btnGroups holds the outs buttons, so its plus is tapped rather than
        // another group's.
        ViewGroup outs = (ViewGroup) ((ViewGroup) control(live, R.id.btnGroups)).getChildAt(3);
        for (int out = 1; out <= 3; out++) {
            // Copied on each pass because the lambda needs an effectively final value; the wait
            // confirms each out is counted before the next tap.
            int expected = out;
            click(AppTesting.findText(outs, "出局"));
            click(AppTesting.findText(outs, "+"));
            until(() -> live.getLiveInfo().baseBall.attackTeamOut == expected);
        }
        // After three outs the change-of-sides container shows; tapping it and confirming moves
        // play to the bottom half.
        click(awaitShown(ReflectionHelpers.getField(teams, "outContainer")));
        click(dialogText("确认"));

        assertEquals("1局下  进攻方", awaitText(header, "1局下  进攻方"));
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    public void iceHockeyControlsLieWithinALandscapePhoneScreenInEachState() {
        BMFinalAVStreamingActivity live = open("g12", null, "13800000002", "pass5678");
        // exactText so only the guide's own button is tapped, not a text that merely contains the
        // label.
        click(exactText(live.getWindow().getDecorView(), "知道了"));
        AppTesting.assertOnScreen(AppTesting.waitForVisibleText(live, "开始直播", Duration.ofSeconds(5)));
        // Controls of the state before the game begins.
        AppTesting.assertOnScreen(controls(live, R.id.gameBegin, R.id.homeTeamColor, R.id.awayTeamColor, R.id.stop, R.id.share, R.id.voice));
        begin(live);
        AppTesting.assertOnScreen(controls(live, R.id.goal, R.id.highlight, R.id.pause, R.id.emergency, R.id.stop, R.id.share, R.id.voice,
                R.id.homeTeamColor, R.id.awayTeamColor));
        click(control(live, R.id.pause));
        // The paused state shows its own controls, checked the same way.
        AppTesting.assertOnScreen(controls(live, R.id.resume, R.id.section, R.id.plus, R.id.penalty));
    }

    @Test
    public void gameClockCountsOnlyWhileRunningAndReportsTheStreamEveryFiveMinutes() {
        BMFinalAVStreamingActivity live = open("g4", "m1");
        GameClockTask clock = live.gameClockTask;
        clock.stop();
        clock.start();
        // Ends with the task stopped, so from here only the explicit run() calls tick the clock.
        clock.stop();
        live.getLiveInfo().clock.setStatus("halt");
        clock.setElapsedSeconds(299);
        // Status halt: the tick does not count, and elapsed stays at 299.
        clock.run();
        assertEquals(299, clock.getElapsedSeconds());
        live.getLiveInfo().clock.setStatus("running");
        // Running: this tick takes 299 to 300 s, shown as 05:00 once the step runs the posted
        // update; at that five-minute mark the stream status reaches the server.
        clock.run();
        AppTesting.step(Duration.ZERO);
        assertEquals("05:00", text(control(live, R.id.state)));
        until(() -> liveStatus("g4").get("liveStreamStatus").getAsInt() == 1);
        assertEquals(1, liveStatus("g4").get("liveStreamStatus").getAsInt());

        // After a reopen the time comes from the server's clock: seconds banked plus those since the last start.
        Clock serverClock = live.getLiveInfo().clock;
        // 5400 banked seconds plus 90 since the last start gives 5490; the delta of 1 allows a
        // second to pass between the two clock reads.
        serverClock.setEnclosedSeconds(5400);
        serverClock.setLastActivateUtcSeconds(Calendar.getInstance().getTimeInMillis() / 1000 - 90);
        live.updateClockTime();
        assertEquals(5490, clock.getElapsedSeconds(), 1);
        // With a last start of 0 only the banked 5400 s remain, formatted as 90:00.
        serverClock.setLastActivateUtcSeconds(0);
        live.updateClockTime();
        assertEquals("90:00", clock.formatTime());
    }

    @Test
    public void emergencyModeLeavesAndThenPushesUnderTheEmergencyKey() {
        BMFinalAVStreamingActivity live = open("g5", "m1");
        begin(live);
        // Confirming emergency mode closes the screen, and the server records the emergency
        // status.
        click(control(live, R.id.emergency));
        click(dialogText("确认"));
        assertTrue(live.isFinishing());
        until(() -> liveStatus("g5").get("emergencyStatus").getAsInt() > 0);

        BMFinalAVStreamingActivity again = reopen("g5", "m1");
        // On reopen the push key gains the _emergency suffix, here game_g5_emergency.
        assertEquals(AppTesting.server().urls().get("livePushStreamBaseUrl") + "game_g5_emergency",
                ReflectionHelpers.getField(again, "publishUrl"));
    }

    @Test
    public void lowBitrateShowsTheErrorOnTheSixteenthCheckAndItsButtonLeaves() {
        BMFinalAVStreamingActivity live = open("g9", null);
        live.gameClockTask.stop();
        // Before the game runs, every tick of the game clock checks the bitrate; a good one first, as the
        // clock may have ticked before it stopped.
        live.totalBitrate = 200 * 8 * 1024;
        live.gameClockTask.run();
        AppTesting.step(Duration.ZERO);
        assertEquals("200KB/s", text(control(live, R.id.netSpeed)));
        // Each pass sets 100*8*1024 plus the pass number, 819201 to 819216, still shown as
        // 100KB/s; no dialog is showing before any of the 16 ticks, and one shows after the last.
        for (int check = 1; check <= 16; check++) {
            assertNull(ShadowDialog.getLatestDialog());
            live.totalBitrate = 100 * 8 * 1024 + check;
            live.gameClockTask.run();
            AppTesting.step(Duration.ZERO);
        }
        assertEquals("100KB/s", text(control(live, R.id.netSpeed)));
        assertNotNull(dialogText("直播错误"));
        // Confirming the error finishes the screen and leaves the room on the server, which then
        // refuses a second leave.
        click(dialogText("确定"));
        assertTrue(live.isFinishing());
        until(() -> liveStatus("g9").get("liveStatus").getAsInt() == 0);
        assertEquals("你不在该直播间", refusal(cb -> LiveApi.leaveBroadcastRoom("g9", cb)));
    }

    // ---- helpers ----

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so their game clocks stop. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Pause, stop and destroy in lifecycle order; the list is static and cleared below, so
            // one test's screens are not closed again in the next.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    static BMFinalAVStreamingActivity open(String gameId, String matchId) {
        // The seeded first account, as in AppTesting.signInSeededUser.
        return open(gameId, matchId, "13800000001", "pass1234");
    }

    /**
     * On a fresh backend, signs the user in, gets the game a live room (its unit allotted to the
     * match first for a match game, else from the user's own units) and opens the live screen.
     */
    static BMFinalAVStreamingActivity open(String gameId, String matchId, String mobile, String password) {
        // A fresh server drops any room, score or clock an earlier test left on it.
        BackendServer server = AppTesting.freshServer();
        SharedPreferences.Editor urls = RuntimeEnvironment.getApplication().getSharedPreferences("urls", 0).edit();
        // Copies every URL the server lists into the app settings, which include keys
        // pointAtServer does not write, such as livePushStreamBaseUrl.
        for (Map.Entry<String, String> url : server.urls().entrySet()) {
            urls.putString(url.getKey(), url.getValue());
        }
        urls.commit();
        // AppConfig is dropped so it rereads these URLs; signIn clears AccountManager itself.
        AppTesting.forget(app.base.intercept.AppConfig.class);
        AppTesting.signIn(mobile, password);
        // A later start, with the privacy consent stored: the Application sets up the app's HTTP client.
        PrefsUtil.putBoolean("scheme", "agree", true);
        RuntimeEnvironment.getApplication().onCreate();
        if (matchId != null) {
            // Must finish before createBroadcastRoom, which for a match game takes its unit from
            // the match; await runs the looper until the reply.
            await(cb -> LiveApi.addUserLiveAccount(matchId, 1, cb));
        }
        // The second argument is 1 for a match game and 0 otherwise, the same flag reopen passes
        // to getGameLiveStatus.
        await(cb -> LiveApi.createBroadcastRoom(gameId, matchId == null ? 0 : 1, cb));
        return reopen(gameId, matchId);
    }

    /** Opens the live screen as the app does: the game's live status, then openGameLive from the screen in front. */
    static BMFinalAVStreamingActivity reopen(String gameId, String matchId) {
        BMGameLiveInfo info = await(cb -> LiveApi.getGameLiveStatus(gameId, matchId == null ? 0 : 1, cb));
        // The host gives openGameLive a screen in front to start from; its recorded start is read
        // back below.
        SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class).setup().get();
        MatchNavigator.openGameLive(gameId, info);
        // The recorded intent is resolved through the manifest and the screen set up, as the
        // system would do.
        ActivityController<? extends Activity> screen = AppTesting.start(AppTesting.waitForStartedActivity(host, Duration.ofSeconds(10)));
        opened.add(screen);
        BMFinalAVStreamingActivity live = (BMFinalAVStreamingActivity) screen.get();
        // Waits until the screen holds a live info object other than info, the one passed in,
        // before any test reads it.
        until(() -> live.getLiveInfo() != info);
        return live;
    }

    /** Confirms the on-site push, picks the jersey colours the begin button asks for, and begins the game. */
    static void begin(BMFinalAVStreamingActivity live) {
        // The push starts first; the game can begin only once the server marks preparation done.
        click(AppTesting.waitForVisibleText(live, "开始直播", Duration.ofSeconds(5)));
        until(() -> live.getLiveInfo().clock.getPrepareDone() > 0);
        // At most three taps: with no colours set, the first asks for home's colour (0 is picked),
        // the second for away's (2), and the third begins the game.
        for (int tries = 0; tries < 3 && !"running".equals(live.getLiveInfo().clock.getStatus()); tries++) {
            click(control(live, R.id.gameBegin));
            until(() -> "running".equals(live.getLiveInfo().clock.getStatus()) || ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                String home = live.getLiveInfo().homeLiveClothesColor;
                pickColor(home == null ? 0 : 2);
                // Waits until the pick is stored: home's colour has changed or away now has one.
                until(() -> live.getLiveInfo().homeLiveClothesColor != home || live.getLiveInfo().awayLiveClothesColor != null);
            }
        }
        // Fails if three tries did not start the clock.
        assertEquals("running", live.getLiveInfo().clock.getStatus());
    }

    /** Picks the colour at this position of the jersey colour dialog. */
    static void pickColor(int position) {
        click(colorCell(position));
    }

    static View control(BMFinalAVStreamingActivity live, int id) {
        // The same ids, such as homeScore, exist in both the controls and the overlay, so each
        // lookup is scoped to its own panel.
        return find(live.findViewById(R.id.content), LiveControlsBase.class).findViewById(id);
    }

    static View water(BMFinalAVStreamingActivity live, int id) {
        return find(live.findViewById(R.id.content), LiveWaterViewBase.class).findViewById(id);
    }

    static View colorCell(int position) {
        RecyclerView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // A hand-made measure and layout with 1000 as both spec values (UNSPECIFIED mode in
        // MeasureSpec terms) make the list create item views, so a holder exists for the position;
        // without one, the itemView read throws.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a row of the screen's event list, once the list shows it. */
    static TextView eventRow(BMFinalAVStreamingActivity live, String text) {
        RecyclerView list = find(find(live.findViewById(R.id.content), LiveTagListView.class), RecyclerView.class);
        // A one-element array so the lambda can hand the found row back.
        TextView[] row = new TextView[1];
        until(() -> {
            list.measure(1000, 1000);
            list.layout(0, 0, 1000, 1000);
            // Measured and laid out again on each pass, so rows added by a server reply become
            // views before the search.
            row[0] = exactText(list, text);
            return row[0] != null;
        });
        return row[0];
    }

    static View[] controls(BMFinalAVStreamingActivity live, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = control(live, ids[i]);
        }
        return views;
    }

    static View awaitShown(View view) {
        until(view::isShown);
        return view;
    }

    /** The text in the dialog in front that reads exactly this. */
    static TextView dialogText(String text) {
        // Only the latest dialog is searched; it gives null when that dialog lacks the text, which
        // click then rejects.
        return exactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }


    static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Runs the looper until the view with this id shows the text (the server's reply has been applied). */
    static String awaitText(View view, String expected) {
        until(() -> expected.equals(text(view)));
        return text(view);
    }

    @SuppressWarnings("unchecked")
    static <V> V find(View root, Class<V> type) {
        // Pre-order depth-first like AppTesting.views, but stops at the first match; null when
        // there is none.
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game's live room as the server reports it. */
    static JsonObject liveStatus(String gameId) {
        // Asks the server directly, with the app's own config and the session's id as passport,
        // without going through the screen.
        String url = app.base.intercept.AppConfig.getInstance().getMatchAdminApiUrl() + "GetBMGameLiveStatus.json?gameId=" + gameId
                + "&passport=" + AccountManager.getInstance().getSession().getId();
        // getSync blocks until the reply; the data object sits under messages.data in the JSON.
        return HttpUtil.getSync(url, null, JsonObject.class).getAsJsonObject("messages").getAsJsonObject("data");
    }

    /** Makes an app API call that the server refuses, and returns the refusal's message. */
    static <T> String refusal(Consumer<HttpUtil.SkyCallback<T>> call) {
        String[] message = new String[1];
        call.accept(new HttpUtil.SkyCallback<T>() {
            @Override
            public void onResponse(Call c, T data) {
                // A marker for success, so an accepted call ends the wait and fails the caller's
                // comparison with this visible value.
                message[0] = "accepted";
            }

            @Override
            public void onFailure(Call c, BMError error, T cache) {
                message[0] = error.getMessage();
            }
        });
        // Runs the looper, with its 10 s limit, until either callback has written.
        until(() -> message[0] != null);
        return message[0];
    }

    /** Makes an app API call and runs the looper until its reply; a refusal fails the test. */
    static <T> T await(Consumer<HttpUtil.SkyCallback<T>> call) {
        Object[] result = new Object[1];
        // done is kept apart from result because a successful reply may carry null data.
        boolean[] done = new boolean[1];
        call.accept(new HttpUtil.SkyCallback<T>() {
            @Override
            public void onResponse(Call c, T data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(Call c, BMError error, T cache) {
                throw new AssertionError(error.getMessage());
            }
        });
        until(() -> done[0]);
        assertTrue("no reply", done[0]);
        // Unchecked: the type comes from the callback's type parameter, which is erased at run
        // time.
        @SuppressWarnings("unchecked")
        T data = (T) result[0];
        return data;
    }
}
