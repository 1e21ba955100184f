// Stands in for an unidentified library's internals: a worker that records the thread it runs on.
package app.core;

public abstract class Worker {
    public Thread thread;

    public static void setThread(Worker worker, Thread thread) {
        worker.thread = thread;
    }

    public abstract void execute();
}
