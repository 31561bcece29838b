/*
 * Wraps private SharedPreferences reads and writes for boolean and string values, keyed by a
 * preferences file name plus a key. Every call looks the file up through the static
 * SkyApplication.instance, so that instance must be set before any method here runs. The
 * two-argument getters delegate with a default of false or null. Writes use commit(), which saves
 * synchronously on the calling thread and ignores the returned success flag.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.SkyApplication;

/**
 * @file app.util2.PrefsUtil.java
 */
public class PrefsUtil {

    public static boolean getBoolean(String prefsName, String key) {
        return getBoolean(prefsName, key, false);
    }

    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        SharedPreferences p = SkyApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return p.getBoolean(key, defValue);
    }

    public static String getString(String prefsName, String key) {
        // A missing key yields null here, so callers must handle null rather than an empty string.
        return getString(prefsName, key, null);
    }

    public static String getString(String prefsName, String key, String defValue) {
        SharedPreferences p = SkyApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return p.getString(key, defValue);
    }

    public static void putBoolean(String prefsName, String key, boolean val) {
        SharedPreferences.Editor p = SkyApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        p.putBoolean(key, val);
        // commit() blocks until the value is written, so a get right after this call sees the new
        // value.
        p.commit();
    }

    public static void putString(String prefsName, String key, String val) {
        SharedPreferences.Editor p = SkyApplication.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        p.putString(key, val);
        p.commit();
    }

}
