/*
 * Builds a dispatcher tied to Android's main looper. createDispatcher wraps the main looper in a
 * handler made with the flag true and passes it to a LooperDispatcher. If no main looper exists,
 * it throws IllegalStateException. getErrorHint supplies the message text for that failure, and
 * getLoadPriority reports 1073741823.
 */
package app.core;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class MainDispatcherFactory implements DispatcherFactory {
    /**
     * Creates a dispatcher that runs on the main looper.
     */
    @Override
    public MainDispatcher createDispatcher(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null)
            return new LooperDispatcher(
                    Handlers.createHandler(
                            mainLooper,
                            true),
                    null,
                    2,
                    null);

        throw new IllegalStateException("The main looper is not available");
    }

    @Override
    public String getErrorHint() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int getLoadPriority() {
       return 1073741823;
    }
}
