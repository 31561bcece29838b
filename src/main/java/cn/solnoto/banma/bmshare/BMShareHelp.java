/*
 * Sets up the Umeng SDK and its share platforms in one static call. It first submits the policy
 * grant and sets the Tencent permission flag to granted, then initialises Umeng with logging off.
 * Finally it registers the app id and secret for each of the three platforms. The file provider
 * authority string registered for file sharing is the same for all three platforms.
 */
package cn.solnoto.banma.bmshare;

import android.content.Context;

import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BMShareHelp {
    private static final String WX_SECRET = "YOUR_WX_SECRET";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WB_SECRET = "YOUR_WB_SECRET";
    private static final String WB_APP_ID = "YOUR_WB_APP_ID";
    private static final String QQ_SECRET = "YOUR_QQ_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static void init(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);

        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        Tencent.setIsPermissionGranted(true);

        // Each platform gets its app id and secret, followed by the same provider authority.
        PlatformConfig.setWeixin(WX_APP_ID, WX_SECRET);
        PlatformConfig.setWXFileProvider("cn.solnoto.match.fileProvider");
        PlatformConfig.setSinaWeibo(WB_APP_ID, WB_SECRET, "http:sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("cn.solnoto.match.fileProvider");
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_SECRET);
        PlatformConfig.setQQFileProvider("cn.solnoto.match.fileProvider");

    }
}
