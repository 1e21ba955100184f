package app.core;

public abstract class FetchResult {

  /**
   * Status of the fetch result
   */
  public enum Status {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
  }

  /**
   * Return the status of this fetch
   * @return the fetch status
   */
  public abstract Status getStatus();

  /**
   * Return the message of this fetch
   * @return the message
   */
  public abstract String getMessage();

  /**
   * Return the retry delay
   * @return the retry delay
   */
  public abstract long getRetryDelay();

  /**
   * Return a builder instance of FetchResult with a retry delay of 0.
   * @return a new FetchResult Builder
   */
  public static FetchResult.Builder builder() {
    // Without a later setRetryDelay, a built result has a retry delay of 0.
    return new FetchResultImpl.Builder()
        .setRetryDelay(0L);
  }

  /**
   * Builder object for the {@link FetchResult}, use {@link #builder()} to create the instance.
   */
  public abstract static class Builder {

    /**
     * Set the status for the fetch.
     * @param status the status
     * @return this builder
     */
    public abstract Builder setStatus(Status status);

    /**
     * Set the message for the fetch.
     *
     * @param message the message
     * @return this builder
     */
    public abstract Builder setMessage(String message);

    /**
     * Set the retry delay of the fetch.
     * @param retryFetchAt the retry delay
     * @return this builder
     */
    public abstract Builder setRetryDelay(long retryFetchAt);

    /**
     * Construct a new FetchResult instance
     * @return new FetchResult instance
     */
    public abstract FetchResult build();
  }
}
