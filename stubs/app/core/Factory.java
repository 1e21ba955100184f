// Stands in for androidx.lifecycle's internals: ViewModelProvider.Factory with its default, which makes a view model by its no-argument constructor.
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public interface Factory extends ViewModelProvider.Factory {
    final class Default implements Factory {
        public static final Default INSTANCE = new Default();

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }
}
