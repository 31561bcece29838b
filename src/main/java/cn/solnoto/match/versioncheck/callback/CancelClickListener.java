/*
 * Single-method callback, onCancelClick, taking no arguments and returning nothing.
 */
package cn.solnoto.match.versioncheck.callback;

public interface CancelClickListener {
    void onCancelClick();
}
