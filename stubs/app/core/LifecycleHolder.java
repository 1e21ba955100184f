// Stands in for androidx.activity's internals: LifecycleOwner as a dialog is one.
package app.core;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleHolder extends LifecycleOwner {
}
