/*
 * Builds a ResultHolder on each get call from the primary provider's value and the shared default
 * executor.
 */
package app.core;

import javax.inject.Provider;

public final class CombinedProvider implements AdTypeProvider {
  public final Provider primaryProvider;
  public final Provider fallbackProvider;

  public CombinedProvider(Provider primary, Provider fallback) {
    this.primaryProvider = primary;
    this.fallbackProvider = fallback;
  }

  @Override
  public final Object get() {
    // The primary provider must yield a ResultSource, or the cast throws ClassCastException.
    ResultSource source = (ResultSource) primaryProvider.get();
    TaskExecutor executor = ThreadPools.DEFAULT_EXECUTOR;
    ProviderPreconditions.checkNotNull(executor);
    return new ResultHolder(source, executor);
  }
}
