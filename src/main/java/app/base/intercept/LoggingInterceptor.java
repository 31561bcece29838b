package app.base.intercept;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util2.LogUtil;

import java.io.IOException;

/**
 * Logs each request URL, and the full response body when it is text, under the "NetWork" tag.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        //拿到响应数据
        Response response = chain.proceed(request);
        //打印返回的结果
        MediaType mediaType = response.body().contentType();
        if (!isText(mediaType)) {
            LogUtil.error("NetWork", String.format("url: %s", request.url()));
            return response;
        }
        // Reads the whole body into memory as a string. This consumes the stream, so the response
        // is rebuilt below.
        String body = response.body().string();
        LogUtil.error("NetWork", String.format("url: %s", request.url()));
        LogUtil.error("NetWork", "response: " + body);
        if (response.body() != null) {
            // The body was consumed above, so hand on a fresh copy
            ResponseBody resBody = ResponseBody.create(mediaType, body);
            response = response.newBuilder().body(resBody).build();
        }
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
