/*
 * Returns the folder for cached update downloads, creating it first if it does not exist. It sits
 * under external storage when the card state is mounted, and under the data directory otherwise.
 */
package cn.solnoto.match.versioncheck;

import android.os.Environment;

import java.io.File;

public class FileHelper {
    public static boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
    }

    public static String getDownloadApkCachePath() {
        String cacheFileBaseDir;//缓存文件目录

        if (checkSDCard()) {
            //获取SDCard根目录路径
            cacheFileBaseDir = Environment.getExternalStorageDirectory() + "/" + "AllenVersionPath/";
        } else {
            cacheFileBaseDir = Environment.getDataDirectory().getPath() + "/" + "AllenVersionPath/";
        }
        File destDir = new File(cacheFileBaseDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // The returned path ends in a slash, so a file name can be appended to it directly.
        return cacheFileBaseDir;
    }
}
