// Stands in for Material's internals: TextAppearanceFontCallback.
package app.core;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRequestFailed(int reason);
}
