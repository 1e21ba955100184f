// Stands in for protobuf-lite's internals: GeneratedMessageLite.Builder, which fills a copy of a message.
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class MessageBuilder {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;
    public boolean isBuilt;

    public MessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = newInstance();
    }

    private LiteMessage newInstance() {
        return (LiteMessage) defaultInstance.dynamicMethod(4, null, null);
    }

    // A built message is never changed: the next change works on a copy of it.
    public final void copyOnWrite() {
        if (!isBuilt) {
            return;
        }
        LiteMessage copy = newInstance();
        try {
            // A shallow copy: unlike protobuf's merge, lists stay shared with the built message.
            for (Class<?> c = instance.getClass(); c != LiteMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(instance));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        instance = copy;
        isBuilt = false;
    }
}
