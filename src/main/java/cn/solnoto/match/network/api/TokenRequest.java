/*
 * Parses a login response into the user's name and id, and turns failure bodies into errors that
 * carry a display message. parseNetworkResponse decodes the body and checks the top-level code
 * with Gson. Only for 200 does it build a LoginResponse, which reads the envelope's data as a Data
 * object and takes the user's true name and id from it. Any other code becomes a BMVolleryError
 * holding the message chosen by pickErrorMessage and the server's error code. Transport failures
 * go through parseNetworkError into Error, so callers can use ApiError's resource lookup.
 */
package cn.solnoto.match.network.api;

import android.util.Log;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.match.account.model.BMVolleryError;
import cn.solnoto.match.account.model.Data;
import cn.solnoto.match.network.BaseApiRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.ValidateUtil;

public abstract class TokenRequest extends BaseApiRequest<TokenRequest.LoginResponse> {
    public TokenRequest(int method, String url) {
        super(method, url);
    }

    public static class LoginResponse{
        public String userName;
        public String userId;

        public LoginResponse(String json) throws JSONException {
            this(new JSONObject(json));
        }
        @Override
        public String toString() {
            return "Response{" +
                    "userName='" + userName + '\'' +
                    ", userId=" + userId +
                    '}';
        }

        public LoginResponse(JSONObject jsonObject) {
            // The JSON object is turned back into a string and read twice with Gson: first as the
            // envelope, then the envelope's data as Data.
            BMBaseResponse response = new Gson().fromJson(jsonObject.toString(), BMBaseResponse.class);
            Data loginData = new Gson().fromJson(response.getMessages().getData(), Data.class);
            BMUser user = loginData.getUser();
            this.userName = user.getBmTrueName();
            this.userId = user.getUserId();
        }
    }

    /**
     * Subclasses ApiError so that parseNetworkError can return this type while keeping the parsed
     * code and resource lookup.
     */
    public static class Error extends ApiError {


        public static Error fromVolleyError(VolleyError volleyError) {
            if (volleyError.networkResponse != null) {
                return new Error(volleyError.networkResponse);
            } else {
                return new Error(volleyError);
            }
        }

        protected Error(VolleyError volleyError) {
            super(volleyError);
        }

        protected Error(NetworkResponse response) {
            super(response);
        }

    }


    /**
     * Returns the fixed fallback message when there is no error object, when its code is "debug"
     * or "internal_error", or when the server message is empty; otherwise it returns the server
     * message.
     */
    private String pickErrorMessage(BMError error){
        String errorMsg = "抱歉，出错啦";
        if (error != null && (error.getCode().equals("debug") || error.getCode().equals("internal_error"))) {
            return errorMsg;
        } else if (error == null) {
            return errorMsg;
        }
        String message= error.getMessage();
        if(!ValidateUtil.isEmpty(message)) {
            errorMsg = message;
        }
        return errorMsg;
    }
    @Override
    protected Response<LoginResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            BMBaseResponse baseResponse = new Gson().fromJson(json, BMBaseResponse.class);
            // Only 200 counts as success; any other code, even another 2xx, is reported as an
            // error.
            if (baseResponse.getCode() == 200) {
                // parseCacheHeaders builds the cache entry from the response's HTTP headers, so
                // Volley caches a successful login by those rules.
                return Response.success(new LoginResponse(json), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                BMError bmError = baseResponse.getMessages().getError();
                String errorMsg = pickErrorMessage(bmError);
                // The code is null in the log and in the error when the envelope carried no error
                // object.
                String code = bmError != null ? bmError.getCode() : null;
                Log.w("error : ", "code:" + code +" ; message:" + errorMsg);
                VolleyError error = new BMVolleryError(errorMsg, code);
                return Response.error(error);
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            // A JSON failure inside LoginResponse or an unknown charset becomes a ParseError,
            // which resolveErrorRes maps to api_error_parse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Error parseNetworkError(VolleyError volleyError) {
        return Error.fromVolleyError(volleyError);
    }
}
