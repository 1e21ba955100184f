// Stands in for protobuf's internals: ExtensionRegistryLite, which finds an extension by message and number.
package app.core;

public interface ExtensionLookup {
    Object find(LiteMessage containingType, int number);
}
