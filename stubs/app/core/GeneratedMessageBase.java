// Stands in for protobuf-lite's internals: GeneratedMessageLite under the name some generated messages use.
package app.core;

public abstract class GeneratedMessageBase extends LiteMessage {
    public static void registerDefault(Class<?> type, LiteMessage defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }
}
