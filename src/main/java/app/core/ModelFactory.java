/*
 * Gets a component from the provider by key and passes it through NullChecks.checkNotNull before
 * casting it to AppComponent3.
 */
package app.core;

public abstract class ModelFactory  implements ComponentFactory {

    public static AppComponent3 createModel(ViewModelComponentProvider viewModelComponentProvider, ModelKey cls) {
        return (AppComponent3) NullChecks.checkNotNull(viewModelComponentProvider.get(cls));
    }

}
