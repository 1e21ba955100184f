// Stands in for the Google Mobile Ads SDK's internals: reports caught errors (to the log here).
package app.core;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter forContext(Context context) {
        return INSTANCE;
    }

    public void report(Throwable error, String where) {
        Log.w("Ads", where, error);
    }

    public void reportException(Throwable error, String where) {
        report(error, where);
    }
    public static void report(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
