/*
 * Binds the views of the activity_notification layout to typed final fields. inflate builds the
 * tree from R.layout.activity_notification and passes the root to bind. bind looks up each of the
 * twelve children by id in a fixed order, as ActivityMainBinding does. Any absent child raises a
 * NullPointerException carrying that child's resource name. The root must be a RelativeLayout,
 * which is checked only by the cast when the binding is built.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AlertBinding implements ViewBinding {
  /**
   * Unlike the other fields, this is not found by id. It is the view bind was given, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout admobView;

  @NonNull
  public final RelativeLayout adsHolder;

  @NonNull
  public final TextView alertDesc;

  @NonNull
  public final FrameLayout alertFragment;

  @NonNull
  public final LinearLayout bottomButton;

  @NonNull
  public final TextView btnUnInstall;

  /**
   * Looked up under the id enableNotiCk, so the field name differs from the id that locates it.
   */
  @NonNull
  public final CheckBox enableNotiCheckBox;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout progressSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Stores the views unchecked. bind calls this only after every lookup has returned a non-null
   * view.
   */
  public AlertBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout admobView,
      @NonNull RelativeLayout adsHolder, @NonNull TextView alertDesc,
      @NonNull FrameLayout alertFragment, @NonNull LinearLayout bottomButton,
      @NonNull TextView btnUnInstall, @NonNull CheckBox enableNotiCheckBox,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout progressSpinner,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.admobView = admobView;
    this.adsHolder = adsHolder;
    this.alertDesc = alertDesc;
    this.alertFragment = alertFragment;
    this.bottomButton = bottomButton;
    this.btnUnInstall = btnUnInstall;
    this.enableNotiCheckBox = enableNotiCheckBox;
    this.fab = fab;
    this.progressSpinner = progressSpinner;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the new root itself. parent, when given, only
    // shapes that root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    // attachToParent true requires a non-null parent, since the root is added to it before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. A
    // complete pass returns from inside the block.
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

      id = R.id.alertDesc;
      TextView alertDesc = ViewBindings.findChildViewById(rootView, id);
      if (alertDesc == null) {
        break missingId;
      }

      id = R.id.alert_fragment;
      FrameLayout alertFragment = ViewBindings.findChildViewById(rootView, id);
      if (alertFragment == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      LinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.btn_un_install;
      TextView btnUnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnUnInstall == null) {
        break missingId;
      }

      // A missing check box is reported by the enableNotiCk resource name, not by the field name.
      id = R.id.enableNotiCk;
      CheckBox enableNotiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableNotiCheckBox == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      FrameLayout progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after all twelve lookups succeed. So a wrong root type
      // with all children present throws ClassCastException instead of the missing-view error.
      return new AlertBinding((RelativeLayout) rootView, admobView, adsHolder, alertDesc,
          alertFragment, bottomButton, btnUnInstall, enableNotiCheckBox, fab, progressSpinner,
          recyclerView, toolbar, topLayout);
    }
    // Converts the failed numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
