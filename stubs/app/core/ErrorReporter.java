// Stands in for RxJava's internals: Exceptions.throwIfFatal.
package app.core;

public final class ErrorReporter {
    public static void report(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
