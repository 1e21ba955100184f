// Stands in for androidx.core's internals: the DisplayCutout constructor.
package app.core;

import android.graphics.Rect;
import android.view.DisplayCutout;
import java.util.List;

public final class DisplayCutoutFactory {
    public static DisplayCutout create(Rect safeInsets, List<Rect> boundingRects) {
        return new DisplayCutout(safeInsets, boundingRects);
    }
}
