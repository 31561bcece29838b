package cn.solnoto.match.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.contract.LoginAccountDetailContract;
import cn.solnoto.match.mvp.contract.SetPasswordContract;
import cn.solnoto.match.mvp.contract.SplashContract;
import cn.solnoto.match.mvp.model.LoginAccountDetailModel;
import cn.solnoto.match.mvp.model.SetPasswordModel;
import cn.solnoto.match.mvp.model.SplashModel;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.testing.AppTesting;
import server.BackendServer;

/**
 * Generation M's account presenters over their models, the app's Retrofit services and the backend
 * stand-in, as the screens' components join them: the session check, sign-in by code and by
 * password, registration, and what each keeps of the session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {

    private static final String MOBILE = "13800000001";
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private AppComponent component;
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTesting.pointAtServer();
        app = RuntimeEnvironment.getApplication();
        component = ((App) app).getAppComponent();
    }

    private void await(String call) {
        long end = System.currentTimeMillis() + 10_000;
        while (!calls.contains(call) && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ZERO);
        }
        assertTrue(call + " in " + calls, calls.contains(call));
    }

    private Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private SplashPresenter splash() {
        return new SplashPresenter(new SplashModel(component.repositoryManager(), component.gson(), app),
                new SplashContract.SplashView() {
                    public void navigateToMain() { calls.add("main"); }
                    public void navigateToLogin() { calls.add("login"); }
                    public void showMessage(String message) { }
                }, component.rxErrorHandler(), app, component.imageLoader(), component.appManager());
    }

    private LoginAccountDetailPresenter login() {
        return new LoginAccountDetailPresenter(new LoginAccountDetailModel(component.repositoryManager(), component.gson(), app),
                new LoginAccountDetailContract.View() {
                    public void navigateToMain() { calls.add("main"); }
                    public void navigateToSetPassword() { calls.add("setPassword"); }
                    public void showMessage(String message) { }
                }, component.rxErrorHandler(), app, component.imageLoader(), component.appManager());
    }

    @Test
    public void splashChecksTheStoredSessionThenLoadsTheProfile() {
        AppTesting.signInSeededUser();
        splash().checkLogin(ApiConfig.getInstance().getSsoUrl() + "checkSSO.do?", UserSession.getPassport());
        await("main");

        calls.clear();
        splash().checkLogin(ApiConfig.getInstance().getSsoUrl() + "checkSSO.do?", "ended-session");
        await("login");
    }

    @Test
    public void passwordSignInKeepsTheSessionAndAWrongPasswordDoesNot() {
        String url = ApiConfig.getInstance().getMobileBaseUrl() + "login.do?";
        login().login2(params("username", MOBILE, "password", "wrong-one", "remember", "365"), url);
        AppTesting.waitForToast("手机号或密码错误", Duration.ofSeconds(10));
        assertFalse(UserSession.isLogin());

        login().login2(params("username", MOBILE, "password", "pass1234", "remember", "365"), url);
        await("main");
        assertEquals(MOBILE, UserSession.getLoginName());
        assertEquals(server.userOf(UserSession.getPassport()), UserSession.getUserId());
        assertEquals(UserSession.getUserId(), UserSession.getAccount().name);
    }

    private String awaitCode(String mobile) {
        long end = System.currentTimeMillis() + 10_000;
        while (server.lastCode(mobile) == null && System.currentTimeMillis() < end) {
            AppTesting.step(Duration.ZERO);
        }
        return server.lastCode(mobile);
    }

    @Test
    public void aNewMobileSignsInByCodeThenRegistersWithAPassword() {
        server = AppTesting.freshServer();
        String passport = ApiConfig.getInstance().getMobileBaseUrl() + "registerMobile.do?";
        String mobile = "13700000801";
        login().sendSecurityCode(params("mobile", mobile, "action", "sendFastBindCode"), passport);
        String code = awaitCode(mobile);
        login().loginWithSecurityCode(params("action", "fastBind", "loginType", "mobile", "loginName", mobile, "sendCode", code), passport);
        await("setPassword");
        assertFalse(UserSession.isLogin());

        new SetPasswordPresenter(new SetPasswordModel(component.repositoryManager(), component.gson(), app),
                new SetPasswordContract.SetPasswordView() {
                    public void onRegistered() { calls.add("registered"); }
                    public void showMessage(String message) { }
                }, component.rxErrorHandler(), app, component.imageLoader(), component.appManager())
                .register(params("loginType", "mobile", "loginName", mobile, "sendCode", code, "password", "secret77",
                        "password1", "secret77", "nickName", "新用户", "contactNumber", mobile),
                        ApiConfig.getInstance().getAccountBaseUrl() + "registerMobile.do?");
        await("registered");
        assertEquals(server.userOf(UserSession.getPassport()), UserSession.getUserId());
        assertEquals(UserSession.getUserId(), server.userOf(server.login(mobile, "secret77")));
    }
}
