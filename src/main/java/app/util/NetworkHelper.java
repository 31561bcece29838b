/*
 * Reads the active network from ConnectivityManager for connectivity, type and name. It also keeps
 * a per-installation id in shared preferences and offers a click listener that opens the wireless
 * settings. Each query asks the service afresh, and a missing service or no active network counts
 * as no network.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

/**
 * Network state, and the click that opens the system's network settings.
 */
public class NetworkHelper {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The active network's type ("WIFI", "MOBILE", ...), or null with no network. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    /** The active network's subtype ("LTE", ...) or, where it has none, its extra info, or null. */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return null;
        }
        // An empty subtype name counts as missing, so networks without one report their extra info
        // instead.
        return info.getSubtypeName() == null || info.getSubtypeName().isEmpty() ? info.getExtraInfo() : info.getSubtypeName();
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        // With no network the type is null, and equalsIgnoreCase then gives false.
        return "WIFI".equalsIgnoreCase(getNetworkType(context));
    }

    /** An id of this installation, made once and kept in the "device" settings. */
    public static String getUuid(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("device", 0);
        // commit writes synchronously, so the id read below is the one just stored, and later
        // calls return the same id.
        if (!prefs.contains("uuid")) {
            prefs.edit().putString("uuid", java.util.UUID.randomUUID().toString()).commit();
        }
        return prefs.getString("uuid", "");
    }

    public static View.OnClickListener getSettingClickListener() {
        return v -> {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // NEW_TASK is needed because the view's context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        };
    }
}
