// Stands in for Koin's internals: SingleInstanceFactory, which makes a definition's instance once.
package app.core;

public final class SingletonFactory {
    public final BeanDefinition beanDefinition;
    private Object instance;

    public SingletonFactory(BeanDefinition beanDefinition) {
        this.beanDefinition = beanDefinition;
    }

    public synchronized Object get(DiScope scope, DiParameters parameters) {
        if (instance == null) {
            instance = beanDefinition.definition.invoke(scope, parameters);
        }
        return instance;
    }
}
