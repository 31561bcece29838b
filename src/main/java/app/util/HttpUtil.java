/*
 * Wraps one shared OkHttp client for GET and POST calls. Each call returns the raw body as a
 * String or maps its JSON to a class, either blocking or through a callback that runs on the UI
 * thread. init must run before any request, because it builds the client and sets up the MD5
 * digest and cache directory that the other static methods read. Asynchronous GETs can use a file
 * cache: a successful enveloped response is stored under a hash of its URL, and when a later call
 * fails, that stored copy is unwrapped and passed to onFailure as a fallback result. Cache reads
 * and writes are synchronized on the class.
 */
package app.util;

import android.app.Application;

import app.ui.SkyApplication;
import app.util2.AppUtil;
import app.util2.JsonUtil;
import app.util2.LogUtil;
import app.util2.TextUtil;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMError;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtil {

    /**
     * Built in init; every request method calls newCall on it, so calling them before init throws
     * a NullPointerException.
     */
    private static OkHttpClient client;
    private static final String TAG = "SkyHttpUtil";
    /**
     * Both this and md5Digest stay null when the app has no cache directory or MD5 is unavailable;
     * ResponseCallback checks both before any cache access.
     */
    private static File cacheDir;
    private static MessageDigest md5Digest;

    /**
     * ResponseCallback calls both methods on the UI thread. onFailure always gets a non-null
     * error, and its result is either null or a fallback read from the cache.
     */
    public interface SkyCallback<T> {
        void onFailure(Call call, BMError error, T result);

        void onResponse(Call call, T result);
    }

    public static <T> Call getAsync(String uri, Map<String, Object> params, Class<T> tClass, SkyCallback<T> callback) {
        return getAsyncWithCache(uri, params, tClass, false, callback);
    }

    /**
     * Returns the enqueued Call so the caller can cancel it. With cache true, a code-200 response
     * is saved under the full built URL, including the appended appVersion and deviceToken. A
     * cached copy therefore matches only a request whose URL text is identical, including the
     * order in which the map yielded its parameters.
     */
    public static <T> Call getAsyncWithCache(String uri, Map<String, Object> params, Class<T> tClass, boolean cache, SkyCallback<T> callback) {
        Request request = buildGetRequest(uri, params);
        Call call = client.newCall(request);
        call.enqueue(new ResponseCallback<>(callback, tClass, cache));
        return call;
    }

    /**
     * POST never reads or writes the cache, but its response goes through the same envelope
     * parsing as the asynchronous GET.
     */
    public static <T> Call postAsync(String uri, Map<String, Object> params, Class<T> tClass, SkyCallback<T> callback) {
        Request request = buildPostRequest(uri, params);
        Call call = client.newCall(request);
        call.enqueue(new ResponseCallback<>(callback, tClass, false));
        return call;
    }

    /**
     * Blocks the calling thread until the response arrives. Unlike the asynchronous path, the body
     * is mapped straight to tClass without unwrapping the envelope. A non-2xx status, a missing
     * body or an IOException all yield null.
     */
    public static <T> T getSync(String uri, Map<String, Object> params, Class<T> tClass) {
        Request request = buildGetRequest(uri, params);
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String responseString = responseBody.string();
                    // The unchecked cast is sound only because tClass is String here, so String
                    // callers get the body text unparsed.
                    if (tClass == String.class) {
                        return (T) responseString;
                    } else {
                        return JsonUtil.fromJsonClass(responseString, tClass);
                    }
                }
            }
        } catch (IOException ignored) {
            ignored.getMessage();
        }
        return null;
    }

    /**
     * Same contract as getSync, but the params are sent as a form body through buildPostRequest.
     */
    public static <T> T postSync(String uri, Map<String, Object> params, Class<T> tClass) {
        Request request = buildPostRequest(uri, params);
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String responseString = responseBody.string();
                    if (tClass == String.class) {
                        return (T) responseString;
                    } else {
                        return JsonUtil.fromJsonClass(responseString, tClass);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static MessageDigest getDigest() {
        return md5Digest;
    }

    /**
     * saveCache and loadCache check neither cacheDir nor the digest; ResponseCallback makes that
     * check before calling them.
     */
    public static void saveCache(String urlKey, String content) {
        writeCache(urlKey, content);
    }

    public static Object loadCache(String urlKey, Class tClass) {
        return readCache(urlKey, tClass);
    }

    private static Request buildGetRequest(String url, Map<String, Object> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            urlBuilder.append('?');
        }
        if (params != null) {
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object object = entry.getValue();
                    if (object != null) {
                        urlBuilder.append('&');
                        urlBuilder.append(entry.getKey());
                        urlBuilder.append('=');
                        urlBuilder.append(URLEncoder.encode(object.toString(), "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }

        // The check searches the whole URL text, so any occurrence of appVersion, even inside
        // another key or a value, suppresses the default; the deviceToken check below works the
        // same way.
        if (urlBuilder.indexOf("appVersion") < 0) {
            urlBuilder.append("&appVersion=");
            urlBuilder.append(AppUtil.getVersionName());
        }

        if (urlBuilder.indexOf("deviceToken") < 0) {
            urlBuilder.append("&deviceToken=androidphone");
        }

        String uri = urlBuilder.toString();
        LogUtil.error(TAG, uri);
        return new Request.Builder().url(uri).build();
    }

    /**
     * Null params become an empty map so the loop and the later puts work. A map passed in by the
     * caller is changed by those puts, and an unmodifiable map makes them throw.
     */
    private static Request buildPostRequest(String uri, Map<String, Object> params) {
        FormBody formBody;
        if (params == null) {
            params = new HashMap<>();
        }
        LogUtil.error(TAG, uri);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object object = entry.getValue();
            if (object != null) {
                // Values go in through toString; FormBody.Builder.add applies the form encoding
                // itself.
                builder.add(entry.getKey(), object.toString());
            }
        }
        // Added after the form fields were copied, so these two are only logged, not sent
        params.put("appVersion", AppUtil.getVersionName());
        params.put("deviceToken", "androidphone");
        LogUtil.error(TAG, params);
        formBody = builder.build();
        return new Request.Builder().url(uri).post(formBody).build();
    }

    // Cache files are named by the hex digest of the request URL
    private static synchronized void writeCache(String urlKey, String content) {
        // FileWriter truncates any earlier file of the same name, so the latest response for a URL
        // replaces the old one. Write errors are swallowed, so the caller gets no signal.
        FileWriter writer = null;
        File file = new File(cacheDir, TextUtil.digestToHex(md5Digest, urlKey));
        try {
            writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
        } catch (IOException err) {
            err.getMessage();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is absent or an IOException occurs while reading; otherwise it
     * returns the text, or the text mapped by JsonUtil for non-String types.
     */
    private static synchronized <T> T readCache(String urlKey, Class<T> tClass) {
        File file = new File(cacheDir, TextUtil.digestToHex(md5Digest, urlKey));
        if(file.exists()) {
            BufferedReader reader = null;
            try {
                StringBuilder builder = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Lines are joined without their line breaks. That is harmless for JSON, where a
                // raw newline can only be whitespace between tokens.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    builder.append(line);
                }
                if (tClass == String.class) {
                    return (T) builder.toString();
                } else {
                    return JsonUtil.fromJsonClass(builder.toString(), tClass);
                }
            } catch (FileNotFoundException ignore) {
            } catch (IOException ignore) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore1) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Must run once before any request. Timeouts are 30 s to connect and 20 s each for reads and
     * writes. The pool keeps up to 5 idle connections alive for 300 s.
     */
    public static void init(Application application) {
        TimeUnit unit = TimeUnit.SECONDS;
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, unit).readTimeout(20, unit).writeTimeout(20, unit);
        builder.connectionPool(new ConnectionPool(5, 300, unit));
        client = builder.build();

        File file = application.getCacheDir();
        // If the app cache directory is missing or MD5 is unavailable, both cache fields are set
        // to null. Requests still work, but ResponseCallback then skips caching.
        if(file!=null) {
            try {
                md5Digest = MessageDigest.getInstance("MD5");
                cacheDir = new File(file, "skyhttpcache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
            } catch (NoSuchAlgorithmException e) {
                md5Digest = null;
                cacheDir = null;
            }
        } else {
            md5Digest = null;
            cacheDir = null;
        }
    }

    /**
     * Bridges OkHttp's worker-thread callback to SkyCallback. It unwraps the BMBaseResponse
     * envelope, optionally caches the raw body, and posts each outcome to the UI thread through
     * SkyApplication. startTime is taken at construction, so one instance serves one call for the
     * duration log.
     */
    public static final class ResponseCallback<T> implements Callback {

        private final SkyCallback<T> callback;
        private final Class<T> clazz;
        private final boolean cache;
        private long startTime;

        public ResponseCallback(SkyCallback<T> callback, Class<T> tClass, boolean cache) {
            this.callback = callback;
            this.clazz = tClass;
            this.cache = cache;
            startTime = System.currentTimeMillis();
        }

        private void notifyFailure(final Call call, final BMError error, final Object data) {
            // A null error is replaced with a new BMError so onFailure never receives null. The
            // cast of data relies on handleFailure having loaded or mapped it as clazz.
            callback.onFailure(call, error == null ? new BMError() : error, (T) data);
        }

        private void notifyString(final Call call, final String string) {
            callback.onResponse(call, (T) string);
        }

        private void notifyResponse(final Call call, final Object data) {
            callback.onResponse(call, (T) data);
        }

        // On failure, a cached copy of the response (if caching is on) is handed to the callback
        private void handleFailure(final Call call, final BMError error) {
            Object o = null;
            // All three conditions are needed: the caller's cache flag, plus the directory and
            // digest that init may have left null.
            if (cache && HttpUtil.getCacheDir() != null && HttpUtil.getDigest() != null) {
                if (clazz == String.class) {
                    o = HttpUtil.loadCache(call.request().url().toString(), clazz);
                } else {
                    // Non-String results were saved as the whole envelope, so the stored text is
                    // parsed as BMBaseResponse again and its data element mapped to clazz, the
                    // same way the success path does it.
                    BMBaseResponse cached = (BMBaseResponse) HttpUtil.loadCache(call.request().url().toString(), BMBaseResponse.class);
                    if (cached != null && cached.getMessages() != null) {
                        o = JsonUtil.fromJsonElementClass(cached.getMessages().getData(), clazz);
                    }
                }
            }
            // Copied into a final local so the lambda can capture it.
            final Object data = o;
            SkyApplication.runOnUiThread(() -> notifyFailure(call, error, data));
        }

        /**
         * Runs on an OkHttp worker thread. For non-String types, success requires a 2xx status, a
         * body, a parsable envelope and code 200. Each other combination goes to handleFailure,
         * which runs the cache fallback.
         */
        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    final String responseStr = responseBody.string();
                    LogUtil.error(TAG, responseStr);
                    // String requests skip envelope parsing and saving entirely. Even with cache
                    // true, their handleFailure can only find a copy written directly through
                    // saveCache.
                    if (clazz == String.class) {
                        SkyApplication.runOnUiThread(() -> notifyString(call, responseStr));
                    } else {
                        BMBaseResponse baseResponse = JsonUtil.fromJsonClass(responseStr, BMBaseResponse.class);
                        if (baseResponse != null) {
                            // The envelope code is checked on its own, after the HTTP status. For
                            // example, HTTP 200 carrying code 500 goes to handleFailure with the
                            // envelope's error.
                            if (baseResponse.getCode() == 200) {

                                if (cache && HttpUtil.getCacheDir() != null && HttpUtil.getDigest() != null) {
                                    // Stores the raw body with its envelope, keyed by
                                    // response.request(), which is the final request after any
                                    // redirects that OkHttp followed.
                                    HttpUtil.saveCache(response.request().url().toString(), responseStr);
                                }

                                final Object data = JsonUtil.fromJsonElementClass(baseResponse.getMessages().getData(), clazz);
                                SkyApplication.runOnUiThread(() -> notifyResponse(call, data));
                            } else {
                                handleFailure(call, baseResponse.getMessages().getError());
                            }
                        } else {
                            handleFailure(call, null);
                        }
                    }
                } else {
                    handleFailure(call, null);
                }
            } else {
                handleFailure(call, null);
            }
            // Logs the milliseconds since construction on every path through onResponse; network
            // failures in onFailure are not timed.
            LogUtil.error(TAG, "请求耗时: " + (System.currentTimeMillis() - startTime));
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.getMessage();
            handleFailure(call, null);
            call.cancel();
        }
    }
}
