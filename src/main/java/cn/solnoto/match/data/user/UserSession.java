/*
 * Static facade over the "user" SharedPreferences file. Every getter reads the file afresh and
 * every setter commits one key at once. Being signed in is marked only by a non-empty sessionid,
 * and resetUser clears everything except mobile.
 */
package cn.solnoto.match.data.user;

import android.accounts.Account;
import android.content.SharedPreferences;

import app.ui.SkyApplication;

import cn.solnoto.bmbase.model.BMUser;

/**
 * Generation M's signed-in account. It is kept in the same "user" settings, under the same keys, as
 * app.util.AccountManager keeps generation N's, so both generations see one signed-in user. The
 * account whose values are set is the one added last.
 */
public final class UserSession {

    /**
     * Used only to rebuild an Account from the stored name; only the name itself is saved.
     */
    private static final String ACCOUNT_TYPE = "cn.solnoto.match";

    private UserSession() {
    }

    /**
     * Mode 0 is MODE_PRIVATE, so the file is private to the app.
     */
    private static SharedPreferences prefs() {
        return SkyApplication.instance.getSharedPreferences("user", 0);
    }

    private static void put(String key, String value) {
        // commit writes synchronously on the calling thread, so a getter called right after sees
        // the new value.
        prefs().edit().putString(key, value).commit();
    }

    /** Makes the account the signed-in one. */
    public static void addAccount(Account account) {
        put("account", account.name);
    }

    /** The signed-in account, or null. */
    public static Account getAccount() {
        // An empty stored name, including one never set, means there is no account.
        String name = prefs().getString("account", "");
        return name.isEmpty() ? null : new Account(name, ACCOUNT_TYPE);
    }

    public static void setPassword(Account account, String password) {
        put("password", password);
    }

    public static void setNickName(Account account, String nickName) {
        put("nickName", nickName);
    }

    public static void setUserId(Account account, String userId) {
        put("userid", userId);
    }

    public static void setSessionId(Account account, String sessionId) {
        put("sessionid", sessionId);
    }

    public static void setMobile(Account account, String mobile) {
        put("mobile", mobile);
    }

    public static void setAvatar(Account account, String avatar) {
        put("avatar", avatar);
    }

    /** The session id, which requests send as "passport". */
    public static String getPassport() {
        // Empty when signed out, which is exactly what isLogin tests.
        return prefs().getString("sessionid", "");
    }

    public static String getUserId() {
        return prefs().getString("userid", "");
    }

    public static String getLoginName() {
        return prefs().getString("mobile", "");
    }

    public static String getNickName() {
        return prefs().getString("nickName", "");
    }

    public static String getAvatar() {
        return prefs().getString("avatar", "");
    }

    /** Signs out: forgets the session and the user, keeping only the login name to offer next time. */
    public static void resetUser(String loginName) {
        // The editor applies clear before any put in the same commit, whatever the call order. So
        // mobile survives while account, sessionid, userid, nickName and avatar are removed;
        // afterwards getAccount returns null and isLogin returns false.
        prefs().edit().clear().putString("mobile", loginName).commit();
    }

    public static boolean isLogin() {
        // Only the session id counts: a stored userid without a session still reads as signed out.
        return !getPassport().isEmpty();
    }

    /** The signed-in user as far as it is kept here, or null when nobody is signed in. */
    public static BMUser getUser() {
        // Keys on userid rather than the session, so getUser and isLogin disagree when only one of
        // those two keys is stored.
        if (getUserId().isEmpty()) {
            return null;
        }
        BMUser user = new BMUser();
        user.setId(getUserId());
        user.setNickName(prefs().getString("nickName", ""));
        user.setMobile(getLoginName());
        user.setAvatar(prefs().getString("avatar", ""));
        return user;
    }
}
