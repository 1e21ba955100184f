/*
 * Provides the extension-schema operations for messages that carry extensions as an
 * ExtensibleMessage. It takes messages as untyped objects and casts them to reach their extensions
 * field. Whether a message counts as extendable is decided only by its runtime type.
 */
package app.core;

public final class MessageExtensionSchema extends ExtensionSchema {
    @Override
    public final void makeImmutable(Object message) {
        ExtensionFields extensions = ((ExtensibleMessage)message).extensions;
        throw null;
    }

    @Override
    public final ExtensionFields toFields(Object message) {
        ExtensibleMessage extensibleMessage = (ExtensibleMessage)message;
        throw null;
    }

    @Override
    public final boolean hasExtensions(LiteMessage message) {
        // Checks the runtime type only, so an ExtensibleMessage with no extensions set still
        // returns true, and a null message returns false.
        return message instanceof ExtensibleMessage;
    }

    @Override
    public final Object readField(ExtensionLookup registry, LiteMessage defaultInstance, int number) {
        registry.find(defaultInstance, number);
        return null;
    }

    @Override
    public final ExtensionFields setFieldsToRead(Object message) {
        ExtensionFields extensions = ((ExtensibleMessage)message).extensions;
        throw null;
    }

    @Override
    public final Object parseField(Object containerMessage, FieldReader reader, Object extension, ExtensionLookup registry, ExtensionFields extensions, Object unknownFields, UnknownFieldHandler unknownFieldHandler) {
        throw null;
    }

    @Override
    public final void parseMessageSetItem(ByteData data, Object message, ExtensionLookup registry, ExtensionFields extensions) {
        throw null;
    }

    @Override
    public final void writeField(FieldReader fieldType, Object message, ExtensionLookup writer, ExtensionFields extensions) {
        throw null;
    }
}
