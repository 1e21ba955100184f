// Stands in for Coil's internals: Fetcher with its Factory.
package app.core;

public interface ImageFetcher {
    Object load(SuspendContext continuation);

    interface Factory {
        ImageFetcher factory(Object data, FetchOptions options, ImageEngine imageEngine);
    }
}
