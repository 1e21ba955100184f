/*
 * Abstract option values with a label and two flags; defaults() starts a builder preset to
 * disabled and offloadable, and callers override fields before building.
 */
package app.core;

public abstract class DefaultOptions {
    public abstract String getLabel();

    public abstract boolean isEnabled();

    public abstract boolean isOffloadable();

    /**
     * Only the two flags are preset here; the label is not set by defaults().
     */
    public static OptionsBuilder defaults() {
        DefaultOptionsBuilder builder = new DefaultOptionsBuilder();
        builder.setEnabled(false);
        builder.setOffloadable(true);
        return builder;
    }
}
