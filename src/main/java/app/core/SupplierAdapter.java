/*
 * Provider that defers to a ComponentModule, calling its provideValue on every get without caching
 * the result.
 */
package app.core;

public final class SupplierAdapter implements AdTypeProvider {
    public final ComponentModule source;

    @Override
    public final Object get() {
        return this.source.provideValue();
    }

    public SupplierAdapter(ComponentModule module) {
        this.source = module;
    }

}
