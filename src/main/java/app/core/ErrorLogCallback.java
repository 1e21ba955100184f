/*
 * Async callback that ignores successful results and sends each failure to the shared
 * ErrorReporter, labelled with the tag given at construction.
 */
package app.core;

public final class ErrorLogCallback implements AsyncCallback {
    public final String tag;

    public ErrorLogCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Throwable error) {
        ErrorReporter.getInstance().report(error, this.tag);
    }
}
