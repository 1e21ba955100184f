// Stands in for Coil's internals: ViewTargetRequestManager, kept on a view and told when it is attached.
package app.core;

import android.view.View;

public final class ViewRequestManager implements View.OnAttachStateChangeListener {
    public final View view;
    public boolean attached;

    public ViewRequestManager(View view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only a flag; Coil restarts requests.
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
    }
}
