// Stands in for the Google Mobile Ads SDK's internals: what a module provides.
package app.core;

public interface ProvidedType {
}
