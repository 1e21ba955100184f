/*
 * A final exception type that carries only a message, which it hands to ExceptionBase.
 */
package app.core;

public final class ValidationException extends ExceptionBase {

  public ValidationException(String message) {
    super(message);
  }
}
