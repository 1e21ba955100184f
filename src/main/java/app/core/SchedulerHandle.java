/*
 * Declares min and max times, an expiry test against a given time, a running flag and a deadline
 * setter.
 */
package app.core;

public interface SchedulerHandle {
    long getMinTime();

    long getMaxTime();

    boolean isExpired(long now);

    boolean isRunning();

    void setDeadline(long when);
}
