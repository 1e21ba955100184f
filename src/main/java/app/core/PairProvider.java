/*
 * Supplier that builds a new ParamPair on each get, from a String and a Params pulled from its two
 * lazy providers. Other types fail the casts.
 */
package app.core;

public final class PairProvider implements AdTypeProvider {
    public final LazyProvider nameProvider;
    public final LazyProvider paramProvider;

    public PairProvider(LazyProvider supplier, LazyProvider supplier2) {
        this.nameProvider = supplier;
        this.paramProvider = supplier2;
    }

    @Override
    public final Object get() {
        return new ParamPair((String) this.nameProvider.get(), (Params) this.paramProvider.get());
    }
}
