/*
 * Stand-in for the Aliyun number-auth (one-tap login) SDK, which is not served here: a sign-in service that
 * asks the phone's carrier for its number. No carrier answers on this machine, so every request reports that
 * one-tap login is unavailable, and the app falls back to its own login page.
 */
package com.mobile.auth.gatewayauth;

public class OneTapAuth {

    public static final String UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"one-tap login is unavailable here\"}";

    public static void checkEnv(TokenResultListener listener) {
        listener.onTokenFailed(UNAVAILABLE);
    }

    public static void requestToken(TokenResultListener listener) {
        listener.onTokenFailed(UNAVAILABLE);
    }

    public static void quit() {
    }
}
