/*
 * Provides logging calls by level, each with Object and String overloads; every body is empty, so
 * no call produces output.
 */
package app.util2;

public class LogUtil {

    public static void verbose(String TAG, Object msg) {
    }

    public static void verbose(String TAG, String msg) {
    }

    public static void debug(String TAG, Object msg) {
    }

    public static void debug(String TAG, String msg) {
    }

    public static void info(String TAG, Object msg) {
    }

    public static void info(String TAG, String msg) {
    }

    public static void error(String TAG, Object msg) {
    }

    public static void error(String TAG, String msg) {
    }
}
