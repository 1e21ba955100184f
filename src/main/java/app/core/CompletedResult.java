/*
 * Wraps a result fixed at construction. getResult returns that result, notifyCallback calls the
 * stored callback, and setResult always throws.
 */
package app.core;

import com.google.android.gms.common.api.Result;

public final class CompletedResult implements ResultSource {
    public final Result result;
    public final ResultCallback callback;

    /**
     * Only the result and the callback are kept.
     */
    public CompletedResult(ResultStatus status, Result result, ResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final Result getResult() {
        return this.result;
    }

    @Override
    public final void notifyCallback() {
        // The callback is used without a check, so a null callback throws NullPointerException
        // here.
        this.callback.onResult(null);
    }

    // The result is fixed at construction and cannot be replaced.
    @Override
    public final void setResult(Result result) {
        throw new IllegalStateException();
    }
}
