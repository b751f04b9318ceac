/*
 * Stand-in for the outside library z.hol (not served by any registry): JSON helpers over Gson,
 * only the members the app calls.
 */
package z.hol.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static void setGson(Gson g) {
        gson = g;
    }

    /** Null for null or malformed input. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJsonTree(JsonElement json, Class<T> type) {
        if (json == null || json.isJsonNull()) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The elements of a JSON array as objects of type; empty when json is no array. */
    public static <T> List<T> toList(JsonElement json, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                T item = fromJsonTree(e, type);
                if (item != null) list.add(item);
            }
        }
        return list;
    }

    /** The string value of key in a JSON object text, or null. */
    public static String getString(String json, String key) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonObject()) return null;
            JsonObject o = e.getAsJsonObject();
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
