/*
 * Abstract Volley request built from only a method and a URL; the error listener passed to Volley
 * is null, and subclasses parse and deliver the response.
 */
package cn.solnoto.match.network;

import com.android.volley.Request;

/**
 * Base of the app's Volley requests to its API: a request with a method and a URL, whose subclass
 * parses the answer and delivers it.
 */
public abstract class BaseApiRequest<T> extends Request<T> {

    public BaseApiRequest(int method, String url) {
        super(method, url, null);
    }
}
