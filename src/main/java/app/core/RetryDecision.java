/*
 * Holds two shared Symbol constants named NO_DECISION and RETRY_ATOMIC.
 */
package app.core;

public abstract class RetryDecision {

  public static final Object noDecision = new Symbol("NO_DECISION");

  public static final Object retryAtomic = new Symbol("RETRY_ATOMIC");

}
