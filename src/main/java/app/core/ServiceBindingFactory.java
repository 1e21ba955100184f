/*
 * Provider that returns the ServiceBinding supplied by its wrapped provider after passing it
 * through Validator.checkNotNull; a result of any other type fails the cast.
 */
package app.core;

public final class ServiceBindingFactory implements AdTypeProvider {
    public final ServiceModule factory;
    public final LazyProvider provider;

    public ServiceBindingFactory(ServiceModule factory, LazyProvider provider) {
        this.factory = factory;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ServiceBinding binding = (ServiceBinding) provider.get();
        Validator.checkNotNull(binding);

        return binding;
    }
}
