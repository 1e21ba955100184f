// Stands in for protobuf-lite's internals: a generated message whose default instance the dispatcher builders start from.
package app.core;

public final class Threads extends LiteMessage {
    private static final Threads DEFAULT_INSTANCE = new Threads();

    static {
        registerDefaultInstance(Threads.class, DEFAULT_INSTANCE);
    }

    public static Threads getDefaultScheduler() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1: return (byte) 1;
            case 4: return new Threads();
            case 5: return new RootDispatcher(null);
            case 6: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
