// Stands in for protobuf's internals: ExtensionSchema, which reads and writes a message's extension fields.
package app.core;

public abstract class ExtensionSchema {
    public abstract void makeImmutable(Object message);

    public abstract ExtensionFields toFields(Object message);

    public abstract boolean hasExtensions(LiteMessage message);

    public abstract Object readField(ExtensionLookup registry, LiteMessage defaultInstance, int number);

    public abstract ExtensionFields setFieldsToRead(Object message);

    public abstract Object parseField(Object containerMessage, FieldReader reader, Object extension,
            ExtensionLookup registry, ExtensionFields extensions, Object unknownFields,
            UnknownFieldHandler unknownFieldHandler);

    public abstract void parseMessageSetItem(ByteData data, Object message, ExtensionLookup registry,
            ExtensionFields extensions);

    public abstract void writeField(FieldReader fieldType, Object message, ExtensionLookup writer,
            ExtensionFields extensions);
}
