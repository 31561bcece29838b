/*
 * Callback interface that hands back a single result as an untyped Object.
 */
package app.util;

public interface ResultListener {
    void onResult(Object result);
}
