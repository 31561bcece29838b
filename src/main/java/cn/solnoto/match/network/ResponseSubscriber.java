/*
 * Subscribes to the server's BMBaseResponse envelope and splits it by code. Code 200 deserialises
 * messages.data with Gson into the type given at construction and passes it to onSuccess; any
 * other code goes to onFailure. Network and other stream errors are left to ErrorHandleSubscriber
 * and its RxErrorHandler.
 */
package cn.solnoto.match.network;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMError;
import app.util.ToastUtil;

import com.google.gson.Gson;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Reads the server's envelope: code 200 hands messages.data, read as the given type, to onSuccess;
 * any other code goes to onFailure, which by default shows the server's error message.
 */
public abstract class ResponseSubscriber<T> extends ErrorHandleSubscriber<BMBaseResponse> {

    private final Class<T> type;

    public ResponseSubscriber(RxErrorHandler handler, Class<T> type) {
        super(handler);
        this.type = type;
    }

    @Override
    public void onNext(BMBaseResponse response) {
        if (response.getCode() == 200) {
            // A new Gson is made for each response. The data must parse as type, or Gson throws
            // from inside onNext.
            onSuccess(new Gson().fromJson(response.getMessages().getData(), type));
        } else {
            onFailure(response);
        }
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(BMBaseResponse response) {
        // Subclasses can override this to skip the toast. The default shows nothing when messages,
        // the error or its message is null.
        BMError error = response.getMessages() == null ? null : response.getMessages().getError();
        if (error != null && error.getMessage() != null) {
            ToastUtil.showToast(error.getMessage());
        }
    }
}
