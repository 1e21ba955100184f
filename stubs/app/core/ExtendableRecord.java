// Stands in for protobuf-lite's internals: a generated extendable message.
package app.core;

public final class ExtendableRecord extends ExtensibleMessage {
    private static final ExtendableRecord DEFAULT_INSTANCE = new ExtendableRecord();

    static {
        registerDefaultInstance(ExtendableRecord.class, DEFAULT_INSTANCE);
    }

    public static ExtendableRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1: return (byte) 1;
            case 4: return new ExtendableRecord();
            case 5: return new ExtensionMessage(null);
            case 6: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
