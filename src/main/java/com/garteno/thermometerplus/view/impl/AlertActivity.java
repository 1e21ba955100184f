/*
 * Lists the user's alert rules in a RecyclerView and lets the user add, edit and delete them and
 * switch alerts on or off. refreshList reloads the rules from ruleRepository into a new
 * RuleAdapter, and runs on every resume, after a result code of 10000 and after deletions. The
 * floating button opens AlertRuleFragment as a dialog, or a purchase dialog once a user without
 * unlimited or trial access has two rules. A long press asks for confirmation before deleting
 * through the presenter. Notification permission goes through PermissionHelper, with a one-time
 * rationale for request code 5.
 */
package com.garteno.thermometerplus.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.core.AlertBinding;
import app.core.AlertComponent;
import app.core.AlertInfo;
import app.core.AlertModule;
import app.core.AlertListPresenter;
import app.core.AlertView;
import app.core.AppSettings;
import app.core.BaseAdActivity;
import app.core.Component;
import app.core.KeyValueStore;
import app.core.LifecycleHandle;
import app.core.PermissionHelper;
import app.core.Presenter;
import app.core.PressureHelper;
import app.core.RuleAdapter;
import app.core.RuleRepository;
import app.core.StoreBuilder;

import javax.inject.Inject;

public final class AlertActivity extends BaseAdActivity implements AlertView,
    PermissionHelper.PermissionCallback {

  /**
   * Assigned in onCreate; showProgress shows this container and hideProgress hides its children
   * while leaving the container itself visible.
   */
  public FrameLayout progressSpinner = null;
  @Inject public AppSettings settings;
  @Inject public RuleRepository ruleRepository;
  @Inject public Presenter presenter;
  public AlertBinding binding;
  public PermissionHelper permissionHelper;
  public FloatingActionButton fab;
  /**
   * Replaced by each refreshList; positions passed to confirmDeleteRule index into this list.
   */
  public ArrayList<AlertInfo> rules;
  public RuleAdapter adapter;
  public LinearLayoutManager layoutManager;

  /**
   * Every lifecycle forward below checks this for null first.
   */
  public LifecycleHandle lifecycleHandle;

  public void onAcceptRationaleClick(View view) {
    // The permission is requested only when dismissRationale returns 5, the same request code
    // handled in showSnackbar and onPermissionDenied.
    if (dismissRationale() == 5) {
      permissionHelper.requestPermission();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 10000 reloads the list; any other result leaves it as it is.
    if (resultCode == 10000) {
      refreshList();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = AlertBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    setTitle(R.string.alert_menu);

    progressSpinner = findViewById(R.id.progress_spinner);

    setupActionBar();
    setupRecyclerView();

    KeyValueStore keyValueStore = new StoreBuilder(this).build(2);
    permissionHelper = new PermissionHelper(keyValueStore, this);

    // The stored state is applied before the listener is attached, so restoring it does not write
    // the setting back.
    binding.enableNotiCheckBox.setChecked(settings.isAlertEnabled());
    binding.enableNotiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Saves the choice, copies it into the adapter and rebinds every row so the rows reflect it.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setAlertEnabled(isChecked);
        adapter.alertEnabled = isChecked;
        adapter.notifyDataSetChanged();
      }
    });

    fab = findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Check non pay user
        if (rules.size() < 2
            || settings.isUnlimitedUnlocked()
            || settings.isTrialActive()) {
          showEditFragment(null);
        } else {
          showPurchaseDialog();
        }
      }
    });

    setupScrollListener();

    Snackbar.make(findViewById(android.R.id.content),
        getText(R.string.hint_long_press_to_delete),
        Snackbar.LENGTH_LONG)
        .setAction(getText(android.R.string.ok), new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Do nothing
          }
        })
        .setActionTextColor(getResources().getColor(android.R.color.white))
        .show();

    // The alarm-permission prompt appears only while exact alarms cannot be scheduled and the user
    // has not been asked before.
    if (!PressureHelper.canScheduleExactAlarms(this) && !settings.hasAskedAlarmPermission()) {
      showAlarmPermissionDialog();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) lifecycleHandle.dispose();
  }

  public void onNeverShowRationaleClick(View view) {
    dismissRationale();
    settings.setNeverAskAgain(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
    if (lifecycleHandle != null) lifecycleHandle.pause();
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on every resume makes rules saved by the editor or elsewhere appear when the
    // screen returns.
    refreshList();
    if (lifecycleHandle != null) lifecycleHandle.resume();
  }

  public void onRuleClick(AlertInfo alertInfo) {
    // Only rows of view type 1 open the editor; clicks on other row types are ignored.
    if (alertInfo.getViewType() == 1) {
      showEditFragment(alertInfo);
    }
  }

  public final void setupActionBar() {
    // Unlike the title and flags below, a failure here is not caught.
    setSupportActionBar(binding.toolbar);
    try {
      binding.toolbar.setTitle(R.string.alert_menu);
      // Action bar display flags
      getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_HOME_AS_UP | android.app.ActionBar.DISPLAY_SHOW_TITLE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void setupRecyclerView() {
    binding.recyclerView.setHasFixedSize(true);

    layoutManager = new LinearLayoutManager(this);
    binding.recyclerView.setLayoutManager(layoutManager);

    DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
        this,
        layoutManager.getOrientation());
    binding.recyclerView.addItemDecoration(mDividerItemDecoration);
  }

  /**
   * A new adapter is built on every call, and its alertEnabled flag is copied from settings each
   * time so rows match the checkbox.
   */
  public final void refreshList() {
    rules = ruleRepository.getRules();
    adapter = new RuleAdapter(this, rules);
    adapter.setClickListener(this);
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.invalidate();

    adapter.alertEnabled = settings.isAlertEnabled();
  }

  public final void showEditFragment(final AlertInfo alert) {
    // An existing editor under the same tag is removed first, so at most one is shown under
    // "ADD_FRAGMENT".
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("ADD_FRAGMENT");
    if (fragment != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.remove(fragment);
      ft.commit();
      getFragmentManager().executePendingTransactions();
    }

    AlertRuleFragment dialog = new AlertRuleFragment();
    Bundle bundle = new Bundle();
    // A null alert means a new rule and sets no arguments; an existing rule is passed under
    // "ALERT_DATA".
    if (alert != null) {
      bundle.putSerializable("ALERT_DATA", alert);
      dialog.setArguments(bundle);
    }
    try {
      // show throws IllegalStateException in some states; the exception is swallowed and no editor
      // appears.
      dialog.show(getSupportFragmentManager(), "ADD_FRAGMENT");
    } catch (IllegalStateException e) {
      // The dialog cannot be shown in this state; skip it
    }
  }

  public boolean confirmDeleteRule(final int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.notification_rule_delete_tile);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The position is resolved when OK is pressed, against whatever list refreshList last
        // stored.
        AlertInfo selectedRule = rules.get(position);
        // Rules with a negative id are left untouched, so OK does nothing for them.
        if (selectedRule.getId() >= 0) {
          // The presenter deletes only if it has been loaded; the row is dropped locally either
          // way, and refreshList then reloads from the repository.
          if (loadedPresenter != null) {
            ((AlertListPresenter) loadedPresenter).deleteRule(selectedRule.getId());
          }

          rules.remove(position);
          refreshList();
        }
      }
    });
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
    // The long press is consumed, so the row's click (the editor) does not follow it; the deletion
    // happens later, in the OK handler.
    return true;
  }

  public void showPurchaseDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.purchase_unlimited_rules_name);
    builder.setMessage(
        getString(R.string.purchase_unlimited_rules_des)
            + " "
            + getString(R.string.purchase_guide));
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      // OK only closes the dialog, while the neutral button opens RemoveAdsActivity.
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setNeutralButton(R.string.purchase, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(AlertActivity.this, RemoveAdsActivity.class);
        startActivity(intent);
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @Override
  public void showSnackbar(int requestCode) {
    // Only request code 5 maps to a message; any other code shows nothing.
    switch (requestCode) {
      case 5:
        super.showSnackbar(R.string.snackbar_post_notification);
        break;
    }
  }

  @Override public void hideAdView() {
    // Hides the ad container only when the current layout contains one.
    LinearLayout adContainer = findViewById(R.id.admobView);
    if (adContainer != null) {
      adContainer.setVisibility(View.GONE);
    }
  }

  @Override public void setRules(ArrayList<AlertInfo> data) {
    this.rules = data;
    refreshList();
  }

  @Override public void onPermissionDenied(int requestCode) {
    // The rationale is shown only for code 5 and only if it has not been shown before.
    if (requestCode == 5
        && !settings.isNotificationRationaleShown()) {
      showRationale(requestCode,
          R.string.rationale_post_notification_title,
          R.string.rationale_post_notification_subtitle);
    }
  }

  @Override public void onPermissionRequested(int requestCode) {
    // Do nothing
  }

  @Override public void onPermissionResult(int state) {
    // The snackbar for the result appears only when dismissRationale returns 0.
    if (dismissRationale() == 0) {
      showSnackbar(state);
    }
  }

  public void deleteRule(AlertInfo alarm) {
    // Removes the rule straight from the repository instead of through the presenter as the delete
    // dialog does.
    ruleRepository.remove(alarm);
    refreshList();
  }

  @Override public void hideProgress() {
    // Posted to the UI thread so callers on background threads can use it.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        for (int i = 0; i < progressSpinner.getChildCount(); i++) {
          View v = progressSpinner.getChildAt(i);
          v.setVisibility(View.GONE);
          v.postInvalidate();
        }
      }
    });
  }

  @Override public void showProgress() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        progressSpinner.setVisibility(View.VISIBLE);
      }
    });
  }

  public final void setupScrollListener() {
    binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling down (dy > 0) hides the button; scrolling up, or a dy of 0, shows it.
        if (dy > 0) {
          fab.hide();
        } else {
          fab.show();
        }

        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  @Override public Presenter createLoaderSource() {
    return presenter;
  }

  @Override public void setComponent(Component component) {
    // The module is built from the component's own rule repository, and injection fills settings,
    // ruleRepository and presenter.
    AlertComponent.builder()
        .component(component)
        .module(new AlertModule(component.ruleRepository()))
        .build()
        .inject(this);
  }
}
