/*
 * Turns a failed request's throwable into a short text for the user and shows it in a snackbar.
 */
package cn.solnoto.match.network;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.jess.arms.utils.ArmsUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.HttpException;

/**
 * Tells the user why a request of generation M failed.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        // The unknown-error text stays when t matches none of the checks below, including a null
        // t, since instanceof is false for null.
        String message = "未知错误";
        if (t instanceof UnknownHostException) {
            message = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            message = "请求网络超时";
        } else if (t instanceof HttpException) {
            // An HTTP error gets its status code appended: a 500 response shows the server-error
            // text followed by 500.
            message = "服务器错误 " + ((HttpException) t).code();
        } else if (t instanceof JsonParseException) {
            message = "数据解析错误";
        }
        ArmsUtils.snackbarText(message);
    }
}
