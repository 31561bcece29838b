/*
 * Stand-in for RxErrorHandler (me.jessyan:rxerrorhandler), which the registry doesn't serve: written
 * from the project's callers. Told of every error that reaches an ErrorHandleSubscriber.
 */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
