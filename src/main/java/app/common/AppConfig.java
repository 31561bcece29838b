/*
 * Holds app-wide lookup tables and static helpers: four string-keyed tables that map the same
 * eleven codes to a drawable or an ARGB color, streaming SDK setup, a DNS manager with a UDP
 * resolver and a DNS-over-HTTPS resolver, loading a drawable as a Bitmap through its
 * android.resource URI, and a blocking HTTP GET that returns the body as text. The static
 * initializer fills the tables once, when the class is first used, and every caller shares them.
 * loadBitmap builds its URI with getResourceUri; the other helpers stand alone.
 */
package app.common;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.DrawableRes;

import cn.solnoto.qiniu.R;

import com.qiniu.pili.droid.streaming.StreamingEnv;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.dns.DnsUdpResolver;
import com.qiniu.android.dns.dns.DohResolver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    /**
     * All four maps use the same keys ("1" to "8", "25", "26", "27"). get with any other key
     * returns null, so a caller that unboxes the result to int must check for null first.
     */
    public static Map<String, Integer> qyIconResIds;
    public static Map<String, Integer> bmIconResIds;
    public static Map<String, Integer> bgColors;
    public static Map<String, Integer> textColors;

    static {
        qyIconResIds = new HashMap<>();
        qyIconResIds.put("1", R.drawable.qy_bai);
        qyIconResIds.put("2", R.drawable.qy_lan);
        qyIconResIds.put("3", R.drawable.qy_hong);
        qyIconResIds.put("4", R.drawable.qy_huang);
        qyIconResIds.put("5", R.drawable.qy_lv);
        qyIconResIds.put("6", R.drawable.qy_zi);
        qyIconResIds.put("7", R.drawable.qy_cheng);
        qyIconResIds.put("8", R.drawable.qy_hei);
        qyIconResIds.put("25", R.drawable.qy_fen);
        qyIconResIds.put("26", R.drawable.qy_qianlan);
        qyIconResIds.put("27", R.drawable.qy_yinguang);
        bmIconResIds = new HashMap<>();
        bmIconResIds.put("1", R.drawable.bm_color_bai);
        bmIconResIds.put("2", R.drawable.bm_color_lan);
        bmIconResIds.put("3", R.drawable.bm_color_hong);
        bmIconResIds.put("4", R.drawable.bm_color_huang);
        bmIconResIds.put("5", R.drawable.bm_color_lv);
        bmIconResIds.put("6", R.drawable.bm_color_zi);
        bmIconResIds.put("7", R.drawable.bm_color_cheng);
        bmIconResIds.put("8", R.drawable.bm_color_hei);
        bmIconResIds.put("25", R.drawable.bm_color_fen);
        bmIconResIds.put("26", R.drawable.bm_color_qianlan);
        bmIconResIds.put("27", R.drawable.bm_color_yinguang);
        bgColors = new HashMap<>();
        // Colors are 0xAARRGGBB values with alpha 0xff, so every background color is fully opaque.
        bgColors.put("1", 0xffffffff);
        bgColors.put("2", 0xff227dbf);
        bgColors.put("3", 0xffe64234);
        bgColors.put("4", 0xffffc600);
        bgColors.put("5", 0xff09b868);
        bgColors.put("6", 0xff694d92);
        bgColors.put("7", 0xffed7100);
        bgColors.put("8", 0xff313131);
        bgColors.put("25", 0xfffb4482);
        bgColors.put("26", 0xff65c5e4);
        bgColors.put("27", 0xffe2fb16);
        textColors = new HashMap<>();
        // A code added to one table needs an entry in each of the four maps, or lookups by that
        // code succeed in some maps and return null in others.
        textColors.put("1", 0xffd2d2d2);
        textColors.put("2", 0xff176398);
        textColors.put("3", 0xffc82f24);
        textColors.put("4", 0xffdfac00);
        textColors.put("5", 0xff089856);
        textColors.put("6", 0xff563d7c);
        textColors.put("7", 0xffdf6000);
        textColors.put("8", 0xff000000);
        textColors.put("25", 0xffcf195e);
        textColors.put("26", 0xff3fafd0);
        textColors.put("27", 0xffc6df02);
    }

    public static String getAppPackage() {
        return "cn.solnoto.banma";
    }

    //初始化
    public static void initStreaming(Application app){
        StreamingEnv.init(app, "app.example");
    }

    public static DnsManager createDnsManager() {
        // 两个 DNS 解析源：DNS 服务器 IP 与 DNS-over-HTTPS 地址
        IResolver udpResolver = new DnsUdpResolver(new String[]{"223.5.5.5"}, 1, 10);
        IResolver dohResolver = new DohResolver(new String[]{"https://223.6.6.6/dns-query"}, 1, 10);
        // The resolvers are given to DnsManager in this order, the UDP resolver first and the DoH
        // resolver second, with NetworkInfo.normal as the network state.
        return new DnsManager(NetworkInfo.normal, new IResolver[]{udpResolver, dohResolver});
    }

    public static Bitmap loadBitmap(Context context, @DrawableRes int resId) {
        // A resId that Resources cannot resolve throws Resources.NotFoundException here. That
        // exception is not caught below; only an IOException while decoding is.
        String uri = getResourceUri(context.getResources(), resId);
        try {
            // getBitmap opens the URI through the ContentResolver and decodes the whole image. A
            // failed read returns null instead of throwing.
            return MediaStore.Images.Media.getBitmap(
                    context.getContentResolver(),
                    Uri.parse(uri));
        } catch (IOException e) {
            return null;
        }
    }

    public static String getResourceUri(Resources resources, @DrawableRes int resId) {
        String imageUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId) + '/' +
                resources.getResourceTypeName(resId) + '/' +
                resources.getResourceEntryName(resId);
        return imageUri;
    }

    /**
     * 该方法会阻塞当前线程，请不要在主线程执行此方法
     */
    public static String fetchText(String appServerUrl) {
        // text stays null unless at least one byte is read. Callers therefore get null alike for a
        // non-200 status, an empty body or any failure.
        String text = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(appServerUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Waits up to 5 s to connect and up to 10 s on a read. A timeout lands in the catch
            // block and yields null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            byte[] data;
            int len = connection.getContentLength();
            // getContentLength returns -1 when the header is absent; that, or a zero length, falls
            // back to a 16 KiB buffer. With the fallback, a 20,000-byte body comes back as its
            // first 16,384 bytes only.
            if (len <= 0) {
                len = 16 * 1024;
            }
            InputStream inputStream = connection.getInputStream();
            data = new byte[len];
            // The text is built from the bytes read until the buffer is full or the stream ends.
            // Reading no bytes leaves text null.
            int total = 0, n;
            while (total < data.length && (n = inputStream.read(data, total, data.length - total)) > 0) {
                total += n;
            }
            len = total;
            inputStream.close();
            if (len > 0) {
                // The bytes are decoded with the platform default charset.
                text = new String(data, 0, len);
            }
        } catch (Exception e) {
            // Any exception, from a malformed URL to a connect or read failure, is printed and
            // mapped to null.
            e.printStackTrace();
            return null;
        }
        return text;
    }
}
