// Stands in for the Google Mobile Ads SDK's internals: the executor ad-id work runs on.
package app.core;

public final class AdIdManager {
    public static final RequestOptions DEFAULT_EXECUTOR = (RequestOptions) ThreadPools.DEFAULT_EXECUTOR;
}
