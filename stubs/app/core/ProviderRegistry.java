// Stands in for protobuf's internals: ExtensionRegistryLite.getEmptyRegistry.
package app.core;

public final class ProviderRegistry {
    private static final ProviderRegistry EMPTY = new ProviderRegistry();

    public static ProviderRegistry getProvider() {
        return EMPTY;
    }
}
