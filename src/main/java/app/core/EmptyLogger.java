/*
 * Single shared Logger instance that adds no members of its own.
 */
package app.core;

public final class EmptyLogger implements Logger {
    public static final EmptyLogger INSTANCE;

    static {
        INSTANCE = new EmptyLogger();
    }
}
