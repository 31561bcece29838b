/*
 * Carries the server's error code next to the message, so Volley error handlers can branch on it.
 * code is final and set only by the constructor.
 */
package cn.solnoto.match.account.model;

import com.android.volley.VolleyError;

/**
 * A request that the server answered with an error: the message to show and the server's error code.
 */
public class BMVolleryError extends VolleyError {

    public final String code;

    public BMVolleryError(String message, String code) {
        super(message);
        this.code = code;
    }
}
