package app.core;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garteno.thermometerplus.App;

/**
 * Base of the app's full-screen dialog fragments: injects the subclass from the app graph in
 * onCreate, before the subclass body runs.
 */
public abstract class BaseMvpFragment<P, V> extends DialogFragment {

    protected P presenter;

    public abstract AppComponent3 getAppComponent();

    public abstract void setComponent(Component component);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setComponent(((App) requireActivity().getApplication()).getComponent());
    }
}
