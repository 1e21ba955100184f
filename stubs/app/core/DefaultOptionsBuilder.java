// Stands in for AutoValue's internals: the generated builder of DefaultOptions.
package app.core;

public final class DefaultOptionsBuilder implements OptionsBuilder {
    private String label = "";
    private boolean enabled;
    private boolean offloadable;

    @Override
    public OptionsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public OptionsBuilder setOffloadable(boolean offloadable) {
        this.offloadable = offloadable;
        return this;
    }

    @Override
    public OptionsBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public DefaultOptions build() {
        // AutoValue's build throws for unset properties; this stub keeps defaults.
        String builtLabel = label;
        boolean builtEnabled = enabled;
        boolean builtOffloadable = offloadable;
        return new DefaultOptions() {
            @Override
            public String getLabel() {
                return builtLabel;
            }

            @Override
            public boolean isEnabled() {
                return builtEnabled;
            }

            @Override
            public boolean isOffloadable() {
                return builtOffloadable;
            }
        };
    }
}
