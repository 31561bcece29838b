/*
 * On each start command, reads VersionParams and an UpdateBean from the intent, launches the
 * activity class that the VersionParams names, passes it the download URL, a fixed title and the
 * update text, and then stops itself; binding returns null.
 */
package cn.solnoto.match.versioncheck;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 版本更新服务
 */
public class VersionUpdateService extends Service {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    private VersionParams versionParams;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Stored in the field before showVersionDialog runs, because that method takes the target
        // activity class from it and forwards it on.
        versionParams = intent.getParcelableExtra(VERSION_PARAMS_KEY);

        UpdateBean updateBean = intent.getParcelableExtra("updateBean");

        // A missing updateBean extra makes these getter calls throw, so whoever starts the service
        // must supply it.
        showVersionDialog(updateBean.getUpdateUrl(),
                "检测到新版本"
                , updateBean.getUpdateContent());
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 展示版本信息,并进行下载最新版本
     *
     * @param downloadUrl 下载地址
     * @param updateMsg   更新内容
     */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Intent intent = new Intent(getApplicationContext(),
                versionParams.getCustomDownloadActivityClass());

        if (updateMsg != null) {
            intent.putExtra("text", updateMsg);
        }
        if (downloadUrl != null) {
            intent.putExtra("downloadUrl", downloadUrl);
        }

        if (title != null) {
            intent.putExtra("title", title);
        }

        intent.putExtra("isUseDefault", true);
        intent.putExtra(VERSION_PARAMS_KEY, versionParams);
        // Required because the activity is started from a service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

}
