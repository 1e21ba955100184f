/*
 * Immutable value pairing a response status with the wait before the next request. Its equality
 * and hash depend on those two values only.
 */
package app.core;

public final class AutoBackendResponse extends BackendResponse {

  public final BackendResponse.Status status;
  public final long nextRequestWaitMillis;

  public AutoBackendResponse(BackendResponse.Status status, long nextRequestWaitMillis) {
    // Rejecting a null status here lets equals and hashCode dereference it without checks.
    if (status == null) {
      throw new NullPointerException("Null status");
    } else {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
  }

  @Override
  public BackendResponse.Status getStatus() {
    return this.status;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return this.nextRequestWaitMillis;
  }

  @Override
  public String toString() {
    return "BackendResponse{status=" + this.status + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof BackendResponse) {
      BackendResponse that = (BackendResponse) o;
      // Accepts any BackendResponse, not only this class, comparing through its getters.
      return this.status.equals(that.getStatus()) && this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Mixes the status hash with 1000003 by XOR, multiplies by 1000003, and keeps the low 32 bits.
    int h = (int) (((long) this.status.hashCode() ^ 1000003L) * 1000003L);
    long value = this.nextRequestWaitMillis;
    // Folds the 64-bit wait into the hash by XORing its high half onto its low half; a wait of 0
    // leaves h unchanged.
    h = (int) ((long) h ^ (value >>> 32 ^ value));
    return h;
  }
}
