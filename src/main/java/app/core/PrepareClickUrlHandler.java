/*
 * Maps a Throwable to the url given at construction. It reports the throwable under
 * prepareClickUrl.attestation2 only when the reportAttestationErrors flag is on.
 */
package app.core;

public final class PrepareClickUrlHandler implements ValueFunction {
  public final String url;

  public PrepareClickUrlHandler(String url) {
    this.url = url;
  }

  @Override
  public final Object apply(Object obj) {
    String url = this.url;
    // The cast happens before the flag check, so input that is not a Throwable throws even when
    // reporting is off.
    Throwable throwable = (Throwable) obj;
    if (((Boolean) Flags.reportAttestationErrors.get()).booleanValue()) {
      Telemetry.exceptionReporter().reportException(throwable, "prepareClickUrl.attestation2");
    }
    return url;
  }
}
