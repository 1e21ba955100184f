// Stands in for Coil's internals: SourceImageSource, an image read from a stream.
package app.core;

import android.content.Context;

public final class LoaderRequest extends PlaceIdentity {
    public final Loader source;
    public final Context context;
    public final PlaceIdentity.Listener metadata;

    public LoaderRequest(Loader source, Context context, PlaceIdentity.Listener metadata) {
        this.source = source;
        this.context = context;
        this.metadata = metadata;
    }
}
