package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.garteno.thermometerplus.App;

/**
 * Base of the app's dialog fragments with a presenter. setComponent injects the fragment from the
 * app graph when it attaches; a loader keeps the presenter that getAppComponent() makes across
 * configuration changes, and the presenter is attached to the fragment while it is started.
 */
public abstract class BaseMvpFragment<P extends Presenter, V> extends DialogFragment implements LoaderManager.LoaderCallbacks<Presenter> {

    protected P presenter;
    /** Set in onStart while the presenter has not arrived; the load then binds it. */
    private boolean waitingForPresenter;
    private boolean firstStart = true;

    public abstract AppComponent3 getAppComponent();

    public abstract void setComponent(Component component);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before onCreate, so whatever setComponent sets is in place when the loader is
        // first created.
        setComponent(((App) context.getApplicationContext()).getComponent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With loader id 0, initLoader reuses a retained loader after a configuration change
        // instead of calling onCreateLoader again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) {
            waitingForPresenter = true;
        } else {
            bindPresenter();
        }
    }

    @Override
    public void onStop() {
        // The flag is cleared first, so a load that finishes while the fragment is stopped does
        // not bind the presenter.
        waitingForPresenter = false;
        if (presenter != null) {
            presenter.onStop();
            presenter.detachView();
        }
        super.onStop();
    }

    private void bindPresenter() {
        presenter.attachView(this);
        presenter.onStart(firstStart);
        // The first bind of this fragment instance passes true, and every later start passes
        // false.
        firstStart = false;
    }

    @Override
    public Loader<Presenter> onCreateLoader(int id, Bundle args) {
        // Taken here, so the retained loader holds the presenter and not this fragment.
        final Presenter created = (Presenter) getAppComponent().getViewBinder();
        return new PresenterLoader(requireContext(), () -> created);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader<Presenter> loader, Presenter data) {
        presenter = (P) data;
        // A fragment without a presenter gets null and has nothing to bind.
        if (waitingForPresenter && presenter != null) {
            waitingForPresenter = false;
            bindPresenter();
        }
    }

    @Override
    public void onLoaderReset(Loader<Presenter> loader) {
        // Dropping the presenter makes the next onStart wait for a fresh load instead of binding
        // one that is gone.
        presenter = null;
    }
}
