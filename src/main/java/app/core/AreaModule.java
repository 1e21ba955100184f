package app.core;

/**
 * Supplies the saved places screen's presenter over the given repository.
 */
public final class AreaModule {

    private final PlaceRepository repository;

    public AreaModule(PlaceRepository repository) {
        this.repository = repository;
    }

    public PresenterFactory providePresenterFactory() {
        // Every factory call makes a new presenter, and all of them share the one repository.
        return () -> new AreaPresenter(repository);
    }
}
