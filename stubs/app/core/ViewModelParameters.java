// Stands in for Koin's internals: ViewModelParameter.
package app.core;

import kotlin.reflect.KClass;

public interface ViewModelParameters {
    KClass getModelClass();

    Object getQualifier();

    Object getState();
}
