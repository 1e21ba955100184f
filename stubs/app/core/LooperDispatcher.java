// Stands in for kotlinx.coroutines.android's internals: HandlerContext, a dispatcher posting to a Handler.
package app.core;

import android.os.Handler;

public final class LooperDispatcher extends MainDispatcher {
    public final Handler handler;
    public final String name;

    // Kotlin's default-arguments constructor: the mask's bit 2 leaves the name out.
    public LooperDispatcher(Handler handler, String name, int mask, Object marker) {
        this.handler = handler;
        this.name = (mask & 2) != 0 ? null : name;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        handler.post(block);
    }
}
