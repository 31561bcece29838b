/*
 * Wraps one shared Gson instance to serialize objects and parse JSON from strings or JsonElement
 * trees. Generic targets are passed as a TypeToken and plain types as a Class.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {
    private static final String TAG = "SkyJsonUtil";

    private final static Gson GSON = new Gson();
    private static final String EMPTY_JSON = "{}";

    public static String toJson(Object rsp) {
        return GSON.toJson(rsp);
    }


    public static <T> T fromJson(String jo, TypeToken<T> tr) {
        // Blank input returns null before Gson sees it; the Class overload has no such check.
        if (ValidateUtil.isBlank(jo)) {
            return null;
        }
        return GSON.fromJson(jo, tr.getType());
    }

    public static <T> T fromJsonClass(String jo, Class<T> tc) {
        return GSON.fromJson(jo, tc);
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJsonElement(JsonElement je, TypeToken<T> tt) {
        // A null tree returns null, while fromJsonElementClass passes it straight to Gson.
        if (je == null) {
            return null;
        }
        return GSON.fromJson(je, tt.getType());
    }

    public static <T> T fromJsonElementClass(JsonElement je, Class<T> tc) {
        return GSON.fromJson(je, tc);
    }
}
