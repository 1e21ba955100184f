// Stands in for kotlinx.serialization's internals: toNativeArray, a list made into an array of the element class.
package app.core;

import java.lang.reflect.Array;
import java.util.ArrayList;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ArrayConversions {
    public static Object[] toArray(ArrayList list, KClass elementClass) {
        Object[] array = (Object[]) Array.newInstance(JvmClassMappingKt.getJavaClass(elementClass), list.size());
        return list.toArray(array);
    }
}
