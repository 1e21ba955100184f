// Stands in for the Google Mobile Ads SDK's internals: a server transaction (timings, settings, request config).
package app.core;

import android.os.Bundle;

import java.util.List;

public class SessionContext {
    public Info info;
    public Settings settings;
    public Data data;

    public static class Info {
        public Details details;
    }

    public static class Details {
        public long startTime;
        public long endTime;
    }

    public static class Settings {
        public Config config;
    }

    public static class Data {
        public RequestConfig config;
    }

    public static class RequestConfig {
        public String adUnit;
        public Bundle extras;
        public List<String> templateIds;
    }
}
