/*
 * Holds one process-wide account state, a user profile plus a passport session, which is loaded
 * from the "user" SharedPreferences when getInstance first runs and written back by saveToPrefs.
 * QQ or WeChat login posts third-party tokens to the passport proxy, then either re-checks an
 * existing session through checkSso or applies the result and fetches the full profile. Every
 * server response carrying a user goes through updateFromResult, which merges logins, persists
 * everything and records the logOn flag. Logout clears memory and the whole prefs file only after
 * the server answers. HttpUtil callbacks change the fields directly, with no locking.
 */
package app.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.base.intercept.AppConfig;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMLoginResultData;
import cn.solnoto.bmbase.model.BMSession;
import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.bmbase.model.Login;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.ui.SkyApplication;

import app.util2.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AccountManager {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String CLIENT_TYPE = "sportsclub";
    /**
     * Created lazily by getInstance; because the constructor reads preferences,
     * SkyApplication.instance must already be set before the first call.
     */
    private static AccountManager instance = null;
    private BMUser user = null;
    private BMSession session = null;

    private AccountManager() {
        this.loadFromPrefs();
    }

    /**
     * Checks and assigns instance without any locking, so the first call decides the state that
     * every later caller shares.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * Keys that are absent fall back to "" or 0, so a fresh install still gets non-null user and
     * session objects whose ids are blank, and isLoggedIn reports false.
     */
    private void loadFromPrefs() {
        this.user = new BMUser();
        this.session = new BMSession();
        SharedPreferences pref = SkyApplication.instance.getSharedPreferences("user", 0);
        this.user.setId(pref.getString("userid", ""));
        this.user.setNickName(pref.getString("nickName", ""));
        this.user.setGender(pref.getString("gender", ""));
        this.user.setProfile(pref.getString("profile", ""));
        this.user.setProfileThumb(pref.getString("profileThumb", ""));
        this.user.setBmBirthday(pref.getString("bmBirthday", ""));
        this.user.setMobile(pref.getString("mobile", ""));
        this.user.setPosition(pref.getString("position", ""));
        this.user.setLocation(pref.getString("location", ""));
        this.user.setHigh(pref.getString("high", ""));
        this.user.setContactNumber(pref.getString("contactNumber", ""));
        this.user.setTag(pref.getString("tag", ""));
        this.user.setWeight(pref.getString("weight", ""));
        this.user.setSportType(pref.getString("sportType", ""));
        this.user.setBmTrueName(pref.getString("bmTrueName", ""));
        this.user.setBmEmail(pref.getString("bmEmail", ""));
        this.user.setIDCardNumber(pref.getString("IDCardNumber", ""));
        this.user.setIDCardPhotoA(pref.getString("IDCardPhotoA", ""));
        this.user.setIDCardPhotoB(pref.getString("IDCardPhotoB", ""));
        this.user.setPhoto(pref.getString("photo", ""));
        this.user.setIsIDCardNumberPass(pref.getInt("isIDCardNumberPass", 0));
        this.user.setIsIDCardPhotoPass(pref.getInt("isIDCardPhotoPass", 0));
        this.user.setIsPhotoPass(pref.getInt("isPhotoPass", 0));
        this.user.setNeedBindMobile(pref.getInt("needBindMobile", 0));
        // saveToPrefs stores logins as a JSON array; the TypeToken keeps Login as the element
        // type. Gson returns null for an empty string, so logins stays null until a save has
        // happened.
        this.user.setLogins((ArrayList) (new Gson()).fromJson(pref.getString("logins", ""), (new TypeToken<ArrayList<Login>>() {
        }).getType()));
        this.session.setId(pref.getString("sessionid", ""));
    }

    /**
     * Returns true only when the current user has a login entry whose type is "mobile". A null
     * user or a null logins list gives false.
     */
    public static boolean hasMobileLogin() {
        BMUser user = getInstance().getUser();
        boolean hasLogin = false;
        boolean isMobile = false;
        if (user != null && user.getLogins() != null) {
            Iterator iterator = user.getLogins().iterator();

            while (iterator.hasNext()) {
                Login login = (Login) iterator.next();
                if (login.getType().equals("mobile")) {
                    hasLogin = true;
                    isMobile = true;
                }
            }
        }

        if (hasLogin) {
            return isMobile;
        } else {
            return false;
        }
    }

    /**
     * These static accessors let the anonymous HttpUtil callbacks reach the private fields; each
     * setter returns the value it assigned.
     */
    public static BMUser getUserOf(AccountManager am) {
        return am.user;
    }

    public static BMUser setUserOf(AccountManager am, BMUser user) {
        return am.user = user;
    }

    public static BMSession getSessionOf(AccountManager am) {
        return am.session;
    }

    public static BMSession setSessionOf(AccountManager am, BMSession session) {
        return am.session = session;
    }

    public static void applyLoginResult(AccountManager accountManager, BMLoginResultData data) {
        accountManager.updateFromResult(data);
    }

    /**
     * Blank values are skipped, so the server keeps its stored value. A value of "|" is put as the
     * literal "|", which means both branches store the value unchanged.
     */
    private void putIfNotEmpty(Map<String, Object> params, String name, String value) {
        if (!ValidateUtil.isBlank(value)) {
            if ("|".equals(value)) {
                params.put(name, "|");
            } else {
                params.put(name, value);
            }
        }

    }

    /**
     * When the response user has no logins and a local user exists, the old logins and device
     * tokens are carried onto the new user object, so a profile response without logins doesn't
     * erase them. The session is replaced only if the response carries one. saveErrorMsg then
     * receives "1" only when logOn is exactly "1"; null, "" or "0" give "0".
     */
    private void updateFromResult(BMLoginResultData result) {
        ArrayList logins;
        if (result.getUser().getLogins() == null && this.user != null) {
            logins = this.user.getLogins();
            result.getUser().setDeviceTokens(this.user.getDeviceTokens());
            this.user = result.getUser();
            this.user.setLogins(logins);
        } else {
            this.user = result.getUser();
        }

        if (result.getSession() != null) {
            this.session = result.getSession();
        }

        this.saveToPrefs();
        AppPrefs.getInstance().saveErrorMsg(!ValidateUtil.isBlank(this.user.getLogOn()) && this.user.getLogOn().equals("1") ? "1" : "0");
    }

    /**
     * loginType 0 selects loginQQ.do and 1 selects loginWX.do; these are the same values as
     * STATE_IDLE and STATE_ACTIVE. Any other value posts to the bare proxy URL.
     */
    public void login(int loginType, String openId, String accessToken, String unionId, String clientId, final AccountManager.LoginListener listener) {
        String url = AppConfig.getInstance().getPassportProxy();
        if (loginType == 0) {
            url = url + "loginQQ.do";
        } else if (loginType == 1) {
            url = url + "loginWX.do";
        }

        HashMap params = new HashMap();
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        params.put("clientId", clientId);
        params.put("clientType", "sportsclub");
        // With a live session, link=true and the current passport are sent so the third-party
        // account is attached to the signed-in user, not a new one.
        if (this.session != null && !ValidateUtil.isBlank(this.session.getId())) {
            params.put("link", "true");
            params.put("passport", this.session.getId());
        }

        if (!ValidateUtil.isBlank(unionId)) {
            params.put("unionId", unionId);
        }

        // The remember parameter is always sent as "365".
        params.put("remember", "365");
        HttpUtil.postAsync(url, params, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onResponse(okhttp3.Call call, BMLoginResultData data) {
                // If a session id already exists, the response data is not applied here; checkSso
                // refreshes nickname, logins and tokens instead, and success is reported with
                // true.
                if (AccountManager.getSessionOf(AccountManager.this) != null && !ValidateUtil.isBlank(AccountManager.getSessionOf(AccountManager.this).getId())) {
                    AccountManager.this.checkSso(new AccountManager.LoginListener() {
                        @Override
                        public void onLoginFailure(String msg) {
                            listener.onLoginFailure(msg);
                        }

                        @Override
                        public void onLoginSuccess(boolean shouldBindMobile) {
                            listener.onLoginSuccess(true);
                        }
                    });
                } else {
                    AccountManager.applyLoginResult(AccountManager.this, data);
                    // Passes invalidate=true, so if the profile fetch fails the newly obtained
                    // session is dropped from memory.
                    AccountManager.this.fetchProfile(listener, true);
                }

            }

            @Override
            public void onFailure(okhttp3.Call call, BMError error, BMLoginResultData cacheData) {
                if (listener != null) {
                    listener.onLoginFailure(error.getMessage());
                }

            }
        });
    }

    public BMSession getSession() {
        return this.session;
    }

    public BMUser getUser() {
        return this.user;
    }

    /**
     * Same fetch as after login, but invalidate is false, so a failed refresh keeps the current
     * session.
     */
    public void refreshProfile(final AccountManager.LoginListener listener) {
        this.fetchProfile(listener, false);
    }

    /**
     * Requires session to be non-null, because its id is put straight into the query string
     * without encoding. A successful response goes through updateFromResult, so it is persisted,
     * and the listener gets false.
     */
    public void fetchProfile(final AccountManager.LoginListener listener, final boolean invalidate) {
        HttpUtil.getAsync(AppConfig.getInstance().getPassportProxy() + "getProfile.do?&passport=" + this.session.getId(), null, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onResponse(okhttp3.Call call, BMLoginResultData response) {
                AccountManager.applyLoginResult(AccountManager.this, response);
                if (listener != null) {
                    listener.onLoginSuccess(false);
                }

            }

            @Override
            public void onFailure(okhttp3.Call call, BMError error, BMLoginResultData cacheData) {
                // Only the in-memory session is cleared; the stored sessionid stays in preferences
                // until the next saveToPrefs.
                if (invalidate) {
                    AccountManager.setSessionOf(AccountManager.this, null);
                }

                if (listener != null) {
                    listener.onLoginFailure(error.getMessage());
                }

            }
        });
    }

    /**
     * Returns true when needBindMobile is 0 or negative. Otherwise it scans logins and returns
     * true at the first "mobile" entry, and false if none exists. With needBindMobile above 0,
     * user and its logins must be non-null.
     */
    public final boolean isMobileBindingComplete() {
        if (this.user.getNeedBindMobile() <= 0) {
            return true;
        } else {
            Iterator iterator = this.user.getLogins().iterator();

            Login login;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                login = (Login) iterator.next();
            } while (!login.getType().equals("mobile"));

            return true;
        }
    }

    /**
     * Both ids must be non-blank. A session created by setSessionId without a stored user id still
     * counts as logged out.
     */
    public boolean isLoggedIn() {
        return this.session != null && !ValidateUtil.isBlank(this.session.getId()) && this.user != null && !ValidateUtil.isBlank(this.user.getId());
    }

    /**
     * When isLoggedIn is false, the callback gets onResponse at once and no request is sent. This
     * call uses getPassportUrl, not the proxy used by the other requests.
     */
    public final void logout(final HttpUtil.SkyCallback callback) {
        if (this.isLoggedIn()) {
            String url = AppConfig.getInstance().getPassportUrl() + "logout.do?";
            url = url + "passport=" + this.session.getId();
            HttpUtil.getAsync(url, null, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
                @Override
                public void onResponse(okhttp3.Call call, JsonObject response) {
                    AccountManager.this.user = null;
                    AccountManager.this.session = null;
                    SkyApplication.instance.getSharedPreferences("user", 0).edit().clear().commit();
                    callback.onResponse(null, null);
                }

                @Override
                public void onFailure(okhttp3.Call call, BMError error, JsonObject cacheData) {
                    callback.onFailure(null, error, null);
                }
            });
        } else {
            callback.onResponse(null, null);
        }

    }

    /**
     * Runs only when session and its id are non-null; otherwise the listener is never called. A
     * response without a "session" key is reported as the failure "userlogin".
     */
    public final void checkSso(final AccountManager.LoginListener listener) {
        if (this.session != null && this.session.getId() != null) {
            HttpUtil.getAsync(AppConfig.getInstance().getPassportProxy() + "checkSSO.do?passport=" + this.session.getId(), null, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
                @Override
                public void onResponse(okhttp3.Call call, JsonObject response) {
                    if (response.has("session")) {
                        // Only nickname, logins and device tokens are copied onto the existing
                        // user, and any session in the response is not stored. The result is
                        // persisted before the listener hears success.
                        BMUser u = (new Gson()).fromJson(response.get("user"), BMUser.class);
                        AccountManager.getUserOf(AccountManager.this).setNickName(u.getNickName());
                        AccountManager.getUserOf(AccountManager.this).setLogins(u.getLogins());
                        AccountManager.getUserOf(AccountManager.this).setDeviceTokens(u.getDeviceTokens());
                        AccountManager.this.saveToPrefs();
                        listener.onLoginSuccess(false);
                    } else {
                        listener.onLoginFailure("userlogin");
                    }

                }

                @Override
                public void onFailure(okhttp3.Call call, BMError error, JsonObject cacheData) {
                    listener.onLoginFailure(error.getMessage());
                }
            });
        }

    }

    /**
     * Requires both user and session to be non-null. commit writes synchronously, so preferences
     * are on disk before the caller continues.
     */
    public final void saveToPrefs() {
        Editor editor = SkyApplication.instance.getSharedPreferences("user", 0).edit();
        editor.putString("userid", this.user.getId());
        editor.putString("nickName", this.user.getNickName());
        editor.putString("gender", this.user.getGender());
        editor.putString("profile", this.user.getProfile());
        editor.putString("profileThumb", this.user.getProfileThumb());
        editor.putString("bmBirthday", this.user.getBmBirthday());
        editor.putString("mobile", this.user.getMobile());
        editor.putString("position", this.user.getPosition());
        editor.putString("location", this.user.getLocation());
        editor.putString("high", this.user.getHigh());
        editor.putString("contactNumber", this.user.getContactNumber());
        editor.putString("sessionid", this.session.getId());
        editor.putString("logins", (new Gson()).toJson(this.user.getLogins()));
        editor.putString("tag", this.user.getTag());
        editor.putString("weight", this.user.getWeight());
        editor.putString("sportType", this.user.getSportType());
        editor.putString("IDCardPhotoA", this.user.getIDCardPhotoA());
        editor.putString("IDCardPhotoB", this.user.getIDCardPhotoB());
        editor.putString("IDCardNumber", this.user.getIDCardNumber());
        editor.putString("bmTrueName", this.user.getBmTrueName());
        editor.putString("bmEmail", this.user.getBmEmail());
        editor.putString("photo", this.user.getPhoto());
        editor.putString("logOn", this.user.getLogOn());
        editor.putInt("isIDCardNumberPass", this.user.getIsIDCardNumberPass());
        editor.putInt("isIDCardPhotoPass", this.user.getIsIDCardPhotoPass());
        editor.putInt("isPhotoPass", this.user.getIsPhotoPass());
        editor.putInt("needBindMobile", this.user.getNeedBindMobile());
        editor.commit();
    }

    /**
     * Neither setter persists anything; call saveToPrefs to keep the change across restarts.
     */
    public void setSession(BMSession session) {
        this.session = session;
    }

    /**
     * Creates an empty session on first use, so callers can set just an id without building a
     * BMSession.
     */
    public void setSessionId(String sessionId) {
        if (this.session == null) {
            this.session = new BMSession();
        }

        this.session.setId(sessionId);
    }

    public void setUser(BMUser user) {
        this.user = user;
    }

    /**
     * Requires a non-null session. Most string fields are sent only when non-blank, so a blank
     * value cannot clear a field on the server. sportType and the three pass flags are always
     * sent, the flags as decimal strings (for example 0 becomes "0").
     */
    public void updateProfile(BMUser user, final ProfileCallback callback) {
        String url = AppConfig.getInstance().getPassportProxy() + "updateProfile.do";
        HashMap params = new HashMap();
        params.put("id", user.getId());
        params.put("passport", this.session.getId());
        if (!ValidateUtil.isBlank(user.getProfile())) {
            params.put("profile", user.getProfile());
        }

        if (!ValidateUtil.isBlank(user.getNickName())) {
            params.put("nickName", user.getNickName());
        }

        if (!ValidateUtil.isBlank(user.getHigh())) {
            params.put("high", user.getHigh());
        }

        if (!ValidateUtil.isBlank(user.getPosition())) {
            params.put("position", user.getPosition());
        }

        if (!ValidateUtil.isBlank(user.getLocation())) {
            params.put("location", user.getLocation());
        }

        if (!ValidateUtil.isBlank(user.getGender())) {
            params.put("gender", user.getGender());
        }

        if (!ValidateUtil.isBlank(user.getTag())) {
            params.put("tag", user.getTag());
        }

        if (!ValidateUtil.isBlank(user.getWeight())) {
            params.put("weight", user.getWeight());
        }

        if (!ValidateUtil.isBlank(user.getBmBirthday())) {
            // The birthday goes through DateUtils.formatServerTime with the pattern "yyyy-MM-dd"
            // before sending.
            params.put("bmBirthday", DateUtils.formatServerTime(user.getBmBirthday(), "yyyy-MM-dd"));
        }

        if (!ValidateUtil.isBlank(user.getHeavyFoot())) {
            params.put("heavyFoot", user.getHeavyFoot());
        }

        this.putIfNotEmpty(params, "IDCardNumber", user.getIDCardNumber());
        this.putIfNotEmpty(params, "IDCardPhotoA", user.getIDCardPhotoA());
        this.putIfNotEmpty(params, "IDCardPhotoB", user.getIDCardPhotoB());
        this.putIfNotEmpty(params, "bmEmail", user.getBmEmail());
        this.putIfNotEmpty(params, "sportAge", user.getSportAge());
        this.putIfNotEmpty(params, "mobile", user.getMobile());
        this.putIfNotEmpty(params, "contactNumber", user.getContactNumber());
        this.putIfNotEmpty(params, "bmTrueName", user.getBmTrueName());
        this.putIfNotEmpty(params, "photo", user.getPhoto());
        // heavyFoot was already put above when non-blank; this call writes the same key with the
        // same value again.
        this.putIfNotEmpty(params, "heavyFoot", user.getHeavyFoot());
        params.put("sportType", user.getSportType());
        params.put("isIDCardPhotoPass", String.valueOf(user.getIsIDCardPhotoPass()));
        params.put("isPhotoPass", String.valueOf(user.getIsPhotoPass()));
        params.put("isIDCardNumberPass", String.valueOf(user.getIsIDCardNumberPass()));
        HttpUtil.postAsync(url, params, BMLoginResultData.class, new HttpUtil.SkyCallback<BMLoginResultData>() {
            @Override
            public void onResponse(okhttp3.Call call, BMLoginResultData response) {
                // The response is merged and persisted by updateFromResult before success is
                // reported. callback is only null-checked on the failure path, so it must be
                // non-null for success.
                AccountManager.this.updateFromResult(response);
                callback.onUpdateSuccess();
            }

            @Override
            public void onFailure(okhttp3.Call call, BMError error, BMLoginResultData cacheData) {
                if (callback != null) {
                    callback.onUpdateFailure(error.getMessage());
                }

            }
        });
    }

    public interface ProfileCallback {
        void onUpdateSuccess();

        void onUpdateFailure(String message);
    }

    /**
     * login compares its loginType argument against the literals 0 and 1, which equal the first
     * two constants here.
     */
    public interface LoginType {
        int STATE_IDLE = 0;
        int STATE_ACTIVE = 1;
        int STATE_DONE = 2;
    }

    /**
     * login reports onLoginSuccess(true) after checkSso succeeds and false after a profile fetch,
     * and checkSso alone reports false.
     */
    public interface LoginListener {
        void onLoginSuccess(boolean isBound);

        void onLoginFailure(String message);
    }
}
