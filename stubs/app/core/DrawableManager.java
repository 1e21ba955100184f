// Stands in for androidx.appcompat's internals: ResourceManagerInternal, which loads drawables.
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        // Ignores failIfNotKnown and tints nothing, unlike ResourceManagerInternal.
        return ContextCompat.getDrawable(context, resId);
    }
}
