// Stands in for Material's internals: TextAppearance, which sets a text paint's font.
package app.core;

import android.content.Context;
import android.text.TextPaint;

public interface FontFamily {
    void updateMeasureState(Context context, TextPaint paint, FontCallback callback);

    void updateDrawState(Context context, TextPaint paint, FontCallback callback);
}
