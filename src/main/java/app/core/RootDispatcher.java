/*
 * MessageBuilder bound to the default scheduler from Threads.
 */
package app.core;

public final class RootDispatcher extends MessageBuilder implements SchedulerInterface {
    public RootDispatcher(SchedulerConfig schedulerConfig) {
        super(Threads.getDefaultScheduler());
    }
}
