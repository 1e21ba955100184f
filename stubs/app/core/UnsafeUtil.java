// Stands in for protobuf's internals: UnsafeUtil, object fields read and written by offset.
package app.core;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

public final class UnsafeUtil {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Fails class loading when Unsafe is unreachable; protobuf's UnsafeUtil just marks it
            // unavailable.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
