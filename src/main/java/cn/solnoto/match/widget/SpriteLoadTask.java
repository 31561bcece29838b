/*
 * An AsyncTask whose doInBackground downloads and decodes the bitmap on a worker thread, and whose
 * onPostExecute, on the main thread, fills the sprite and adds it to the live view. The
 * constructor fixes the sprite, frame position and coordinates, and execute takes the image URL as
 * its first argument. Any failure yields null, and onPostExecute then does nothing.
 */
package cn.solnoto.match.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.laifeng.sopcastsdk.overlay.FadeOverlay;
import com.laifeng.sopcastsdk.overlay.OverlayImage;
import com.laifeng.sopcastsdk.ui.CameraLivingView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from its URL off the main thread and puts it into the stream as the given overlay,
 * at a position of the frame; an image that can't be loaded adds nothing.
 */
public class SpriteLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final CameraLivingView liveView;
    private final OverlayImage sprite;
    private final int position;
    private final float x;
    private final float y;

    public SpriteLoadTask(CameraLivingView liveView, OverlayImage sprite, int position, float x, float y) {
        this.liveView = liveView;
        this.sprite = sprite;
        this.position = position;
        this.x = x;
        this.y = y;
    }

    /** fadeMillis: how long the fading overlay takes to fade in. */
    public SpriteLoadTask(CameraLivingView liveView, FadeOverlay sprite, int position, float x, float y, float fadeMillis) {
        this(liveView, sprite, position, x, y);
        // The fade time is truncated to whole milliseconds: 1500.7f becomes 1500.
        sprite.setFadeMillis((long) fadeMillis);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // 10 s to connect and 10 s per read, so a stalled server ends the task with null
            // rather than hanging it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // try-with-resources closes the stream and finally disconnects, however decoding ends;
            // decodeStream returns null for data it can't decode.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            sprite.setImage(bitmap, position, x, y, 1f, false, 1f);
            liveView.addOverlay(2, sprite);
        }
    }
}
