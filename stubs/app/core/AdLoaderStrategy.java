// Stands in for the Google Mobile Ads SDK's internals: loads and builds an ad through a mediation adapter.
package app.core;

public interface AdLoaderStrategy {
    void loadAd(SessionContext session, AdResponse response, AdapterWrapper adapter) throws AdapterException;

    Object createAd(SessionContext session, AdResponse response, AdapterWrapper adapter) throws AdLoadException;
}
