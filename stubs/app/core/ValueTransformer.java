// Stands in for MPAndroidChart's internals: Transformer, which maps chart values to pixels.
package app.core;

public interface ValueTransformer {
}
