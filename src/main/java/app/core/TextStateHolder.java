/*
 * Keeps a TextPaint and a cached text width for a view, refreshing both when the font changes. The
 * view is held weakly through ViewCallback, so a collected view simply stops receiving
 * invalidation calls. applyFont loads a TextAppearance into the paint, copying the view's drawable
 * state before the draw update, and marks the cache dirty. The font callback marks it dirty again
 * when a font arrives later. getTextWidth measures only while dirty and otherwise returns the
 * cached value.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextStateHolder {

    public TextAppearance fontFamily;

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            // On failure the cache is still marked stale and the view redrawn, the same as for a
            // late font.
            dirty = true;
            ViewCallback viewCallback = viewRef.get();
            if (viewCallback != null) {
                viewCallback.invalidateView();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // A synchronous result arrives while the update call is still running, and applyFont
            // marks dirty and invalidates after its updates, so only late arrivals act here.
            if (fontResolvedSynchronously) {
                return;
            }
            dirty = true;
            ViewCallback viewCallback = viewRef.get();
            if (viewCallback != null) {
                viewCallback.invalidateView();
            }
        }
    };

    public float textWidth;

    public boolean dirty = true;

    /**
     * Starts empty so get() returns null before setView; the constructor replaces it.
     */
    public WeakReference<ViewCallback> viewRef = new WeakReference<>(null);

    public TextStateHolder(ViewCallback viewCallback) {
        setView(viewCallback);
    }

    public void setView(ViewCallback viewCallback) {
        viewRef = new WeakReference<ViewCallback>(viewCallback);
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setDirty(boolean dirtyFlag) {
        dirty = dirtyFlag;
    }

    public float getTextWidth(String text) {
        // The cache depends only on the dirty flag, not on the text: while clean, any string
        // returns the last measured width.
        if (!dirty) {
            return textWidth;
        }

        textWidth = measureText(text);
        dirty = false;
        return textWidth;
    }

    public TextAppearance getFontFamily() {
        return fontFamily;
    }

    /**
     * Applies font to the paint.
     *
     * @param newFont    Font to be applied.
     * @param appContext {@code Context} to load the font.
     */
    public void applyFont(TextAppearance newFont, Context appContext) {
        // The same reference does nothing, not even invalidation; null clears fontFamily and
        // leaves the paint and cache untouched, yet the view is still invalidated.
        if (fontFamily != newFont) {
            fontFamily = newFont;
            if (newFont != null) {
                newFont.updateMeasureState(appContext, paint, fontCallback);
                ViewCallback viewCallback = viewRef.get();
                if (viewCallback != null) {
                    // Copied before updateDrawState so the text color is resolved for the view's
                    // current state.
                    paint.drawableState = viewCallback.getState();
                }
                newFont.updateDrawState(appContext, paint, fontCallback);

                dirty = true;
            }

            ViewCallback viewCallback = viewRef.get();
            if (viewCallback != null) {
                viewCallback.invalidateView();
                viewCallback.onStateChange(viewCallback.getState());
            }
        }
    }

    /**
     * Reapplies the draw state of the current fontFamily to the paint.
     *
     * @param context {@code Context} to load the font.
     */
    public void refreshFont(Context context) {
        // Dereferences fontFamily directly, so a font must already be applied; it does not mark
        // the width cache dirty.
        this.fontFamily.updateDrawState(context, paint, fontCallback);
    }

    public final float measureText(CharSequence charSequence) {
        // Null text measures as zero.
        if (charSequence == null) {
            return 0;
        }
        return paint.measureText(charSequence, 0, charSequence.length());
    }

    public interface ViewCallback {
        void invalidateView();
        boolean onStateChange(int[] stateSet);
        int[] getState();
    }
}
