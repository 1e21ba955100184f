// Stands in for Koin's internals: StateViewModelFactory, which gets the view model from the scope with its saved state.
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.JvmClassMappingKt;

public final class StatefulViewModelFactory implements ViewModelProvider.Factory {
    public final DiScope scope;
    public final ViewModelParameters parameters;

    public StatefulViewModelFactory(DiScope scope, ViewModelParameters parameters) {
        this.scope = scope;
        this.parameters = parameters;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) scope.get(JvmClassMappingKt.getKotlinClass(modelClass), parameters.getQualifier(),
                parameters.getState());
    }
}
