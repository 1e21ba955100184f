/*
 * Inflates the about screen's layout and looks up its toolbar and two text views once, at
 * construction, so callers reach them as fields instead of searching the view tree each time.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garteno.thermometerplus.R;

/**
 * Typed references to the views of R.layout.activity_about.
 */
public final class AboutBinding implements ViewBinding {
  private final View rootView;
  public final Toolbar toolbar;
  public final TextView descriptionText;
  public final TextView errorText;

  private AboutBinding(View rootView) {
    this.rootView = rootView;
    // Nothing checks these lookups, so an id that is absent from the layout leaves its field null
    // rather than throwing.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.descriptionText = rootView.findViewById(R.id.description_text);
    this.errorText = rootView.findViewById(R.id.error_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must attach the
    // returned root itself.
    return new AboutBinding(inflater.inflate(R.layout.activity_about, null, false));
  }
}
