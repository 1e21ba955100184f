// Stands in for AutoValue's internals: the builder of an options value.
package app.core;

public interface OptionsBuilder {
    OptionsBuilder setEnabled(boolean enabled);

    OptionsBuilder setOffloadable(boolean offloadable);

    OptionsBuilder setLabel(String label);

    DefaultOptions build();
}
