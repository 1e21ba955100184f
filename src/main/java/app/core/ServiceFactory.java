/*
 * Supplies AppService from ServiceModule.provide(), which passes through Checks.checkNotNull with
 * a message. create() returns the one factory held in SingletonHolder, and each get() call calls
 * provideService again.
 */
package app.core;

public final class ServiceFactory implements ValueFactory {
    public static AppService provideService() {
        return (AppService) Checks.checkNotNull(ServiceModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceFactory create() {
        return ServiceFactory.SingletonHolder.getInstance();
    }

    @Override
    public AppService get() {
        return provideService();
    }

    public abstract static class SingletonHolder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        public static ServiceFactory getInstance() {
            return INSTANCE;
        }
    }
}
