// Stands in for the Google Mobile Ads SDK's internals: applies itself to a target.
package app.core;

public interface Setter {
    void apply(Object target);
}
