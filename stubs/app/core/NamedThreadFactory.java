// Stands in for the Google Mobile Ads SDK's internals: names its threads "AdWorker(name) #n".
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AdWorker(" + name + ") #" + count.getAndIncrement());
    }
}
