// Stands in for the Google Mobile Ads SDK's internals: a banner ad view with its ad manager.
package app.core;

import android.content.Context;

public abstract class Disposable {
    public Manager adManager;

    public abstract Context getContext();

    public interface Manager {
        void pause();
    }
}
