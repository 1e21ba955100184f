// Stands in for Retrofit's internals: GsonConverterFactory, which reads a response body with Gson.
package app.core;

import com.google.gson.Gson;

public final class ConverterFactory {
    private final Gson gson = new Gson();

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    public Object convert(String body, Class type) {
        return gson.fromJson(body, type);
    }
}
