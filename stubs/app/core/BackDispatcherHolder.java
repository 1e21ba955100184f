// Stands in for androidx.activity's internals: OnBackPressedDispatcherOwner.
package app.core;

import androidx.activity.OnBackPressedDispatcher;

public interface BackDispatcherHolder {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
