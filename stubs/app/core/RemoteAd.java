// Stands in for the Google Mobile Ads SDK's internals: a native ad's click and impression reporting.
package app.core;

import android.os.Bundle;

public interface RemoteAd {
    boolean isValid(Bundle bundle);

    void recordEvent(Bundle bundle);

    void recordImpression();

    void reportClick(Bundle bundle);
}
