/*
 * Builder for ExtendableRecord messages, starting from that type's default instance.
 */
package app.core;

public final class ExtensionMessage extends ExtendableBuilder implements LiteMessageView {
    public ExtensionMessage(ExtensionAccess access) {
        super(ExtendableRecord.getDefaultInstance());
    }
}
