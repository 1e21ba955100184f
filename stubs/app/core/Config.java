// Stands in for the Google Mobile Ads SDK's internals: a config value.
package app.core;

public class Config {
    public Object value;
}
