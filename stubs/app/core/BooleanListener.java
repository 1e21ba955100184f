// Stands in for an unidentified library's internals: a listener of a boolean result.
package app.core;

public interface BooleanListener {
    void onResult(boolean result);
}
