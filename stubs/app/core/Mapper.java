// Stands in for the Google Mobile Ads SDK's internals: maps a transaction and its config to a result.
package app.core;

public interface Mapper {
    Object map(SessionContext session, Object response, Object config);
    Subscription apply(Runnable task);
}
