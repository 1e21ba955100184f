// Stands in for protobuf-lite's internals: GeneratedMessageLite, the base of the generated lite messages.
package app.core;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    public static final Map<Class<?>, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static Object newMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    public static Object buildMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }

    public static MessageList emptyList() {
        // Unlike protobuf, whose empty list is one shared instance that rejects additions, each
        // call gives a new list whose false flag does not stop add.
        return new ListImpl(false);
    }

    public static ProtoList emptyProtoList() {
        return new ListImpl(false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends MessageList> T mutableCopy(T list) {
        ListImpl copy = new ListImpl(true);
        copy.addAll(list);
        return (T) copy;
    }

    // The field layout is kept in the message info strings, which this source carries empty.
    public static Object parseMessage(LiteMessage defaultInstance, byte[] data, ParseRegistry registry) {
        throw new UnsupportedOperationException("no wire-format schema for " + defaultInstance.getClass().getName());
    }

    // Operation 5 makes a new builder.
    public final Object createBuilder() {
        return dynamicMethod(5, null, null);
    }

    // Generated messages override one of these three forms of the same operation switch.
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        return dispatchOperation(method, arg0, arg1);
    }

    public Object dispatchOperation(int method, Object arg0, Object arg1) {
        return dispatch(method, arg0, arg1);
    }

    public Object dispatch(int method, Object arg0, Object arg1) {
        throw new UnsupportedOperationException();
    }

    public static final class MessageInfo implements SchemaInfo {
        public final LiteMessage defaultInstance;
        public final String info;
        public final Object[] objects;

        MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }

    static final class ListImpl extends ArrayList implements ProtoList {
        private final boolean modifiable;

        ListImpl(boolean modifiable) {
            this.modifiable = modifiable;
        }

        @Override
        public boolean isModifiable() {
            return modifiable;
        }
    }
}
