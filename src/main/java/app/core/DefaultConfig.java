package app.core;

public final class DefaultConfig implements Configurable {

    @Injected
    public DefaultConfig() {
    }
}
