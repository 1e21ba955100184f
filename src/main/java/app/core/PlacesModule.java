/*
 * Exposes one module, built once when the class loads, from PlacesModuleDefinition.
 */
package app.core;

public abstract class PlacesModule {
    public static final DiModule placesModule = ModuleBuilder.module(false, PlacesModuleDefinition.INSTANCE, 1, null);

    public static final DiModule getPlacesModule() {
        return placesModule;
    }
}
