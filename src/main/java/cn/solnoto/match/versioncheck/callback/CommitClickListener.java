/*
 * Single-method callback, onCommitClick, taking no arguments and returning nothing.
 */
package cn.solnoto.match.versioncheck.callback;

public interface CommitClickListener {
    void onCommitClick();
}
