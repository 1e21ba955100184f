/*
 * Passes the default scheduler from Threads to its MessageBuilder parent constructor.
 */
package app.core;

public final class DispatcherHolder extends MessageBuilder implements SchedulerInterface {
    public DispatcherHolder(DispatcherAccess access) {
        super(Threads.getDefaultScheduler());
    }
}
