// Stands in for androidx.lifecycle's internals: its R.id entries.
package app.core;

public final class LifecycleIds {
    public static final int view_tree_lifecycle_owner = androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner;
}
