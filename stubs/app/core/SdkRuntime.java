// Stands in for the Google Mobile Ads SDK's internals: the SDK runtime, holding what it was configured with.
package app.core;

import android.content.Context;

public final class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();
    private Context context;
    private String apiKey;
    private String endpoint;
    private String userId;
    private long refreshedAt;

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public static SdkRuntime get() {
        return INSTANCE;
    }

    public synchronized void configure(Context context, String apiKey, String endpoint, String userId) {
        this.context = context;
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        this.userId = userId;
    }

    /** Notes when the runtime was last refreshed. */
    public synchronized void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
