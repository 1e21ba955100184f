// Stands in for the Google Mobile Ads SDK's internals: something that initializes.
package app.core;

public interface Initializer {
    void initialize();
}
