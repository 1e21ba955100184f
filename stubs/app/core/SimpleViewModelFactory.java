// Stands in for Koin's internals: DefaultViewModelFactory, which gets the view model from the scope.
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.JvmClassMappingKt;

public final class SimpleViewModelFactory implements ViewModelProvider.Factory {
    public final DiScope scope;
    public final ViewModelParameters parameters;

    public SimpleViewModelFactory(DiScope scope, ViewModelParameters parameters) {
        this.scope = scope;
        this.parameters = parameters;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Passes null where Koin passes the parameters' own definition parameters, so the
        // definition gets none.
        return (T) scope.get(JvmClassMappingKt.getKotlinClass(modelClass), parameters.getQualifier(), null);
    }
}
