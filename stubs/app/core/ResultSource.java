// Stands in for Google Play services' internals: the source of a pending result.
package app.core;

import com.google.android.gms.common.api.Result;

public interface ResultSource {
    Result getResult();

    void notifyCallback();

    void setResult(Result result);
}
