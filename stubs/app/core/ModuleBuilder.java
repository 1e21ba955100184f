// Stands in for Koin's internals: module { }, which builds a Module with its definitions.
package app.core;

import kotlin.jvm.functions.Function1;

public final class ModuleBuilder {
    // The default-arguments form: bit 1 of the mask gives createdAtStart false.
    public static DiModule module(boolean createdAtStart, Function1 definitions, int mask, Object marker) {
        DiModule module = new DiModule((mask & 1) == 0 && createdAtStart);
        definitions.invoke(module);
        return module;
    }
}
