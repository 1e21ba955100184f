// Stands in for ExoPlayer's internals: Assertions.checkState.
package app.core;

public final class StateChecks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
