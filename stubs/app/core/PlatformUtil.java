// Stands in for ExoPlayer's internals: Util.SDK_INT and the locale's language tag.
package app.core;

import android.os.Build;
import java.util.Locale;

public final class PlatformUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String getLocaleLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
