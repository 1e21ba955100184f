// Stands in for the Google Mobile Ads SDK's internals: the context and config a pipeline runs over.
package app.core;

import android.content.Context;

public class PipelineSource {
    public final Context context;
    public final AppConfig config;

    public PipelineSource(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }
}
