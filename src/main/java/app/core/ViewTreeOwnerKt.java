package app.core;

import android.view.View;

public abstract class ViewTreeOwnerKt {
    public static final void setViewTreeLifecycleOwner(View view, LifecycleHost owner) {
        Checks.checkNotNullParameter(view, "<this>");
        view.setTag(LifecycleIds.view_tree_lifecycle_owner, owner);
    }
}
