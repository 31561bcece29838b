/*
 * Opens the live broadcast screen for each sport and each activity type on a freshly seeded
 * server, and drives its controls. open prepares the server, and start builds the intent as the
 * game lists do. push, pickUniform and begin then step through the pre-game flow, each waiting
 * with until on the state the fragment last took from the server. Assertions read the score views
 * and the event list, and read private fragment fields by reflection. Every controller that is
 * started is kept in opened, so closeScreens can destroy it after the test before the next test
 * resets the server.
 */
package cn.solnoto.match.mvp.ui.activity;

import static cn.solnoto.match.testing.AppTesting.awaitText;
import static cn.solnoto.match.testing.AppTesting.click;
import static cn.solnoto.match.testing.AppTesting.exactText;
import static cn.solnoto.match.testing.AppTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.ui.fragment.LiveBaseFragment;
import cn.solnoto.match.testing.AppTesting;
import com.laifeng.sopcastsdk.sender.RtmpSender;
import com.laifeng.sopcastsdk.ui.CameraLivingView;
import server.BackendServer;

/**
 * Generation M's live broadcast: VideoLiveActivity opened, as the game lists open it, on a game whose
 * live room the backend stand-in has created, with the sport's screen recording events.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveActivityTest {

    @Test
    public void soccerGoalIsRecordedAndShownInTheScoreAndTheEventList() {
        // The sport decides which fragment fills the screen. Before the push starts, the test
        // waits until the server reports a live stream status of 1 for g1.
        VideoLiveActivity live = open("g1", "m1", "13800000001", "pass1234");
        assertEquals("VideoLiveSoccerFragment", fragment(live).getClass().getSimpleName());
        until(() -> call("GetBMGameLiveStatus.json", "gameId=g1&asMatchGame=1").get("liveStreamStatus").getAsInt() == 1);
        pushPickUniformsAndBegin(live);
        click(live.findViewById(R.id.iv_goal));
        // A goal credited to 红星队 sets the left score to 1 and adds a "进球" row to the event list.
        click(popupText("红星队"));
        assertEquals("1", awaitText(live.findViewById(R.id.tv_left_team_score), "1"));
        assertNotNull(eventRow(live, "进球"));
    }

    @Test
    public void basketballBasketCountsItsPoints() {
        // Basketball scores through left_goal and a points popup: choosing +3 sets the left score
        // to 3.
        VideoLiveActivity live = open("g6", "m2", "13800000001", "pass1234");
        assertEquals("BasketballLiveFragment", fragment(live).getClass().getSimpleName());
        pushPickUniformsAndBegin(live);
        click(live.findViewById(R.id.left_goal));
        click(popupText("+3"));
        assertEquals("3", awaitText(live.findViewById(R.id.tv_left_team_score), "3"));
        assertNotNull(eventRow(live, "+3"));
    }

    @Test
    public void tableTennisPointCountsInTheGameScore() {
        // With no match id, the room is created with asMatchGame=0 and no gameInfo extra is
        // passed.
        VideoLiveActivity live = open("g8", null, "13800000001", "pass1234");
        assertEquals("TableTennisLiveFragment", fragment(live).getClass().getSimpleName());
        pushPickUniformsAndBegin(live);
        click(live.findViewById(R.id.iv_goal));
        click(popupText("银球俱乐部"));
        assertEquals("1", awaitText(live.findViewById(R.id.tv_left_team_score), "1"));
        assertNotNull(eventRow(live, "得分"));
    }

    @Test
    public void badmintonPointCountsInTheGameScore() {
        VideoLiveActivity live = open("g9", null, "13800000001", "pass1234");
        assertEquals("BadmintonLiveFragment", fragment(live).getClass().getSimpleName());
        pushPickUniformsAndBegin(live);
        click(live.findViewById(R.id.iv_goal));
        click(popupText("银球俱乐部"));
        // The same team choice that scores on the left in table tennis is checked on the right
        // score in badminton.
        assertEquals("1", awaitText(live.findViewById(R.id.tv_right_team_score), "1"));
        assertNotNull(eventRow(live, "得分"));
    }

    @Test
    public void iceHockeyGoalIsShownInTheScore() {
        // Ice hockey opens under a different seeded user.
        VideoLiveActivity live = open("g12", null, "13800000002", "pass5678");
        assertEquals("IceHockeyLiveFragment", fragment(live).getClass().getSimpleName());
        pushPickUniformsAndBegin(live);
        click(live.findViewById(R.id.iv_goal));
        click(popupText("雷霆队"));
        assertEquals("1", awaitText(live.findViewById(R.id.tv_right_team_score), "1"));
        assertNotNull(eventRow(live, "进球"));
    }

    @Test
    public void baseballBaseTakenIsShownFromTheServersCount() {
        VideoLiveActivity live = open("g10", null, "13800000001", "pass1234");
        assertEquals("BaseballLiveFragment", fragment(live).getClass().getSimpleName());
        // Baseball goes straight from the push to the start of the game, with no uniforms chosen.
        push(live);
        begin(live);
        ViewGroup diamond = (ViewGroup) ((ViewGroup) live.findViewById(R.id.baseball_bases)).getChildAt(0);
        click(diamond.getChildAt(1)); // first base
        // The check waits until the server's baseball state reports first base taken; the view is
        // not inspected.
        until(() -> game(live).getBaseBall().getBaseOneStatus() == 1);
        assertNotNull(eventRow(live, "跑垒"));
    }

    @Test
    public void openingCeremonyBeginsAndItsBannerIsDrawnFromTheServersReply() {
        // Ceremonies start through the same "开始直播" button, but without waiting for the preparation
        // flag.
        VideoLiveActivity live = open("a1", "m1", "13800000001", "pass1234");
        assertEquals("OpenCeremonyLiveFragment", fragment(live).getClass().getSimpleName());
        click(AppTesting.waitForVisibleText(live, "开始直播", Duration.ofSeconds(5)));
        begin(live);
        CameraLivingView camera = live.findViewById(R.id.liveView);
        // An overlay with an anchor on the camera view is taken to be the banner drawn from the
        // server's reply.
        assertTrue("the activity's name on the ceremony banner", camera.getOverlays().stream().anyMatch(o -> o.getAnchor() != null));
    }

    @Test
    public void teamActivityBeginsAndItsBannerIsDrawnFromTheServersReply() {
        VideoLiveActivity live = open("a2", null, "13800000003", "pass9012");
        assertEquals("TeamActivityLiveFragment", fragment(live).getClass().getSimpleName());
        click(AppTesting.waitForVisibleText(live, "开始直播", Duration.ofSeconds(5)));
        begin(live);
        CameraLivingView camera = live.findViewById(R.id.liveView);
        assertTrue("the activity's name on the banner", camera.getOverlays().stream().anyMatch(o -> o.getAnchor() != null));
    }

    @Test
    public void backPauseKeepsTheRoomForLaterWhileEndFinishesTheGameAndLeavesIt() {
        // each screen enters the room as it opens, without showing it: the server has it in the room first
        java.util.function.BooleanSupplier inRoom = () -> call("GetBMGameLiveStatus.json", "gameId=g1&asMatchGame=1").get("liveStatus").getAsInt() == 1;
        VideoLiveActivity paused = open("g1", "m1", "13800000001", "pass1234");
        until(inRoom);
        paused.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)); // 暂停比赛
        assertTrue(paused.isFinishing());
        // Leaving still succeeds with code 200 after the pause, which shows the user stayed in the
        // room.
        assertEquals(200, reply("LeaveBMGameLiveBroadcastRoom.json", "gameId=g1").get("code").getAsInt());

        VideoLiveActivity ended = open("g1", "m1", "13800000001", "pass1234");
        until(inRoom);
        ended.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // 结束比赛
        until(ended::isFinishing);
        // the end tag and the leave are sent side by side: the server has both once it counts the game finished
        until(() -> call("GetBMGameLiveStatus.json", "gameId=g1&asMatchGame=1").get("gameFinish").getAsInt() == 1);
        // After the game is ended, leaving again is refused because the user has already left.
        assertEquals("你不在该直播间", reply("LeaveBMGameLiveBroadcastRoom.json", "gameId=g1")
                .getAsJsonObject("messages").getAsJsonObject("error").get("message").getAsString());
    }

    @Test
    public void emergencyModeClosesTheScreenWhichThenPushesUnderTheEmergencyKey() {
        VideoLiveActivity live = open("g1", "m1", "13800000001", "pass1234");
        assertTrue(pushAddress(live).endsWith("/game_g1"));
        click(live.findViewById(R.id.ivEmergencyMode));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        until(live::isFinishing);
        // start is used rather than open, so the server keeps the emergency state set by the first
        // screen.
        assertTrue(pushAddress(start("g1", "m1")).endsWith("/game_g1_emergency"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void everyControlOfTheLiveJobsLiesInsideTheLandscapeWindow() {
        VideoLiveActivity soccer = open("g1", "m1", "13800000001", "pass1234");
        AppTesting.assertOnScreen(soccer, R.id.tv_finish_guide);
        click(soccer.findViewById(R.id.tv_finish_guide));
        AppTesting.assertOnScreen(soccer, R.id.pushBegin, R.id.iv_left_team_uniform, R.id.iv_right_team_uniform, R.id.tv_game_begin,
                R.id.seek_bar, R.id.iv_more_event, R.id.iv_share_live, R.id.ivEmergencyMode, R.id.iv_close);
        pushPickUniformsAndBegin(soccer);
        AppTesting.assertOnScreen(soccer, R.id.iv_goal, R.id.iv_wonderful, R.id.tv_pause, R.id.recycler_view, R.id.tv_left_team_score);
        soccer.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)); // 暂停比赛 leaves the screen

        VideoLiveActivity basketball = open("g6", "m2", "13800000001", "pass1234");
        pushPickUniformsAndBegin(basketball);
        AppTesting.assertOnScreen(basketball, R.id.left_goal, R.id.right_goal, R.id.iv_wonderful, R.id.tv_pause, R.id.iv_close);
    }

    // ---- helpers ----

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        AppTesting.step(Duration.ZERO); // lets ButterKnife's click debouncing re-arm
        // Screens already destroyed, such as ones the test finished, are skipped. The others are
        // taken through pause, stop and destroy in lifecycle order.
        for (ActivityController<? extends Activity> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /**
     * On a fresh backend, signs the user in, gets the game a live room (a unit allotted to the match
     * first for a match game) and starts VideoLiveActivity with the game's live status and the game,
     * as the game lists do.
     */
    static VideoLiveActivity open(String gameId, String matchId, String mobile, String password) {
        // A fresh server is started for every call, so earlier rooms, allotments and events never
        // carry over.
        BackendServer server = AppTesting.freshServer();
        SharedPreferences.Editor urls = RuntimeEnvironment.getApplication().getSharedPreferences("urls", 0).edit();
        for (Map.Entry<String, String> url : server.urls().entrySet()) {
            urls.putString(url.getKey(), url.getValue());
        }
        // The urls are committed before AppConfig is forgotten through AppTesting, so whatever is
        // read next comes from this server's map.
        urls.commit();
        AppTesting.forget(app.base.intercept.AppConfig.class);
        AppTesting.signIn(mobile, password);
        if (matchId != null) {
            // A match game needs one unit of the match's quota before its room can be created, so
            // one is allotted first.
            call("AddBMUserMatchLiveAccount.json", "matchId=" + matchId + "&amount=1");
        }
        // The room is created as a match game (asMatchGame=1) when a match id is given, and as a
        // standalone game (0) otherwise.
        call("CreateBMGameLiveBroadcastRoom.json", "gameId=" + gameId + "&asMatchGame=" + (matchId == null ? "0" : "1"));
        return start(gameId, matchId);
    }

    /** Starts VideoLiveActivity on the game's live status as the server has it now. */
    static VideoLiveActivity start(String gameId, String matchId) {
        String asMatch = matchId == null ? "0" : "1";
        // The live status is read as the server has it at this moment, so calling start after
        // other requests picks up their effect.
        JsonObject status = call("GetBMGameLiveStatus.json", "gameId=" + gameId + "&asMatchGame=" + asMatch);
        // Parcelled, as the system hands the extras to the started activity.
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(status, GameLiveInfo.class).writeToParcel(parcel, 0);
        // Rewinds the parcel, so createFromParcel reads from the first written field and not from
        // the end.
        parcel.setDataPosition(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveActivity.class)
                .putExtra("gameLiveInfo", GameLiveInfo.CREATOR.createFromParcel(parcel));
        if (matchId != null) { // the match's game list passes the tapped game too
            JsonObject round = call("GetBMGamesByBMMatchId.json", "matchId=" + matchId);
            // A status of type "game" is looked up in the round's "games" array; any other type is
            // looked up in "activities". If no id matches, no gameInfo extra is added.
            for (com.google.gson.JsonElement game : round.getAsJsonArray(status.get("type").getAsString().equals("game") ? "games" : "activities")) {
                if (gameId.equals(game.getAsJsonObject().get("id").getAsString())) {
                    intent.putExtra("gameInfo", new Gson().fromJson(game, GameInfoBean.class));
                }
            }
        }
        ActivityController<? extends Activity> screen = AppTesting.start(intent);
        opened.add(screen);
        VideoLiveActivity live = (VideoLiveActivity) screen.get();
        // Lets 100 ms of app time run, so the screen's first work after starting has run before
        // the caller looks.
        AppTesting.step(Duration.ofMillis(100));
        return live;
    }

    /** A request to the backend stand-in as the signed-in user; its reply's data. */
    static JsonObject call(String name, String query) {
        JsonObject reply = reply(name, query);
        // Fails with the whole reply as the message unless the code is 200, then returns only
        // messages.data.
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.getAsJsonObject("messages").getAsJsonObject("data");
    }

    static JsonObject reply(String name, String query) {
        // Uses the stored session id, or an empty passport when none is stored. The query is
        // appended as given without encoding, so callers pass plain ids. An IOException becomes a
        // test failure.
        String passport = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("sessionid", "");
        try (InputStream in = new URL(AppTesting.server().baseUrl() + "api/content/phone/" + name + "?passport=" + passport + "&" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static LiveBaseFragment fragment(VideoLiveActivity live) {
        // The sport's fragment sits in fl_container, and every one of them is cast to
        // LiveBaseFragment.
        return (LiveBaseFragment) live.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Starts the push (the on-site preparation done), gives each team a uniform colour and begins the
     * game, each step once the screen has the server's reply to the one before.
     */
    static void pushPickUniformsAndBegin(VideoLiveActivity live) {
        // Left and right teams get grid positions 0 and 1, so the two uniforms differ.
        push(live);
        click(live.findViewById(R.id.iv_left_team_uniform));
        pickUniform(0);
        click(live.findViewById(R.id.iv_right_team_uniform));
        pickUniform(1);
        begin(live);
    }

    /** Starts the push, once the server has the on-site preparation done. */
    static void push(VideoLiveActivity live) {
        click(AppTesting.waitForVisibleText(live, "开始直播", Duration.ofSeconds(5)));
        // The push counts as started once the server's clock reports the preparation done, that is
        // a positive prepareDone.
        until(() -> game(live).getClock().getPrepareDone() > 0);
    }

    /** Begins the game, once the server has it running. */
    static void begin(VideoLiveActivity live) {
        click(live.findViewById(R.id.tv_game_begin));
        // The game counts as begun once the clock status the fragment last received is "running".
        until(() -> "running".equals(game(live).getClock().getStatus()));
    }

    /** Where the screen pushes its stream, once the camera has opened. */
    static String pushAddress(VideoLiveActivity live) {
        // The private rtmpSender field and its address are read by reflection, waiting until both
        // are set.
        until(() -> ReflectionHelpers.getField(fragment(live), "rtmpSender") != null
                && ((RtmpSender) ReflectionHelpers.getField(fragment(live), "rtmpSender")).getAddress() != null);
        return ((RtmpSender) ReflectionHelpers.getField(fragment(live), "rtmpSender")).getAddress();
    }

    /** The game as the live screen last had it from the server. */
    static GameLiveInfo game(VideoLiveActivity live) {
        // Reads the fragment's private gameLiveInfo field, which holds the server's latest reply,
        // so waits on it follow the server and not the views.
        return ReflectionHelpers.getField(fragment(live), "gameLiveInfo");
    }

    static void pickUniform(int position) {
        // Works on the latest dialog, which is the colour picker the uniform button just opened,
        // and uses its first GridView.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = AppTesting.views(dialog, GridView.class).get(0);
        // The grid is measured and laid out at 1000 by 1000 so getChildAt has a view to click at
        // the position.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        grid.performItemClick(grid.getChildAt(position), position, position);
        click(dialog.findViewById(R.id.color_select_done));
    }

    /** The button of the popup menu in front that reads exactly this. */
    static TextView popupText(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup must be showing; the label is matched exactly, so "+3" does not also match a
        // longer label.
        return exactText(popup.getContentView(), text);
    }

    static TextView eventRow(VideoLiveActivity live, String text) {
        RecyclerView list = live.findViewById(R.id.recycler_view);
        TextView[] row = new TextView[1];
        // Each poll measures and lays the list out again so newly added events get bound rows. The
        // one-element array carries the found view out of the lambda.
        until(() -> {
            list.measure(1000, 1000);
            list.layout(0, 0, 1000, 1000);
            row[0] = AppTesting.findText(list, text);
            return row[0] != null;
        });
        return row[0];
    }
}
