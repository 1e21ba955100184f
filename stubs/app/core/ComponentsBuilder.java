// Stands in for the Google Mobile Ads SDK's internals: the builder of the component holder.
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ComponentsBuilder {
    private AppConfig config;
    private Context context;
    private WeakReference contextRef;

    public static AppConfig getConfig(ComponentsBuilder builder) {
        return builder.config;
    }

    public static Context getContext(ComponentsBuilder builder) {
        return builder.context;
    }

    public static WeakReference getContextRef(ComponentsBuilder builder) {
        return builder.contextRef;
    }
}
