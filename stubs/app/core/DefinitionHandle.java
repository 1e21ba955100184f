// Stands in for Koin's internals: KoinDefinition, a module and one of its definitions.
package app.core;

public final class DefinitionHandle {
    public final DiModule module;
    public final SingletonFactory factory;

    public DefinitionHandle(DiModule module, SingletonFactory factory) {
        this.module = module;
        this.factory = factory;
    }
}
