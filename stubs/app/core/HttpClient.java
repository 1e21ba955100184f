// Stands in for OkHttp's internals: OkHttpClient, which runs GET requests through its interceptors.
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HttpClient {
    private final List<LoggingInterceptor> interceptors;

    private HttpClient(List<LoggingInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public String get(String url) throws IOException {
        // Interceptors only see method and URL; unlike OkHttp's chain, they cannot change the
        // call.
        for (LoggingInterceptor interceptor : interceptors) {
            interceptor.intercept("GET", url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // OkHttp returns any status as a response; here a non-2xx code throws.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {
        private final List<LoggingInterceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(LoggingInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(new ArrayList<>(interceptors));
        }
    }
}
