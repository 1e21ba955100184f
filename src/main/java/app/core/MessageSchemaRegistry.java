/*
 * Process-wide cache of SchemaInfo for each message class. getSchema returns the cached entry, or
 * builds one with a ManifestSchemaFactory and publishes it with putIfAbsent. Callers asking for
 * the same class therefore all get the single stored schema.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MessageSchemaRegistry
{
    public static final MessageSchemaRegistry INSTANCE;
    public final ConcurrentMap<Class<?>, SchemaInfo> cache;
    public final SchemaFactory schemaFactory;
    
    public MessageSchemaRegistry() {
        super();
        this.cache = new ConcurrentHashMap<Class<?>, SchemaInfo>();
        this.schemaFactory = new ManifestSchemaFactory();
    }
    
    public final SchemaInfo getSchema(final Class<?> clazz) {
        Internal.checkNotNull(clazz, "messageType");
        SchemaInfo schemaInfo;
        if ((schemaInfo = this.cache.get(clazz)) == null) {
            final SchemaInfo schema = this.schemaFactory.createSchema(clazz);
            Internal.checkNotNull(clazz, "messageType");
            schemaInfo = schema;
            // Two threads may both build a schema, but if another thread stored one first, its
            // schema is returned and the one just built is dropped.
            final SchemaInfo putIfAbsent = this.cache.putIfAbsent(clazz, schema);
            if (putIfAbsent != null) {
                return putIfAbsent;
            }
        }
        return schemaInfo;
    }
    
    public static MessageSchemaRegistry getInstance() {
        return MessageSchemaRegistry.INSTANCE;
    }
    
    static {
        INSTANCE = new MessageSchemaRegistry();
    }
}
