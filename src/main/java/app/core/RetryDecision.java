package app.core;

public abstract class RetryDecision {

  /**
   * Shared sentinel instances, one per name.
   */
  public static final Object noDecision = new NamedSymbol("NO_DECISION");

  public static final Object retryAtomic = new NamedSymbol("RETRY_ATOMIC");

}
