/*
 * Routes an ad or deep link to the screen that handles it, and shows a toast when no activity can.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util2.ValidateUtil;

/**
 * Opens a link from an ad or a deep link: web links in the app's web view, app links
 * (banmabang://...) and other schemes by their own intent filters.
 */
public class AdRouter {

    public static void openDeepLink(Activity activity, String link) {
        if (activity == null || ValidateUtil.isBlank(link)) {
            return;
        }
        Intent intent;
        // Web links go to the app's own web route, with the real link in the url extra. Any other
        // link is opened as its own URI.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://match/web"));
            intent.putExtra("url", link);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("打开页面失败");
        }
    }
}
