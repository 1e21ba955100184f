// Stands in for protobuf-lite's internals: ExtensionRegistryLite as a parse argument.
package app.core;

public final class ParseRegistry {
}
