// Stands in for Kotlin's internals: KClass.java.
package app.core;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class JavaClasses {
    public static Class of(KClass type) {
        return JvmClassMappingKt.getJavaClass(type);
    }
}
