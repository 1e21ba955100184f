// Stands in for the IAB Open Measurement SDK's internals: OmidJsonUtils.put.
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException | NullPointerException e) {
            // a key the object refuses is left out
        }
    }
}
