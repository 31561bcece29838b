/*
 * Loads Typefaces from the app's assets and keeps each one in one static map keyed by asset file
 * name. Both methods share that map, so loadTypeface and getTypeface("SIMHEI.TTF") return the same
 * cached object.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context) {
        Typeface typeface = typefaceCache.get("SIMHEI.TTF");
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "SIMHEI.TTF");
            } catch (Exception e) {
                // A failed load is not cached, so the next call tries the asset again.
                return null;
            }
            typefaceCache.put("SIMHEI.TTF", typeface);
        }
        return typeface;
    }

    /** The font of that name in assets, loaded once; null (the default font) when there is none. */
    public static Typeface getTypeface(String name, Context context) {
        Typeface typeface = typefaceCache.get(name);
        // A null or empty name is never loaded or stored, so it always yields null.
        if (typeface == null && name != null && !name.isEmpty()) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
                typefaceCache.put(name, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
