package app.core;

import org.json.JSONObject;

public interface JsonCallback {
    /**
     * Receives one parsed JSON object.
     */
    void accept(JSONObject json);
}
