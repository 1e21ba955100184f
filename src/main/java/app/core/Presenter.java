package app.core;

/**
 * A screen's presenter. It outlives the activity in a {@link PresenterLoader}; the activity attaches
 * itself and starts it in onStart, and stops and detaches it in onStop.
 */
public interface Presenter {
    /**
     * The view is passed as Object, and each implementation casts it to the screen type it
     * expects.
     */
    void attachView(Object view);

    /**
     * @param firstStart true for the first start after the activity was created
     */
    void onStart(boolean firstStart);

    void onStop();

    /**
     * After this call the presenter holds no view until the next attachView.
     */
    void detachView();
}
