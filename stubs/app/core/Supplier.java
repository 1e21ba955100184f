// Stands in for the Google Mobile Ads SDK's internals: supplies a value.
package app.core;

public interface Supplier {
    Object get();
}
