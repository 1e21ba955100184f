// Stands in for protobuf-lite's internals: a generated message (a time and a type code).
package app.core;

public final class TimedRecord extends LiteMessage {
    private static final TimedRecord DEFAULT_INSTANCE = new TimedRecord();
    private long timeMillis;
    private int typeCode;

    static {
        registerDefaultInstance(TimedRecord.class, DEFAULT_INSTANCE);
    }

    public static TimedRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTimeMillis(TimedRecord record, long value) {
        record.timeMillis = value;
    }

    public static void setTypeCode(TimedRecord record, int value) {
        record.typeCode = value;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1: return (byte) 1;
            case 4: return new TimedRecord();
            case 5: return new Builder(null);
            case 6: return DEFAULT_INSTANCE;
            // Other codes give null, while a generated message answers every MethodToInvoke,
            // including its message info and parser.
            default: return null;
        }
    }
}
