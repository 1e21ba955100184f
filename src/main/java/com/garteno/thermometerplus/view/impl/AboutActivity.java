/*
 * Shows a static about screen whose text is filled in later by a presenter through the
 * DataCallback methods: onDataReady writes the loaded text and onDataError writes the message. The
 * presenter field is injected in setComponent, and createLoaderSource hands that same presenter
 * out, so it is null until injection has run. onCreate inflates the layout and configures the
 * toolbar.
 */
package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;
import android.view.MenuItem;

import com.garteno.thermometerplus.R;

import app.core.AboutBinder;
import app.core.ActivityModule;
import app.core.AboutBinding;
import app.core.BaseAdActivity;
import app.core.Component;
import app.core.DataCallback;
import app.core.Presenter;

import javax.inject.Inject;

public final class AboutActivity extends BaseAdActivity implements DataCallback {
  @Inject public Presenter presenter;
  public AboutBinding binding;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called after super.onBackPressed so the slide-out animation replaces the default transition
    // for the finish it triggers.
    overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = AboutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setTitle(R.string.about_name);

    setupToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's up arrow goes through onBackPressed so it gets the same exit animation as
        // the back key.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public final void setupToolbar() {
    // Any exception here, including a null action bar, is printed and swallowed, so onCreate still
    // completes.
    try {
      setSupportActionBar(binding.toolbar);
      binding.toolbar.setTitle(R.string.about_name);
      // Action bar display flags
      getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_HOME_AS_UP | android.app.ActionBar.DISPLAY_SHOW_TITLE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public void onDataReady(String data) {
    binding.descriptionText.setText(data);
  }

  @Override public void onDataError(String errorMessage) {
    binding.errorText.setText(errorMessage);
  }

  @Override public Presenter createLoaderSource() {
    return presenter;
  }

  @Override public void setComponent(Component component) {
    AboutBinder.builder()
        .component(component)
        .module(new ActivityModule(this))
        .build()
        .bindAbout(this);
  }
}
