/*
 * Inflates the saved places layout and checks that its toolbar, list and background switch are all
 * present before wrapping them, so every field of a built binding is non-null. bind fails fast
 * with the missing view's resource name instead of returning a partial binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteno.thermometerplus.R;

/**
 * Typed references to the views of R.layout.activity_area that the saved places screen uses.
 */
public final class AreaBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final CompoundButton backgroundSwitch;

    private AreaBinding(CoordinatorLayout rootView, Toolbar toolbar, RecyclerView recyclerView, CompoundButton backgroundSwitch) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.backgroundSwitch = backgroundSwitch;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AreaBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must attach the
        // returned root itself.
        return bind(inflater.inflate(R.layout.activity_area, null, false));
    }

    public static AreaBinding bind(View rootView) {
        // Only these three ids are required; if the layout gains another view that the screen
        // needs, its id must be added here too.
        int[] ids = {R.id.toolbar, R.id.recycler_view, R.id.background_switch};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                // getResourceName gives the full resource name of the missing id, which shows
                // which view the layout lacks.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // Each view is looked up a second time after the check. The cast requires the layout's
        // root to be a CoordinatorLayout, and the background switch must be a CompoundButton, or a
        // ClassCastException follows.
        return new AreaBinding((CoordinatorLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view), ViewBindings.findChildViewById(rootView, R.id.background_switch));
    }
}
