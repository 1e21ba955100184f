// Stands in for the Google Mobile Ads SDK's internals: runs each task on the calling thread.
package app.core;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
