/*
 * Posts requests straight through HttpUtil.postAsync to the passport and content base URLs from
 * AppConfig, with no screen involved, and steps queued work until the Reply callback marks itself
 * done. One test checks that a wrong password and a wrong SMS code come back as failures carrying
 * the server's message. The other reads the live-broadcast balance before and after creating
 * rooms, showing that one unit is taken per room and that a room is refused at zero without
 * changing the balance.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLoginResultData;
import cn.solnoto.match.testing.AppTesting;
import okhttp3.Call;
import server.BackendServer;

/**
 * The backend rules the jobs rest on, asked through the app's own HttpUtil and settings: a wrong password
 * or code is refused with the server's message, and a live room takes one unit of quota, none at zero.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        HttpUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithTheServersMessage() {
        Map<String, Object> login = new HashMap<>();
        login.put("username", "13800000001");
        login.put("password", "wrong");
        Reply<BMLoginResultData> reply = post(passport() + "login.do", login, BMLoginResultData.class);
        assertNull(reply.data);
        assertEquals("手机号或密码错误", reply.error.getMessage());

        Map<String, Object> send = new HashMap<>();
        send.put("action", "sendFastBindCode");
        send.put("mobile", "13900000009");
        assertNull(post(passport() + "registerMobile.do", send, JsonObject.class).error);
        Map<String, Object> bind = new HashMap<>(send);
        bind.put("action", "fastBind");
        // Chooses a code certain to differ from the one the server last sent: if it sent "0000"
        // the test uses "1111", otherwise "0000".
        bind.put("sendCode", server.lastCode("13900000009").equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", post(passport() + "registerMobile.do", bind, BMLoginResultData.class).error.getMessage());
    }

    @Test
    public void liveRoomUsesOneUnitAndIsRefusedAtZero() {
        String passport = server.login("13800000002", "pass5678");
        // This seeded account starts with one unit, so the first room takes the balance to zero.
        assertEquals(1, balanceLeft(passport));

        Map<String, Object> room = new HashMap<>();
        room.put("passport", passport);
        room.put("gameId", "g12");
        assertNull(post(content() + "CreateBMGameLiveBroadcastRoom.json", room, JsonObject.class).error);
        assertEquals(0, balanceLeft(passport));

        room.put("gameId", "g2");
        room.put("asMatchGame", "0");
        // The refusal arrives through onFailure, so error carries the server's message and the
        // balance stays at 0.
        Reply<JsonObject> refused = post(content() + "CreateBMGameLiveBroadcastRoom.json", room, JsonObject.class);
        assertEquals("没有可用的直播场次，请先购买", refused.error.getMessage());
        assertEquals(0, balanceLeft(passport));
    }

    /**
     * Reads the "balance" field of the account info; a failed call leaves data null, and info.get
     * then throws NullPointerException.
     */
    private int balanceLeft(String passport) {
        Map<String, Object> params = new HashMap<>();
        params.put("passport", passport);
        JsonObject info = post(content() + "GetBMGameLiveAccountInfo.json", params, JsonObject.class).data;
        return info.get("balance").getAsInt();
    }

    private static String passport() {
        return app.base.intercept.AppConfig.getInstance().getPassportUrl();
    }

    private static String content() {
        return app.base.intercept.AppConfig.getInstance().getMatchAdminApiUrl();
    }

    /**
     * Turns the asynchronous call into a blocking one: it steps queued work for up to 5 seconds of
     * wall time until either callback sets done, then fails naming the URL if neither did.
     */
    private static <T> Reply<T> post(String url, Map<String, Object> params, Class<T> type) {
        Reply<T> reply = new Reply<>();
        HttpUtil.postAsync(url, params, type, reply);
        long end = System.currentTimeMillis() + 5000;
        while (!reply.done && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ZERO);
        }
        assertTrue("no reply from " + url, reply.done);
        return reply;
    }

    /**
     * onResponse fills data and onFailure fills error; both set done, which is the flag post
     * polls.
     */
    private static final class Reply<T> implements HttpUtil.SkyCallback<T> {
        T data;
        BMError error;
        boolean done;

        @Override
        public void onResponse(Call call, T result) {
            data = result;
            done = true;
        }

        @Override
        public void onFailure(Call call, BMError e, T result) {
            error = e;
            done = true;
        }
    }
}
