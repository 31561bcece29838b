/*
 * Reads video duration and frame size from a local media path and asks the system media scanner to
 * index a saved file. The two readers try MediaMetadataRetriever first and fall back to a prepared
 * MediaPlayer only when the metadata string comes back null or empty. Each retriever and player is
 * released before the method returns. scanMediaFile picks its scanning route from the device check
 * in isHonor().
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class MediaUtil {
    /**
     * 获取视频时长
     */
    public static long getDuration(String inputVideoPath) {
        // Returns milliseconds from either source; a non-numeric metadata string makes
        // Integer.valueOf throw NumberFormatException rather than fall back.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(inputVideoPath);
        String textTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // release() declares IOException on newer platform levels, so the empty catch only
            // lets this compile there; the metadata string has already been read.
            mmr.release();
        } catch (java.io.IOException ignored) {
        }
        if (textTime == null || textTime.equals("")) {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(inputVideoPath);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int time = mMediaPlayer.getDuration();
            mMediaPlayer.release();
            return time;
        }
        return Integer.valueOf(textTime);
    }


    /**
     * Returns a two-element array ordered height first, then width, both as decimal strings, so
     * callers must not read index 0 as width.
     */
    public static String[] getVideoSize(String inputVideoPath) {
        String[] videoSize = new String[2];
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(inputVideoPath);
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
        try {
            retr.release();
        } catch (java.io.IOException ignored) {
        }
        // If either dimension is missing, both are re-read from MediaPlayer so the pair always
        // comes from the same source.
        if (height == null || TextUtils.isEmpty(height) || width == null || TextUtils.isEmpty(width)) {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(inputVideoPath);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            height = String.valueOf(mMediaPlayer.getVideoHeight());
            width = String.valueOf(mMediaPlayer.getVideoWidth());
            mMediaPlayer.release();
        }

        videoSize[0] = height;
        videoSize[1] = width;
        return videoSize;
    }


    public static boolean isHonor() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;
        // True when either the manufacturer or the brand string matches, ignoring case.
        return "HONOR".equalsIgnoreCase(manufacturer) || "Huawei".equalsIgnoreCase(brand);
    }

    public static boolean isVivo() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;

        if ("vivo".equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    public static void scanMediaFile(Context context, File file, int type) {
        if (isHonor()) {
            MediaScannerConnection.scanFile(context, new String[] {
                            file.getAbsolutePath()},
                    new String[] { type == 0 ? "image/*" : "video/mp4"}, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

}
