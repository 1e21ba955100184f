// Stands in for protobuf-lite's internals: the generated enum of ConfigMessage's level, with its EnumVerifier.
package app.core;

public final class ConfigLevel {
    // ConfigMessage stores a level as its value less one.
    public static final IntValidator VERIFIER = number -> number >= 0;
}
