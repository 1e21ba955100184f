/*
 * Holds the app configuration, a context and a weak context reference, each read once from a
 * ComponentsBuilder through its static getters. newPipeline and newClient build a new object on
 * every call from the stored context, with the config added for the pipeline source. getAppName
 * asks the ServiceRegistry singleton to resolve the name from the context and config.version.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AppComponents {
    public final AppConfig config;
    public final Context context;
    public final WeakReference contextRef;

    public AppComponents(ComponentsBuilder builder, BuilderToken token) {
        this.config = ComponentsBuilder.getConfig(builder);
        this.context = ComponentsBuilder.getContext(builder);
        this.contextRef = ComponentsBuilder.getContextRef(builder);
    }

    public final Pipeline newPipeline() {
        return new Pipeline(new PipelineSource(this.context, this.config));
    }

    public final LocalClient newClient() {
        return new LocalClient(this.context);
    }

    public final AppConfig getConfig() {
        return this.config;
    }

    public final String getAppName() {
        // The config must be non-null here, since reading its version field from null throws
        // NullPointerException.
        return ServiceRegistry.getInstance().resolveAppName(this.context, this.config.version);
    }

    public final Context getContext() {
        return this.context;
    }

    public final WeakReference getContextRef() {
        return this.contextRef;
    }
}
