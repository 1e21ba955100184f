// Stands in for the Google Mobile Ads SDK's internals: the flags these pieces read.
package app.core;

public final class FlagKeys {
    public static final Flag adShieldEnabled = Flag.ofBoolean("gads:adshield:enabled", false);
    public static final Flag ANALYTICS_FLAG = Flag.ofBoolean("gads:analytics:enabled", false);
    public static final Flag NATIVE_RENDER_VERSION = new Flag("gads:native:render_version", 0, 2);
    public static final Flag SECONDARY_CONFIG = Flag.ofBoolean("gads:secondary_config:enabled", false);
}
