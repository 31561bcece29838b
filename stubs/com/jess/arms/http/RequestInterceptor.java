/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. The OkHttp interceptor that hands requests and responses to the app's
 * GlobalHttpHandler and logs them at the configured level.
 */
package com.jess.arms.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final GlobalHttpHandler handler;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, Level level) {
        this.handler = handler;
        this.level = level == null ? Level.ALL : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null) {
            request = handler.onHttpRequestBefore(chain, request);
        }
        if (level == Level.REQUEST || level == Level.ALL) {
            Log.d("RequestInterceptor", request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        String body = response.peekBody(Long.MAX_VALUE).string();
        if (level == Level.RESPONSE || level == Level.ALL) {
            Log.d("RequestInterceptor", response.code() + " " + request.url() + " " + body);
        }
        return handler == null ? response : handler.onHttpResultResponse(body, chain, response);
    }
}
