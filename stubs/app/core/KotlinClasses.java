// Stands in for Kotlin's internals: Reflection.getOrCreateKotlinClass, a Java class's KClass.
package app.core;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class KotlinClasses {
    public static KClass of(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
