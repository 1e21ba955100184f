// Stands in for an unidentified library's internals: told when work is complete.
package app.core;

public interface ResultHandler {
    void onComplete();
}
