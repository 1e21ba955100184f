/*
 * Forwards an exception to the pre-handler that Thread exposes through
 * getUncaughtExceptionPreHandler, but only on API levels 26 and 27; on other levels
 * handleException does nothing. It registers as a context element under ExceptionHandler.Key.
 * getPreHandler finds the accessor by reflection and caches the outcome in _preHandler.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ContextElement
    implements ExceptionHandler {

  /**
   * Holds this as a marker meaning "not looked up yet". Afterwards it holds the found Method or
   * null, and volatile makes that result visible across threads.
   */
  private volatile Object _preHandler = this;

  public PreHandlerExceptionHandler() {
    super(ExceptionHandler.Key);
  }

  @Override
  public void handleException(ExecutionContext context, Throwable exception)
      throws IllegalAccessException, InvocationTargetException {
    final int apiLevel = Build.VERSION.SDK_INT;
    if ((26 <= apiLevel) && (27 >= apiLevel)) {
      Method preHandlerMethod = getPreHandler();
      // The accessor is static, so it is invoked with a null receiver. A result that is not an
      // UncaughtExceptionHandler is ignored.
      Object preHandlerObject = (preHandlerMethod != null) ? preHandlerMethod.invoke(null) : null;
      Thread.UncaughtExceptionHandler preHandler =
          (preHandlerObject instanceof Thread.UncaughtExceptionHandler)
              ? (Thread.UncaughtExceptionHandler) preHandlerObject
              : null;
      if (preHandler != null) {
        preHandler.uncaughtException(Thread.currentThread(), exception);
      }
    }
  }

  /**
   * Returns the cached Method or null. The reflective search runs only while _preHandler still
   * holds the marker.
   */
  public final Method getPreHandler() {
    Object result = _preHandler;
    if (result != this) {
      return (Method) result;
    } else {
      result = null;
      try {
        Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
        // Only a public static method is accepted. Anything else caches null, the same as a failed
        // lookup.
        if (Modifier.isPublic(method.getModifiers())
            && Modifier.isStatic(method.getModifiers())) {
          result = method;
        }
      } catch (Throwable t) {
        // The pre-handler accessor is not available on this platform
      }
      /* Next time, this method will quickly return at _preHandler read */
      _preHandler = result;
      return (Method) result;
    }
  }
}
