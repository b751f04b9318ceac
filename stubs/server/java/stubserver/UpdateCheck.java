/*
 * Replacement server (stand-in, not the product's servers): the JSON update check that
 * com.lx.launcher.util.AppUpdateChecker calls (/api/checkupdate on products.updates.example).
 * The answer comes from stubs/server/data/update.json ("data", whose keys are service/Config's
 * strings as they stand) and from the versionCode the request carries: a client that already has
 * the data's version or a later one gets {"data":null}, which the app reads as "no update".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class UpdateCheck {

    private UpdateCheck() {
    }

    /**
     * @param update    update.json with "@md5:" values already filled in
     * @param installed the versionCode the request carries (0 when it carries none)
     */
    static JsonObject answer(JsonObject update, int installed) {
        JsonObject data = update.getAsJsonObject("data");
        JsonObject out = new JsonObject();
        out.add("data", installed >= version(data) ? JsonNull.INSTANCE : data);
        return out;
    }

    /** The data's version code: its one integer value. */
    private static int version(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                return v.getAsInt();
            }
        }
        return Integer.MAX_VALUE;
    }
}
