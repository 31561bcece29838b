/*
 * Callback that receives a float progress value through its single method, onDownloading.
 */
package cn.solnoto.match.versioncheck.callback;

public interface DownloadingListener {
    void onDownloading(float progress);
}
