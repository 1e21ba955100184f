package app.core;

/**
 * Thrown when writing to an AudioTrack fails.
 */
public final class AudioWriteException extends Exception {

  /** The value of the error code. */
  public final int errorCode;
  public final TrackFormat audioFormat;
  public final boolean recoverable;

  /** Creates an instance. */
  public AudioWriteException(
      int errorCode, TrackFormat audioFormat, boolean recoverable) {
    super("AudioTrack write failed: " + errorCode);
    this.recoverable = recoverable;
    this.errorCode = errorCode;
    this.audioFormat = audioFormat;
  }
}
