// Stands in for an unidentified library's internals: starts a named worker thread.
package app.core;

public interface RequestHandler {
    boolean startThread(String name);
}
