// Stands in for protobuf-lite's internals: the generated builder of SensorRecordList.
package app.core;

public final class SensorRecordListBuilder extends MessageBuilder {
    public SensorRecordListBuilder(Object access) {
        super(SensorRecordList.getDefaultInstance());
    }
}
