package app.core;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garteno.thermometerplus.R;

/**
 * Typed references to the views of R.layout.setting_layout: its toolbar above the preference list.
 */
public final class SettingLayoutBinding implements ViewBinding {
    private final View rootView;
    public final Toolbar toolbar;

    private SettingLayoutBinding(View rootView) {
        this.rootView = rootView;
        // The toolbar is looked up once, when the binding is built.
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout parameters take effect only once the
        // caller adds it to one.
        return new SettingLayoutBinding(inflater.inflate(R.layout.setting_layout, null, false));
    }
}
