// Stands in for kotlinx.coroutines' internals: CoroutineExceptionHandler with its context key.
package app.core;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler {
    Object Key = new Object();

    void handleException(ExecutionContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException;
}
