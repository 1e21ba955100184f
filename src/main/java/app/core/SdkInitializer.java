/*
 * Stores the context, config, settings and identity, then hands them to the shared SdkRuntime when
 * initialize is called. It passes the API key, the endpoint as a string, and the user id.
 */
package app.core;

import android.content.Context;

public final class SdkInitializer implements Initializer {
    public final Context context;
    public final SdkConfig config;
    public final SdkIdentity identity;
    public final SdkSettings settings;

    public SdkInitializer(Context context, SdkConfig sdkConfig, SdkSettings sdkSettings, SdkIdentity sdkIdentity) {
        this.context = context;
        this.config = sdkConfig;
        this.settings = sdkSettings;
        this.identity = sdkIdentity;
    }

    @Override
    public final void initialize() {
        // Config, settings, identity and settings.endpoint must all be non-null here, or a
        // NullPointerException is thrown.
        SdkRuntime.getInstance().configure(this.context, this.config.apiKey, this.settings.endpoint.toString(), this.identity.userId);
    }
}
