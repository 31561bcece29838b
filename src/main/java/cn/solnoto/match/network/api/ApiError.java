/*
 * Turns Volley failures into Android string resource ids and carries the details parsed from an
 * error response body. fromVolleyError picks the constructor. With a network response, the body is
 * decoded with the charset from its headers and parsed as JSON into code, msg, request and
 * localized_message. Without one, the original error is kept as the cause. getErrorRes maps a
 * parsed code through a static table, or sends the wrapped cause through resolveErrorRes, and
 * getErrorMessage turns the id into text through a Context.
 */
package cn.solnoto.match.network.api;

import android.content.Context;

import cn.solnoto.match.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError extends VolleyError {

    /**
     * Maps server error codes to message resources. The code -1 is reserved for a body that is not
     * valid JSON. Any code not in the table, including the default 0, resolves to the generic
     * unknown message.
     */
    private static final Map<Integer, Integer> ERROR_RES_IDS = new HashMap<>();

    static {
        // local
        ERROR_RES_IDS.put(-1, R.string.api_error_invalid_error_response);

        // general error
        ERROR_RES_IDS.put(999, R.string.api_error_unknown_v2_error);
        ERROR_RES_IDS.put(1000, R.string.api_error_need_permission);
        ERROR_RES_IDS.put(1001, R.string.api_error_uri_not_found);
        ERROR_RES_IDS.put(1002, R.string.api_error_missing_args);
        ERROR_RES_IDS.put(1003, R.string.api_error_image_too_large);
        ERROR_RES_IDS.put(1004, R.string.api_error_has_ban_word);
        ERROR_RES_IDS.put(1005, R.string.api_error_input_too_short);
        ERROR_RES_IDS.put(1006, R.string.api_error_target_not_found);
        ERROR_RES_IDS.put(1007, R.string.api_error_need_captcha);
        ERROR_RES_IDS.put(1008, R.string.api_error_image_unknown);
        ERROR_RES_IDS.put(1009, R.string.api_error_image_wrong_format);
        ERROR_RES_IDS.put(1010, R.string.api_error_image_wrong_ck);
        ERROR_RES_IDS.put(1011, R.string.api_error_image_ck_expired);
        ERROR_RES_IDS.put(1012, R.string.api_error_title_missing);
        ERROR_RES_IDS.put(1013, R.string.api_error_desc_missing);

        // token error
        ERROR_RES_IDS.put(100, R.string.api_error_token_invalid_request_scheme);
        ERROR_RES_IDS.put(101, R.string.api_error_token_invalid_request_method);
        ERROR_RES_IDS.put(102, R.string.api_error_token_access_token_is_missing);
        ERROR_RES_IDS.put(103, R.string.api_error_token_invalid_access_token);
        ERROR_RES_IDS.put(104, R.string.api_error_token_invalid_apikey);
        ERROR_RES_IDS.put(105, R.string.api_error_token_apikey_is_blocked);
        ERROR_RES_IDS.put(106, R.string.api_error_token_access_token_has_expired);
        ERROR_RES_IDS.put(107, R.string.api_error_token_invalid_request_uri);
        ERROR_RES_IDS.put(108, R.string.api_error_token_invalid_credencial1);
        ERROR_RES_IDS.put(109, R.string.api_error_token_invalid_credencial2);
        ERROR_RES_IDS.put(110, R.string.api_error_token_not_trial_user);
        ERROR_RES_IDS.put(111, R.string.api_error_token_rate_limit_exceeded1);
        ERROR_RES_IDS.put(112, R.string.api_error_token_rate_limit_exceeded2);
        ERROR_RES_IDS.put(113, R.string.api_error_token_required_parameter_is_missing);
        ERROR_RES_IDS.put(114, R.string.api_error_token_unsupported_grant_type);
        ERROR_RES_IDS.put(115, R.string.api_error_token_unsupported_response_type);
        ERROR_RES_IDS.put(116, R.string.api_error_token_client_secret_mismatch);
        ERROR_RES_IDS.put(117, R.string.api_error_token_redirect_uri_mismatch);
        ERROR_RES_IDS.put(118, R.string.api_error_token_invalid_authorization_code);
        ERROR_RES_IDS.put(119, R.string.api_error_token_invalid_refresh_token);
        ERROR_RES_IDS.put(120, R.string.api_error_token_username_password_mismatch);
        ERROR_RES_IDS.put(121, R.string.api_error_token_invalid_user);
        ERROR_RES_IDS.put(122, R.string.api_error_token_user_has_blocked);
        ERROR_RES_IDS.put(123, R.string.api_error_token_access_token_has_expired_since_password_changed);
        ERROR_RES_IDS.put(124, R.string.api_error_token_access_token_has_not_expired);
        ERROR_RES_IDS.put(125, R.string.api_error_token_invalid_request_scope);
        ERROR_RES_IDS.put(126, R.string.api_error_token_invalid_request_source);
        ERROR_RES_IDS.put(127, R.string.api_error_token_thirdparty_login_auth_failed);
        ERROR_RES_IDS.put(128, R.string.api_error_token_user_locked);

        // follow error
        ERROR_RES_IDS.put(10003, R.string.api_error_followship_already_followed);
        ERROR_RES_IDS.put(10005, R.string.api_error_followship_not_followed_yet);

        // broadcast error
        ERROR_RES_IDS.put(11110, R.string.api_error_broadcast_not_found);
        ERROR_RES_IDS.put(11111, R.string.api_error_broadcast_author_banned);

        // broadcast like error
        ERROR_RES_IDS.put(11107, R.string.api_error_like_broadcast_already_liked);
        ERROR_RES_IDS.put(11108, R.string.api_error_like_broadcast_not_liked_yet);

        // rebroadcast error
        ERROR_RES_IDS.put(11104, R.string.api_error_rebroadcast_broadcast_already_rebroadcasted);
        ERROR_RES_IDS.put(11105, R.string.api_error_rebroadcast_broadcast_not_rebroadcasted_yet);
    }

    /**
     * These public fields are filled only by the response constructor. They stay null, and code
     * stays 0, when there is no response, no headers or no body.
     */
    public JSONObject responseJson;
    public String responseString;
    public int code;
    public String localizedMessage;
    public String message;
    public String request;

    /**
     * VolleyError's cause constructor leaves networkResponse null, which is how getErrorRes knows
     * to classify the cause.
     */
    protected ApiError(VolleyError volleyError) {
        super(volleyError);
    }

    public static String getErrorMessage(VolleyError error, Context context) {
        int resId = resolveErrorRes(error);
        return context.getString(resId);
    }

    /**
     * Order matters here: in Volley, NoConnectionError is a NetworkError, so testing NetworkError
     * first would hide the no-connection message. An ApiError defers to its own getErrorRes, and
     * any other type gets the generic unknown message.
     */
    public static int resolveErrorRes(VolleyError error) {
        if (error instanceof ParseError) {
            return R.string.api_error_parse;
        } else if (error instanceof TimeoutError) {
            return R.string.api_error_timeout;
        } else if (error instanceof NoConnectionError) {
            return R.string.api_error_no_connection;
        } else if (error instanceof AuthFailureError) {
            return R.string.api_error_auth_failure;
        } else if (error instanceof ServerError) {
            return R.string.api_error_server;
        } else if (error instanceof NetworkError) {
            return R.string.api_error_network;
        } else if (error instanceof ApiError) {
            return ((ApiError) error).getErrorRes();
        } else {
            return R.string.api_error_unknown;
        }
    }

    protected ApiError(NetworkResponse response) {
        super(response);

        Map<String, String> headers = response.headers;
        // With null headers or a null body nothing is parsed, so code stays 0 and getErrorRes
        // returns the unknown message.
        if (headers != null) {
            byte[] data = response.data;
            if (data != null) {
                String charsetName = HttpHeaderParser.parseCharset(headers);
                try {
                    responseString = new String(data, charsetName);
                    parseResponseJson();
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset is only logged; responseString stays null and code
                    // stays 0.
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseResponseJson() {
        try {
            responseJson = new JSONObject(responseString);
            // optInt and optString return the given defaults for missing keys, so a body without
            // "code" yields 0. For example, {"code":1002} sets code to 1002, which getErrorRes
            // maps to api_error_missing_args.
            code = responseJson.optInt("code", 0);
            message = responseJson.optString("msg", null);
            request = responseJson.optString("request", null);
            localizedMessage = responseJson.optString("localized_message", null);
        } catch (JSONException e) {
            e.printStackTrace();
            // Marks a body that is not JSON, so getErrorRes maps it to
            // api_error_invalid_error_response.
            code = -1;
        }
    }

    public static ApiError fromVolleyError(VolleyError volleyError) {
        // The response-parsing constructor is used whenever Volley captured a response, whatever
        // the error's own type.
        if (volleyError.networkResponse != null) {
            return new ApiError(volleyError.networkResponse);
        } else {
            return new ApiError(volleyError);
        }

    }

    public int getErrorRes() {
        // A null networkResponse means this object wraps another VolleyError, so the message comes
        // from classifying that cause.
        if (networkResponse == null) {
            return ApiError.resolveErrorRes((VolleyError) getCause());
        }

        Integer errorRes = ERROR_RES_IDS.get(code);
        if (errorRes != null) {
            return errorRes;
        }

        return R.string.api_error_unknown;
    }

    @Override
    public String toString() {
        // Includes the raw response text and every parsed field, followed by Volley's own
        // description.
        return "ApiError{" +
                "responseString='" + responseString + '\'' +
                ", responseJson=" + responseJson +
                ", code=" + code +
                ", localizedMessage='" + localizedMessage + '\'' +
                ", message='" + message + '\'' +
                ", request='" + request + '\'' +
                "} " + super.toString();
    }
}
