// Stands in for Tink's internals: KeyTypeManager.KeyFactory.KeyFormat, a key template with its output prefix type.
package app.core;

public final class KeyFormatEntry {
    public final Object keyFormat;
    public final int outputPrefixType;

    public KeyFormatEntry(Object keyFormat, int outputPrefixType) {
        this.keyFormat = keyFormat;
        this.outputPrefixType = outputPrefixType;
    }
}
