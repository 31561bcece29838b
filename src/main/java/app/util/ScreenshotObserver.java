/*
 * Watches the external image collection and, on the first change after register, unregisters
 * itself and calls the listener. Any new or changed image counts as a possible screenshot. One
 * shared instance keeps the first Context it was given. showScreenshot separately opens an
 * ACTION_VIEW intent carrying the URL with a screenshot flag added.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

public class ScreenshotObserver extends ContentObserver {

    private Context context;
    private String url;

    private UrlChangeListener listener;
    private static ScreenshotObserver instance;

    private ScreenshotObserver(Context context) {
        // With a null Handler, onChange runs on a binder thread rather than the main thread.
        super(null);
        this.context = context;
    }

    public static ScreenshotObserver getInstance(Context context) {
        if(instance == null) {
            instance = new ScreenshotObserver(context);
        }
        return instance;
    }

    private void openScreenshot() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("banmabang://web"));
        intent.putExtra("url", url + "&hasScreenshot=true");
        intent.putExtra("screenShot","screenShot");
        context.startActivity(intent);
    }

    public void register() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this);
    }

    public void showScreenshot(String url){
        this.url = url;
        openScreenshot();
    }

    public void setListener(UrlChangeListener listener){
        this.listener = listener;
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Unregisters before notifying, so later image changes are not observed until register is
        // called again.
        unregister();
        listener.onScreenshot();
        super.onChange(selfChange);
    }

    public interface UrlChangeListener {
        void onScreenshot();
    }
}
