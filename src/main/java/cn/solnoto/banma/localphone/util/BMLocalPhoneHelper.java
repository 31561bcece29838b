/*
 * Static wrappers over OneTapAuth: an environment check and a token request, both answering
 * through the given listener, and closing the login page.
 */
package cn.solnoto.banma.localphone.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.mobile.auth.gatewayauth.OneTapAuth;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * One-tap login through the number-auth SDK: the environment check, the token request with the login
 * page's extra view, and closing that page.
 */
public class BMLocalPhoneHelper {

    /**
     * Set by init; getLocalPhoneLoginToken calls init itself when the flag is still false.
     */
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void checkEnvAvailable(TokenResultListener listener) {
        OneTapAuth.checkEnv(listener);
    }

    public static void getLocalPhoneLoginToken(Activity activity, RelativeLayout exportView, TokenResultListener listener) {
        if (!initialized) {
            init();
        }
        OneTapAuth.requestToken(listener);
    }

    public static void quitLoginPage() {
        OneTapAuth.quit();
    }
}
