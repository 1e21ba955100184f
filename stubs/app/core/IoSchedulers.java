// Stands in for RxJava's internals: Schedulers.io(), a growing pool of background threads.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class IoSchedulers {
    private static final Executor IO = Executors.newCachedThreadPool();

    public static Executor io() {
        return IO;
    }
}
