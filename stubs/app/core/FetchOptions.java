// Stands in for Coil's internals: Options, what a fetcher is given.
package app.core;

import android.content.Context;

public interface FetchOptions {
    Context getContext();
}
