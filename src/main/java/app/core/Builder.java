/*
 * Builder over a TimedRecord, seeded with its default instance. Each setter calls copyOnWrite
 * before writing through TimedRecord's static setter, then returns this so calls can be chained.
 */
package app.core;

public final class Builder extends MessageBuilder implements SchedulerInterface {
    public Builder(BuilderAccess access) {
        super(TimedRecord.getDefaultInstance());
    }

    public final Builder setTimeMillis(long timeMillis) {
        copyOnWrite();
        TimedRecord.setTimeMillis((TimedRecord) this.instance, timeMillis);
        return this;
    }

    public final Builder setTypeCode(int typeCode) {
        copyOnWrite();
        TimedRecord.setTypeCode((TimedRecord) this.instance, typeCode);
        return this;
    }
}
