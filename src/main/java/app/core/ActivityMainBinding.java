/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach them without
 * repeated lookups. Both inflate overloads build the tree from R.layout.activity_main and pass its
 * root to bind. bind finds each required child by id and hands them all to the constructor. A
 * missing child stops construction with a NullPointerException that names the id. The root must be
 * a DrawerLayout, and when built through bind the same object fills both rootView and
 * drawerLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.ThermoView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind sets it to the same DrawerLayout
   * object it stores in drawerLayout.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LinearLayout admobView;

  @NonNull
  public final RelativeLayout adsHolder;

  @NonNull
  public final FrameLayout drawerContainer;

  /**
   * Not looked up by id: bind casts the root itself, so through bind this field and rootView point
   * at one object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * Kept as a ViewStub reference. Once the stub is inflated it removes itself from its parent, so
   * after that this field no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub permissionRationaleStub;

  @NonNull
  public final TextView pressAli;

  @NonNull
  public final FrameLayout progressSpinner;

  @NonNull
  public final FrameLayout snackbarLayout;

  @NonNull
  public final TextView tempHumi;

  @NonNull
  public final ThermoView thermoView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout admobView,
      @NonNull RelativeLayout adsHolder, @NonNull FrameLayout drawerContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout mainContainer, @NonNull CoordinatorLayout mainCoordinatorLayout,
      @NonNull NavigationView navView, @NonNull ViewStub permissionRationaleStub,
      @NonNull TextView pressAli, @NonNull FrameLayout progressSpinner,
      @NonNull FrameLayout snackbarLayout, @NonNull TextView tempHumi,
      @NonNull ThermoView thermoView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.admobView = admobView;
    this.adsHolder = adsHolder;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.frameContainer = frameContainer;
    this.mainContainer = mainContainer;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.navView = navView;
    this.permissionRationaleStub = permissionRationaleStub;
    this.pressAli = pressAli;
    this.progressSpinner = progressSpinner;
    this.snackbarLayout = snackbarLayout;
    this.tempHumi = tempHumi;
    this.thermoView = thermoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no LayoutParams from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent. A
    // given parent still decides the type of LayoutParams the root receives.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each lookup stores its id first, so after a break, id holds the id that failed. A full pass
    // returns inside the block and never reaches the code after it.
    missingId: {
      id = R.id.admobView;
      LinearLayout admobView = ViewBindings.findChildViewById(rootView, id);
      if (admobView == null) {
        break missingId;
      }

      id = R.id.ads_holder;
      RelativeLayout adsHolder = ViewBindings.findChildViewById(rootView, id);
      if (adsHolder == null) {
        break missingId;
      }

      id = R.id.drawer_container;
      FrameLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // Cast without a lookup, because the root is expected to be the drawer itself. A different
      // root type throws ClassCastException here, after the first three lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.main_contaner;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_coordinator_layout;
      CoordinatorLayout mainCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.permission_rationale_stub;
      ViewStub permissionRationaleStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionRationaleStub == null) {
        break missingId;
      }

      id = R.id.press_ali;
      TextView pressAli = ViewBindings.findChildViewById(rootView, id);
      if (pressAli == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      FrameLayout progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.snackbar_layout;
      FrameLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.temp_humi;
      TextView tempHumi = ViewBindings.findChildViewById(rootView, id);
      if (tempHumi == null) {
        break missingId;
      }

      id = R.id.thermoView;
      ThermoView thermoView = ViewBindings.findChildViewById(rootView, id);
      if (thermoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, admobView, adsHolder, drawerContainer,
          drawerLayout, frameContainer, mainContainer, mainCoordinatorLayout, navView,
          permissionRationaleStub, pressAli, progressSpinner, snackbarLayout, tempHumi, thermoView,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
