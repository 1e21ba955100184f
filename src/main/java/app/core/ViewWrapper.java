/*
 * Wraps one view in a FrameLayout that fills its parent. Every touch it intercepts is reported to
 * a listener and still passed on to the children. Any ContentWebView children are destroyed when
 * the wrapper is cleared.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class ViewWrapper extends FrameLayout {
    public final TouchEventListener listener;

    public ViewWrapper(Context context, View originalView, TouchEventListener listener) {
        super(context);
        FrameLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParam);
        addView(originalView);
        this.listener = listener;
    }

    @Override
    public final void removeAllViews() {
        // Web views are collected first because removal changes child indices, and they are
        // destroyed only after they are detached.
        List<ContentWebView> webviews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != null && getChildAt(i) instanceof ContentWebView) {
                webviews.add((ContentWebView) getChildAt(i));
            }
        }
        super.removeAllViews();
        for (int i = 0; i < webviews.size(); i++) {
            webviews.get(i).destroy();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        listener.onInterceptedTouchEvent(ev);
        // Returning false leaves the touch stream with the children, so the listener only
        // observes.
        return false;
    }
}
