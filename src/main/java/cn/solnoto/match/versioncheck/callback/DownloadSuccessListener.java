/*
 * Callback that receives a File through its single method, onDownloadSuccess.
 */
package cn.solnoto.match.versioncheck.callback;

import java.io.File;

public interface DownloadSuccessListener {
    void onDownloadSuccess(File file);
}
