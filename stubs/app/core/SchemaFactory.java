// Stands in for protobuf's internals: SchemaFactory.
package app.core;

public interface SchemaFactory {
    SchemaInfo createSchema(Class<?> messageType);
}
