// Stands in for Gson's internals: Gson.fromJson.
package app.core;

import com.google.gson.Gson;

public final class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
