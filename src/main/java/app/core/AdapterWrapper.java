/*
 * Concrete wrapper that adds nothing to BaseWrapper and only forwards its config.
 */
package app.core;

public final class AdapterWrapper extends BaseWrapper {
    public AdapterWrapper(WrapperConfig config) {
        super(config);
    }
}
