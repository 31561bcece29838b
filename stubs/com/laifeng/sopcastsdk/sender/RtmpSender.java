/*
 * Stand-in for the LaiFeng SopCast SDK's RTMP sender (not served here): a plain media server end.
 * It sends nothing; connect() accepts an rtmp:// address with an application and a stream name and
 * reports onConnected, and refuses any other address with onPublishFail, on the main thread.
 */
package com.laifeng.sopcastsdk.sender;

import android.os.Handler;
import android.os.Looper;

public class RtmpSender {

    /** Told how the connection to the media server goes. */
    public interface OnSenderListener {
        void onConnected();

        void onDisconnected();

        void onConnecting();

        void onNetGood();

        void onPublishFail();

        void onNetBad();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnSenderListener listener;
    private String address;
    private volatile boolean connected;

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The video and audio parameters are dropped here; the SDK's sender passes them to its
     * connection for the stream's metadata.
     */
    public void setVideoParams(int width, int height) {
    }

    public void setAudioParams(int sampleRate, int sampleSize, boolean stereo) {
    }

    public void setSenderListener(OnSenderListener listener) {
        this.listener = listener;
    }

    public void connect() {
        boolean valid = address != null && address.matches("rtmps?://[^/\\s]+/[^/\\s]+/[^/\\s]+");
        if (listener != null) {
            listener.onConnecting();
        }
        main.post(() -> {
            connected = valid;
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onConnected();
            } else {
                listener.onPublishFail();
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public String getAddress() {
        return address;
    }
}
