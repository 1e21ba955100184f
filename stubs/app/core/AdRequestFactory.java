// Stands in for the Google Mobile Ads SDK's internals: builds a native ad from a request and its modules.
package app.core;

public interface AdRequestFactory {
    NativeAdBundle create(AdRequestContext context, NativeMapperModule mapperModule, ListenerModule listenerModule);
}
