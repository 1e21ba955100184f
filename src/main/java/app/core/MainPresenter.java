package app.core;

/**
 * The main screen's presenter: reads the device's sensors while the screen is started and hands
 * their values to it.
 */
public class MainPresenter implements Presenter {

    private final SensorReader reader;
    private SensorCallback view;

    public MainPresenter(SensorReader reader) {
        this.reader = reader;
    }

    @Override
    public void attachView(Object view) {
        this.view = (SensorCallback) view;
    }

    @Override
    public void onStart(boolean firstStart) {
        // attachView must run before onStart, or the reader is given a null callback.
        reader.start(view);
    }

    @Override
    public void onStop() {
        reader.stop();
    }

    @Override
    public void detachView() {
        // Only this presenter's reference is dropped. Stopping the reader is left to onStop.
        view = null;
    }
}
