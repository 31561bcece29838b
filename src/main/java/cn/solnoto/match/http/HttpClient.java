/*
 * Sends GET or form POST requests through one shared OkHttp client and reports results through
 * Volley's listener types. Each call is enqueued on OkHttp's threads; the callback parses the JSON
 * envelope, checks its code, converts messages.data with Gson and posts either the result or a
 * VolleyError to the main looper, so listeners always run on the main thread.
 */
package cn.solnoto.match.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Generation M's client for the screens outside MVP, with Volley's listeners: reads the server's
 * envelope and hands messages.data, read as the given type, to the listener on the main thread; a
 * refused or failed request reaches the error listener with the server's message.
 */
public final class HttpClient {

    /**
     * Created lazily under the class lock in getInstance and then shared, so every caller uses one
     * connection pool and one main-thread handler.
     */
    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public <T> void get(String url, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        send(new Request.Builder().url(url).build(), type, listener, errorListener);
    }

    public <T> void post(String url, Map<String, String> params, Class<T> type, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        FormBody.Builder form = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order; an empty map gives
        // an empty form body.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()).build(), type, listener, errorListener);
    }

    private <T> void send(Request request, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as no connection or a timeout reach the error listener
                // with the exception's message.
                main.post(() -> errorListener.onErrorResponse(new VolleyError(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonObject messages = envelope.getAsJsonObject("messages");
                    // Any code other than 200 counts as refused: the message is taken from
                    // messages.error.message, or is a fixed fallback text when the error object is
                    // missing.
                    if (envelope.get("code").getAsInt() != 200) {
                        JsonObject error = messages == null ? null : messages.getAsJsonObject("error");
                        String message = error == null ? "请求失败" : error.get("message").getAsString();
                        main.post(() -> errorListener.onErrorResponse(new VolleyError(message)));
                        return;
                    }
                    // A missing data field makes Gson return null, so the success listener can
                    // receive null.
                    JsonElement data = messages == null ? null : messages.get("data");
                    T result = new Gson().fromJson(data, type);
                    main.post(() -> listener.onResponse(result));
                } catch (RuntimeException e) {
                    main.post(() -> errorListener.onErrorResponse(new VolleyError(e.getMessage())));
                }
            }
        });
    }
}
