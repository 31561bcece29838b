/*
 * Reports screen on, screen off and unlock events to one listener through a receiver registered
 * for those three system broadcasts. start stores the listener, registers the receiver and then
 * reports the current state from PowerManager, so the listener hears on or off once right away.
 * stop unregisters the same receiver instance.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private Context context;
    private ScreenListener listener;
    private ScreenReceiver receiver;

    public interface ScreenListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    public class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        private ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            // Any action other than the three in the filter is ignored.
            if(Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if(Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if(Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }
        }
    }

    public ScreenStateMonitor(Context context) {
        this.context = context;
        this.receiver = new ScreenReceiver();
    }

    private void updateScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not receivers declared in the manifest.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Registering before the initial check means a change that happens just after start is still
     * delivered.
     */
    public void start(ScreenListener screenListener) {
        this.listener = screenListener;
        registerReceiver();
        updateScreenState();
    }

    /**
     * Must follow start: unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void stop() {
        context.unregisterReceiver(receiver);
    }
}
