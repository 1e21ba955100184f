// Stands in for protobuf's internals: ManifestSchemaFactory, which makes a lite message's schema from its message info.
package app.core;

public final class ManifestSchemaFactory implements SchemaFactory {
    // Operation 3 gives a lite message's message info.
    @Override
    public SchemaInfo createSchema(Class<?> messageType) {
        try {
            Class.forName(messageType.getName(), true, messageType.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        LiteMessage defaultInstance = LiteMessage.DEFAULT_INSTANCES.get(messageType);
        if (defaultInstance == null) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        return (SchemaInfo) defaultInstance.dynamicMethod(3, null, null);
    }
}
