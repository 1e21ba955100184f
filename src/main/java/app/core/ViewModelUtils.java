/*
 * Resolves view models from a ViewModelProvider and picks which factory type creates injected view
 * models.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.JvmClassMappingKt;

public abstract class ViewModelUtils {
    public static final ViewModel getViewModel(ViewModelProvider owner, ViewModelParameters viewModelParameters) {
        Class modelClass = JvmClassMappingKt.getJavaClass(viewModelParameters.getModelClass());
        ViewModel viewModel;
        // A qualifier's string form becomes the provider key, so differently qualified instances
        // of one class are kept apart. Without a qualifier, the provider's default key for the
        // class is used.
        if (viewModelParameters.getQualifier() != null) {
            String key = viewModelParameters.getQualifier().toString();
            viewModel = owner.get(key, modelClass);
        } else {
            viewModel = owner.get(modelClass);
        }
        return viewModel;
    }

    public static final ViewModelProvider.Factory createViewModelFactory(DiScope owner, ViewModelParameters viewModelParameters) {
        // A non-null state selects StatefulViewModelFactory, and a null state selects
        // SimpleViewModelFactory; both receive the same scope and parameters.
        return viewModelParameters.getState() != null
            ? new StatefulViewModelFactory(owner, viewModelParameters)
            : new SimpleViewModelFactory(owner, viewModelParameters);
    }
}
