// Stands in for RxJava's internals: Functions.EMPTY_RUNNABLE.
package app.core;

public final class Callbacks {
    public static final Runnable EMPTY_RUNNABLE = () -> { };
}
