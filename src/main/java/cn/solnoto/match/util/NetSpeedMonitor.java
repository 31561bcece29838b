/*
 * Turns the app's cumulative sent-byte counter into a rate by keeping the previous reading and its
 * time in the instance, so one monitor must be polled repeatedly to give non-zero speeds.
 */
package cn.solnoto.match.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * The upload speed of the app, in KB/s, measured between two calls from the bytes the app has sent.
 */
public class NetSpeedMonitor {

    /**
     * -1 marks that no reading has been taken yet.
     */
    private long lastBytes = -1;
    private long lastTime;

    /** The KB/s sent by uid since the last call; 0 on the first call or where the device counts nothing. */
    public long getSpeed(int uid) {
        // Clamps the negative unsupported value to 0.
        long bytes = Math.max(0, TrafficStats.getUidTxBytes(uid));
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && now > lastTime) {
            // Bytes per millisecond scaled to per second, then to KB: 512000 bytes over 2000 ms
            // gives 512000*1000/2000/1024 = 250.
            speed = (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastBytes = bytes;
        lastTime = now;
        // A counter that went down gives 0 rather than a negative speed.
        return Math.max(0, speed);
    }
}
