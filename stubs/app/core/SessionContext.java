// Stands in for the Google Mobile Ads SDK's internals: a server transaction (timings, settings, request config),
// and the IAB Open Measurement SDK's AdSessionContext with its verification resources.
package app.core;

import java.util.HashMap;
import java.util.Map;

import android.os.Bundle;

import java.util.List;

public class SessionContext {
    public Info info;
    public Settings settings;
    public Data data;
    public Map resources = new HashMap();

    public Map getResources() {
        return resources;
    }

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
