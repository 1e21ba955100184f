/*
 * Factory methods for the route feature: a repository, and a presenter factory that builds
 * presenters around a given repository.
 */
package app.core;

public final class RouteModule {
    public PresenterFactory createPresenterFactory(final RouteRepository repository) {
        // Each createPresenter call makes a new presenter, but all of them share the one
        // repository captured here.
        return new PresenterFactory() {
            @Override
            public RoutePresenter createPresenter() {
                return new RoutePresenterImpl(repository);
            }
        };
    }

    public RouteRepository createRepository() {
        return new RouteRepositoryImpl();
    }
}
