/*
 * Stores a lifecycle owner on a view under the view tree lifecycle owner tag; a null view is
 * rejected before the tag is set.
 */
package app.core;

import android.view.View;

import androidx.lifecycle.runtime.R;

public abstract class ViewTreeOwnerKt {
    public static final void setViewTreeLifecycleOwner(View view, LifecycleHost owner) {
        Checks.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }
}
