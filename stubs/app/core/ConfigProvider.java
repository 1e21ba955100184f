// Stands in for the Google Mobile Ads SDK's internals: provides the config.
package app.core;

public interface ConfigProvider {
    Config get();
}
