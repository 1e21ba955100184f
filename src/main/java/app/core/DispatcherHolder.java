package app.core;

public final class DispatcherHolder extends BaseScheduler implements SchedulerInterface {
    public DispatcherHolder(DispatcherOptions options) {
        super(Threads.getDefaultScheduler());
    }
}
