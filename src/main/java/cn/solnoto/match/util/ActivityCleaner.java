/*
 * Runs per-second callbacks on the main looper through one static Handler and keeps every running
 * tick in a static list, so clearAll can cancel them all at once. Countdowns remove themselves
 * when they finish; timers run until cleared. Calls must come from the main thread, where the
 * ticks also run, because the list is not synchronized.
 */
package cn.solnoto.match.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-by-second countdowns a screen runs (a code button's wait, a live clock). A screen
 * that goes away clears them, so none ticks into a view that is gone.
 */
public final class ActivityCleaner {

    public interface CountdownListener {
        void onTick(long secondsLeft);

        void onFinish();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Runnable> RUNNING = new ArrayList<>();

    private ActivityCleaner() {
    }

    /** Ticks once a second with the seconds left, from the given number down to 1, then finishes. */
    public static void startCountdown(long seconds, CountdownListener listener) {
        Runnable tick = new Runnable() {
            long left = seconds;

            @Override
            public void run() {
                // For example, seconds 3 ticks 3, 2 and 1 one second apart, then finishes a second
                // after the last tick. Seconds 0 finishes at once.
                if (left <= 0) {
                    RUNNING.remove(this);
                    listener.onFinish();
                } else {
                    listener.onTick(left--);
                    HANDLER.postDelayed(this, 1000);
                }
            }
        };
        RUNNING.add(tick);
        // The first tick runs synchronously on the caller's thread, before this method returns.
        tick.run();
    }

    /** Ticks once a second with the seconds counted on from the given start (a live clock), until cleared. */
    public static void startTimer(long start, CountdownListener listener) {
        Runnable tick = new Runnable() {
            long count = start;

            @Override
            public void run() {
                listener.onTick(count++);
                HANDLER.postDelayed(this, 1000);
            }
        };
        RUNNING.add(tick);
        tick.run();
    }

    /** Stops every countdown still running. */
    public static void clearAll() {
        // Cleared ticks never get onFinish, so a countdown's listener is left as it was at its
        // last tick.
        for (Runnable tick : RUNNING) {
            HANDLER.removeCallbacks(tick);
        }
        RUNNING.clear();
    }
}
