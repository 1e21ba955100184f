// Stands in for androidx.core's internals: ResourcesCompat's font loading with its callback.
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import androidx.core.content.res.ResourcesCompat;

public final class FontResources {
    /**
     * Ignores the TypedValue and calls back at once on this thread, unlike androidx, which posts
     * callbacks to a handler.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback) {
        Typeface typeface = ResourcesCompat.getFont(context, id);
        if (callback != null) {
            if (typeface != null) {
                callback.onFontRetrieved(typeface);
            } else {
                callback.onFontRetrievalFailed(-3);
            }
        }
        return typeface == null ? null : Typeface.create(typeface, style);
    }

    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);
    }
}
