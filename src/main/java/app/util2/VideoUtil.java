/*
 * Collects video metadata into a string map, triggers media scans, opens a video in an external
 * viewer and picks an encoding bitrate from frame dimensions. getVideoInfo first reads retriever
 * metadata, then a MediaExtractor pass adds track-level values and may overwrite the duration.
 * scanVideoFile uses the same manufacturer check as MediaUtil. getBitrateForResolution is a
 * standalone lookup that needs no other state.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频工具类
 */
public class VideoUtil {

    private static final String TAG = "SkyVideoUtil";

    /**
     * 获取视频信息
     *
     * @param videoPath 视频地址
     * @return Map<String, String> videoParams
     */
    public static Map<String, String> getVideoInfo(String videoPath) {
        Map<String, String> videoParams = new HashMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
        }

        // Blank metadata values are left out of the map instead of being stored as empty strings,
        // so callers must check for absent keys.
        if (!ValidateUtil.isBlank(height)) {
            videoParams.put("height", height);
        }
        if (!ValidateUtil.isBlank(width)) {
            videoParams.put("width", width);
        }
        if (!ValidateUtil.isBlank(duration)) {
            videoParams.put("duration", duration);
        }
        if (!ValidateUtil.isBlank(bitrate)) {
            videoParams.put("bitrate", bitrate);
        }

        int audioCount = 0;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);

            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // A track whose format lacks KEY_MIME gives a null mime here and throws
                // NullPointerException, which the IOException catch does not handle.
                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        videoParams.put("framerate",
                                String.valueOf(format.getInteger(MediaFormat.KEY_FRAME_RATE)));
                    }
                    if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                        videoParams.put("iframeinterval",
                                String.valueOf(format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL)));
                    }
                    // KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds to
                    // match the retriever value it replaces. With several video tracks, the last
                    // one wins.
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        videoParams.put("duration",
                                String.valueOf(format.getLong(MediaFormat.KEY_DURATION) / 1000));
                    }
                } else if (mime.startsWith("audio/")) {
                    audioCount += 1;
                }
            }
            // Release happens only on success; when setDataSource throws, the extractor is not
            // released.
            extractor.release();
        } catch (IOException e) {
            LogUtil.debug(TAG, "搞基， 这都能出问题:" + e.getMessage());
        }

        // audioCount is always stored, as "0" when the extractor failed or found no audio tracks.
        videoParams.put("audioCount", String.valueOf(audioCount));

        String s = "视频的参数:" + JsonUtil.toJson(videoParams);
        return videoParams;
    }

    public static void scanVideoFile(Context context, String path) {
        // On devices matched by isHonor() the file is both scanned directly as "video/mp4" and
        // announced by broadcast; elsewhere only the broadcast is sent.
        if (isHonor()) {
            MediaScannerConnection.scanFile(context, new String[] { path}, new String[] { "video/mp4"}, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    public static boolean isHonor() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;
        return "HONOR".equalsIgnoreCase(manufacturer) || "Huawei".equalsIgnoreCase(brand);
    }

    /**
     * 播放视频
     */
    public static void playVideo(String videoUrl) {
        // Read and write URI grants let the receiving app open the content URI built by
        // FileUtil.getImageUri. The intent is started from whatever AppUtil.getTopActivity
        // returns.
        Intent video = new Intent(Intent.ACTION_VIEW);
        video.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        video.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        video.setDataAndType(FileUtil.getImageUri(videoUrl), "video/*");
        AppUtil.getTopActivity().startActivity(video);
    }

    /**
     * 根据分辨率获取码率
     *
     * @param width  分辨率宽度
     * @param height 分辨率高度
     * @return 码率
     */
    public static int getBitrateForResolution(final int width, final int height) {
        // Using the shorter and longer sides makes the result independent of orientation, so
        // 720x1280 and 1280x720 get the same rate.
        int minValue = width > height ? height : width;
        int maxValue = width > height ? width : height;

        // Tiers are checked from largest down and the first match wins. For example, 1280x720
        // fails the 1920/1080 and 1440/1080 tiers and returns 2300 * 1024 = 2355200. A 960x720
        // frame fails 1024/576 because 960 < 1024 and lands on the 960/720 tier.
        if (maxValue >= 1920 && minValue >= 1080) {
            return 3_600 * 1024; // 3600kbps
        } else if (maxValue >= 1440 && minValue >= 1080) {
            return 2_800 * 1024; // 2800kbps
        } else if (maxValue >= 1280 && minValue >= 720) {
            return 2_300 * 1024; // 2300kbps
        } else if (maxValue >= 1024 && minValue >= 576) {
            return 1_800 * 1024; // 1800kbps
        } else if (maxValue >= 960 && minValue >= 720) {
            return 1_800 * 1024; // 1800kbps
        } else if (maxValue >= 848 && minValue >= 480) {
            return 1_400 * 1024; //1400kbps
        } else if (maxValue >= 768 && minValue >= 576) {
            return 1_400 * 1024; //1400kbps
        } else if (maxValue >= 768 && minValue >= 432) {
            return 830 * 1024;
        } else if (maxValue >= 640 && minValue >= 480) {
            return 730 * 1024;
        } else if (maxValue >= 640 && minValue >= 360) {
            return 730 * 1024;
        } else if (maxValue >= 480 && minValue >= 360) {
            return 620 * 1024; //620kbps
        } else {
            // Anything below 480x360 on either side, including zero or negative sizes, gets the
            // floor rate of 520 * 1024 = 532480.
            return 520 * 1024; //520kbps
        }
    }

}
