package app.core;

/**
 * The saved places screen's presenter: hands the stored places to the screen on each start and on
 * request, and deletes a place.
 */
public class AreaPresenter implements Presenter {

    private final PlaceRepository repository;
    private AreaView view;

    public AreaPresenter(PlaceRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(Object view) {
        // Throws ClassCastException unless the attached object implements AreaView.
        this.view = (AreaView) view;
    }

    @Override
    public void onStart(boolean firstStart) {
        loadPlaces();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadPlaces() {
        // With no view attached the places are not loaded, and nothing is queued for later.
        AreaView v = view;
        if (v != null) {
            v.onPlacesLoaded(repository.getPlaces());
        }
    }

    public void deletePlace(int id) {
        // The list on screen stays as it is until loadPlaces runs again.
        repository.delete(id);
    }
}
