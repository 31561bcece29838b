/*
 * Activity base built on SkyBaseActivity that adds intent-based navigation helpers and window
 * dimming for popups. gotoActivity tolerates empty arguments, while gotoActivityForResult always
 * parses the uri.
 */
package app.base.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.config.SkyBaseActivity;

public class SimpleActivity extends SkyBaseActivity {
    /**
     * Starts from an empty Intent and adds the action, data and extras only when each is non-empty
     * or non-null. For example, a null action with a uri gives an intent that carries only the
     * data.
     */
    public final void gotoActivity(String action, String uri, Bundle bundle) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public final void gotoActivityForResult(String action, String uri, int requestCode,
                                            Bundle bundle) {
        Intent intent = new Intent(action, Uri.parse(uri));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void setPopupWindowBackground(PopupWindow popWindow,
                                         Drawable drawable, float alpha) {
        if (drawable != null) {
            popWindow.setBackgroundDrawable(drawable);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1 removes the dim flag; any other alpha, such as 0.6f, dims the activity window
        // behind the popup.
        if (alpha == 1) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
