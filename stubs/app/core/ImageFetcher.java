// Stands in for Coil's internals: Fetcher with its Factory.
package app.core;

import kotlin.coroutines.Continuation;

public interface ImageFetcher {
    Object load(Continuation continuation);

    interface Factory {
        ImageFetcher factory(Object data, FetchOptions options, ImageEngine imageEngine);
    }
}
