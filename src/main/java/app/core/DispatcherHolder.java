package app.core;

public final class DispatcherHolder extends MessageBuilder implements SchedulerInterface {
    public DispatcherHolder(DispatcherOptions options) {
        super(Threads.getDefaultScheduler());
    }
}
