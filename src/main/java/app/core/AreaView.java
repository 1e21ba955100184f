package app.core;

import java.util.ArrayList;

/**
 * The saved places screen as its presenter sees it.
 */
public interface AreaView {
    /**
     * Raw list holding whatever PlaceRepository.getPlaces returns.
     */
    void onPlacesLoaded(ArrayList list);

    void showProgress();

    void hideProgress();

    void hideAdBanner();

    AppComponent3 getComponent();
}
