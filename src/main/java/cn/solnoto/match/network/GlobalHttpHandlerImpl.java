/*
 * Passes every Retrofit request and response through unchanged: both hooks return the object they
 * are given, so the interceptor chain acts as if no handler were set.
 */
package cn.solnoto.match.network;

import android.content.Context;

import com.jess.arms.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request and response of generation M's Retrofit client; the app sends them on as they
 * are.
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {

    /**
     * The context is accepted but not stored.
     */
    public GlobalHttpHandlerImpl(Context context) {
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }
}
