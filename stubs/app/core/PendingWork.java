// Stands in for an unidentified library's internals: work a callable runs.
package app.core;

public interface PendingWork {
    void run();
}
