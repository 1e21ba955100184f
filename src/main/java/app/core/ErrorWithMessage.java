package app.core;

/**
 * {@link BaseError} created from a message.
 */
public class ErrorWithMessage extends BaseError {
  public ErrorWithMessage(String message) {
    super(message);
  }
}
