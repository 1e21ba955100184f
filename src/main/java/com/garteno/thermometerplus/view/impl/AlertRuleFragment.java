/*
 * Edits one pressure alert rule in a frameless dialog. With no arguments it creates a new rule;
 * otherwise it edits the serialized AlertInfo stored under "ALERT_DATA". onCreateView builds the
 * toolbar, then either populateFromAlert copies the stored rule into the fields or defaults are
 * kept, and both paths end in setupSpinners. Spinner listeners store each position in a selection
 * field and rerun the matching update method, which shows or hides inputs and, only for a new
 * rule, fills default texts. saveAlert packs selections and inputs into one ';'-separated
 * condition string and adds or updates the rule through the host AlertActivity's repository.
 */
package com.garteno.thermometerplus.view.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.garteno.thermometerplus.R;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AddNotificationBinding;
import app.core.AlertInfo;
import app.core.AlertRuleModule;
import app.core.AlertRulePresenter;
import app.core.AppComponent3;
import app.core.BaseMvpFragment;
import app.core.Component;
import app.core.InjectorProvider;
import app.core.PressureHelper;

import javax.inject.Inject;

public final class AlertRuleFragment extends BaseMvpFragment<AlertRulePresenter, Object> {

    public FrameLayout frameContainer = null;
    public MenuItem saveMenuItem = null;

    // Default field values shown for a new rule, read by index
    public final float[] defaultValues = {4.0F, 3.0F, 3.0F, 2.0F, 990.0F, 0.0F, 1010.0F, 0.0F};
    /**
     * Current positions of the three condition spinners. populateFromAlert sets them before
     * setupSpinners so the spinners open at the stored positions, and the listeners keep them in
     * step afterwards. conditionSelection chooses the case in updateConditionFields and the
     * fallback in saveAlert; positions 0 to 4 are handled.
     */
    public int conditionSelection = 0;
    public int condition2Selection = 0;
    public int condition21Selection = 0;
    /**
     * Position in the ringtone title list. saveAlert uses the same position in getRingtoneKeys, so
     * both lists must come out in the same order.
     */
    public int ringtoneSelection = 0;
    /**
     * Unit label taken from the pressure unit preference in setupSpinners. It is empty until then
     * and is appended to the default message texts.
     */
    public String pressureUnit = "";
    /**
     * DecimalFormat follows the default locale, so the period may be written with a comma;
     * saveAlert and populateFromAlert change ',' to '.' around it.
     */
    public DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
    /**
     * Views of the inflated layout. It is set in onCreateView and cleared in onDestroyView, so
     * every method that touches fields must run while the view exists.
     */
    public AddNotificationBinding binding;
    /**
     * The rule being edited. It is null for a new rule, and that null is what makes the update
     * methods write default texts. After saveAlert it holds the rule just written.
     */
    public AlertInfo alert;

    /**
     * Filled by the inject call in setComponent and handed out by getAppComponent.
     */
    @Inject
    AppComponent3 injector;

    /**
     * These static entry points let the nested listener classes write a selection and then rerun
     * the matching update method.
     */
    public static void setConditionSelection(AlertRuleFragment f, int value) {
        f.conditionSelection = value;
    }

    public static void refreshConditionFields(AlertRuleFragment f) {
        f.updateConditionFields();
    }

    public static void setCondition2Selection(AlertRuleFragment f, int value) {
        f.condition2Selection = value;
    }

    public static void refreshCondition2Fields(AlertRuleFragment f) {
        f.updateCondition2Fields();
    }

    public static void setCondition21Selection(AlertRuleFragment f, int value) {
        f.condition21Selection = value;
    }

    public static void refreshCondition21Fields(AlertRuleFragment f) {
        f.updateCondition21Fields();
    }

    public static void setRingtoneSelection(AlertRuleFragment f, int value) {
        f.ringtoneSelection = value;
    }

    public static void onRingtoneSelected(AlertRuleFragment f) {
        f.loadRingtoneSelection();
    }

    /**
     * Created together with the instance, each listener holds a reference to this fragment;
     * setupSpinners attaches each one to its spinner.
     */
    public AdapterView.OnItemSelectedListener conditionListener =
            new AlertRuleFragment.conditionlistener(this);
    public AdapterView.OnItemSelectedListener condition2Listener =
            new AlertRuleFragment.condition2listener(this);
    public AdapterView.OnItemSelectedListener condition21Listener =
            new AlertRuleFragment.condition21listener(this);
    public AdapterView.OnItemSelectedListener ringtoneListener =
            new AlertRuleFragment.ringtonelistener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // STYLE_NO_FRAME removes the dialog's own frame and background, leaving CustomTheme to
        // style the window.
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_FRAME, R.style.CustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as a fragment view must be; the root is
        // returned at the end.
        this.binding = AddNotificationBinding.inflate(inflater, container, false);
        RelativeLayout rootView = this.binding.getRoot();

        // Every menu item click goes to onSaveMenuClick, which saves without closing the dialog.
        this.binding.toolbar.setOnMenuItemClickListener(this::onSaveMenuClick);
        this.binding.toolbar.inflateMenu(R.menu.add_alert_menu);
        this.saveMenuItem = this.binding.toolbar.getMenu().findItem(R.id.save_menu);
        // The icon is the FontAwesome save glyph drawn at size 20 in white by
        // PressureHelper.createMapMarker.
        this.saveMenuItem.setIcon(
                PressureHelper.createMapMarker(
                        this.requireContext(),
                        FontAwesome.Icon.faw_save,
                        20,
                        R.color.white));
        // The edit title is set first; the no-arguments branch below replaces it with the add
        // title.
        this.binding.toolbar.setTitle(this.getActivity().getString(R.string.notification_edit_rule_title));
        this.binding.toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        this.binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Arguments decide the mode: present means editing a stored rule, absent means a new rule
        // with default values.
        if (this.getArguments() != null) {
            this.alert =
                    (AlertInfo) this.getArguments().getSerializable("ALERT_DATA");

            // populateFromAlert ends in setupSpinners, so in edit mode the spinners and listeners
            // are set up only through this call.
            if (this.alert != null && PressureHelper.isFragmentActive(this)) {
                this.populateFromAlert(this.alert);
            }
        } else {
            this.binding.toolbar.setTitle(
                    this.getActivity().getString(R.string.notification_add_rule_title));
            // A new rule keeps every selection at 0, and because alert is null the listeners then
            // fill in the default texts.
            this.setupSpinners();
        }

        // The Back key is caught on the dialog itself, so it saves the same way the navigation
        // icon does.
        if (this.getDialog() != null) {
            this.getDialog().setOnKeyListener(this::onDialogKey);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the view tree is not kept past the view's life; binding stays null until the
        // next onCreateView.
        this.binding = null;
    }

    /**
     * Closing through the navigation icon also saves. The rule is written, the host activity gets
     * result code 10000 through finishWithResult, and then the dialog is dismissed.
     */
    private void onNavigationClick(View v) {
        this.saveAlert();
        this.finishWithResult(10000);

        this.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A long hint anchored on the frame container. Tapping OK only closes the Snackbar, since
        // onHintDismissed does nothing.
        Snackbar snackbar =
                Snackbar.make(
                        view.findViewById(R.id.frame_container), this.getText(R.string.hint_30_minutes), Snackbar.LENGTH_LONG);
        snackbar.setAction(this.getText(android.R.string.ok), AlertRuleFragment::onHintDismissed);
        snackbar.setActionTextColor(this.getResources().getColor(android.R.color.white));
        snackbar.show();
    }

    /**
     * Shows the inputs that belong to the primary condition: positions 0 and 1 use a value and a
     * period, 2 only a period, and 3 and 4 only a value plus the MSLP check box. With alert null,
     * the fields get defaults and the content gets the notification_custom_messages entry at the
     * same position. For an edited rule the loaded texts are left as they are. A position above 4
     * changes nothing.
     */
    public final void updateConditionFields() {
        switch (this.conditionSelection) {
            case 0:
                this.binding.adjustMslpCheckBox.setVisibility(View.GONE);
                this.binding.alertValueEditText.setVisibility(View.VISIBLE);
                this.binding.pressureUnit1.setVisibility(View.VISIBLE);
                this.binding.alertPeriodEditText.setVisibility(View.VISIBLE);
                this.binding.inLastLabel.setVisibility(View.VISIBLE);
                this.binding.alertPeriodLayout.setVisibility(View.VISIBLE);
                this.binding.alertValueLayout.setVisibility(View.VISIBLE);
                this.binding.condition2Spinner1.setEnabled(true);
                if (this.alert == null) {
                    // The default value is defaultValues[0] (4.0) in the preferred unit and the
                    // period is defaultValues[2] (3.0) as "3.0". The message gets the value with
                    // the unit written straight after it, then the period as a Float.
                    this.binding.alertValueEditText.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[0]));
                    this.binding.alertPeriodEditText.setText(this.oneDecimalFormat.format(this.defaultValues[2]));
                    this.binding.contentEditText.setText(String.format(
                            this.getResources().getStringArray(R.array.notification_custom_messages)[0],
                            PressureHelper.formatPressure(this.getContext(), this.defaultValues[0]) + this.pressureUnit,
                            Float.valueOf(this.defaultValues[2])));
                }
                break;
            case 1:
                this.binding.adjustMslpCheckBox.setVisibility(View.GONE);
                this.binding.alertValueEditText.setVisibility(View.VISIBLE);
                this.binding.pressureUnit1.setVisibility(View.VISIBLE);
                this.binding.inLastLabel.setVisibility(View.VISIBLE);
                this.binding.alertPeriodEditText.setVisibility(View.VISIBLE);
                this.binding.alertPeriodLayout.setVisibility(View.VISIBLE);
                this.binding.alertValueLayout.setVisibility(View.VISIBLE);
                this.binding.condition2Spinner1.setEnabled(true);
                if (this.alert == null) {
                    this.binding.alertValueEditText.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[0]));
                    this.binding.alertPeriodEditText.setText(this.oneDecimalFormat.format(this.defaultValues[2]));
                    this.binding.contentEditText.setText(String.format(
                            this.getResources().getStringArray(R.array.notification_custom_messages)[1],
                            PressureHelper.formatPressure(this.getContext(), this.defaultValues[0]) + this.pressureUnit,
                            Float.valueOf(this.defaultValues[2])));
                }
                break;
            // Only the period is used here. The value field and its unit hide, and the message is
            // formatted with the period alone.
            case 2:
                this.binding.adjustMslpCheckBox.setVisibility(View.GONE);
                this.binding.alertValueEditText.setVisibility(View.GONE);
                this.binding.pressureUnit1.setVisibility(View.GONE);
                this.binding.alertPeriodEditText.setVisibility(View.VISIBLE);
                this.binding.inLastLabel.setVisibility(View.VISIBLE);
                this.binding.alertPeriodLayout.setVisibility(View.VISIBLE);
                if (this.alert == null) {
                    this.binding.alertPeriodEditText.setText(this.oneDecimalFormat.format(this.defaultValues[2]));
                    this.binding.contentEditText.setText(String.format(
                            this.getResources().getStringArray(R.array.notification_custom_messages)[2],
                            Float.valueOf(this.defaultValues[2])));
                }

                this.binding.alertValueLayout.setVisibility(View.GONE);
                this.binding.condition2Spinner1.setEnabled(true);
                break;
            // Threshold mode: the value defaults to defaultValues[4] (990.0), no period is shown,
            // and the message puts a space before the unit.
            case 3:
                this.binding.adjustMslpCheckBox.setVisibility(View.VISIBLE);
                this.binding.alertValueEditText.setVisibility(View.VISIBLE);
                this.binding.pressureUnit1.setVisibility(View.VISIBLE);
                this.binding.inLastLabel.setVisibility(View.GONE);
                this.binding.alertPeriodEditText.setVisibility(View.GONE);
                this.binding.alertPeriodLayout.setVisibility(View.GONE);
                if (this.alert == null) {
                    this.binding.alertValueEditText.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[4]));
                    this.binding.contentEditText.setText(String.format(
                            this.getResources().getStringArray(R.array.notification_custom_messages)[3],
                            PressureHelper.formatPressure(this.getContext(), this.defaultValues[4]) + " " + this.pressureUnit));
                }

                this.binding.alertValueLayout.setVisibility(View.VISIBLE);
                // The secondary condition is forced back to position 0 and locked, which hides the
                // secondary pressure fields through its listener; saveAlert then stores 0 for it.
                this.binding.condition2Spinner1.setSelection(0);
                this.binding.condition2Spinner1.setEnabled(false);
                break;
            // Same as position 3, but the default value is defaultValues[6] (1010.0) and the
            // message is the entry at index 4.
            case 4:
                this.binding.adjustMslpCheckBox.setVisibility(View.VISIBLE);
                this.binding.alertValueEditText.setVisibility(View.VISIBLE);
                this.binding.pressureUnit1.setVisibility(View.VISIBLE);
                this.binding.inLastLabel.setVisibility(View.GONE);
                this.binding.alertPeriodEditText.setVisibility(View.GONE);
                this.binding.alertPeriodLayout.setVisibility(View.GONE);
                if (this.alert == null) {
                    this.binding.alertValueEditText.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[6]));
                    this.binding.contentEditText.setText(String.format(
                            this.getResources().getStringArray(R.array.notification_custom_messages)[4],
                            PressureHelper.formatPressure(this.getContext(), this.defaultValues[6]) + " " + this.pressureUnit));
                }

                this.binding.alertValueLayout.setVisibility(View.VISIBLE);
                this.binding.condition2Spinner1.setSelection(0);
                this.binding.condition2Spinner1.setEnabled(false);
        }
    }

    /**
     * Positions 1 and 2 show the secondary spinner and pressure fields, and 0 hides them all.
     * updateCondition21Fields then narrows which of the two values stays visible.
     */
    public final void updateCondition2Fields() {
        switch (this.condition2Selection) {
            case 0:
                this.binding.condition2Spinner2.setVisibility(View.GONE);
                this.binding.pressureValue1.setVisibility(View.GONE);
                this.binding.pressureValue2.setVisibility(View.GONE);
                this.binding.pressureUnit2.setVisibility(View.GONE);
                this.binding.pressureUnit3.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                this.binding.condition2Spinner2.setVisibility(View.VISIBLE);
                this.binding.pressureValue1.setVisibility(View.VISIBLE);
                this.binding.pressureValue2.setVisibility(View.VISIBLE);
                this.binding.pressureUnit2.setVisibility(View.VISIBLE);
                this.binding.pressureUnit3.setVisibility(View.VISIBLE);
        }

        // Runs in every case, so the visibility set above is refined by condition21Selection;
        // positions 1 and 2 take the same path here.
        this.updateCondition21Fields();
    }

    /**
     * When a secondary condition is active, positions 0 and 1 show only the first value and 2
     * shows both. New-rule defaults: 0 puts 1010.0 (defaultValues[6]) in the first value, 1 puts
     * 990.0 (defaultValues[4]), and 2 puts 990.0 and 1010.0 in the first and second. These match
     * the fallbacks saveAlert uses for empty fields. With condition2Selection 0, all four views
     * hide.
     */
    public final void updateCondition21Fields() {
        if (this.condition2Selection != 0) {
            switch (this.condition21Selection) {
                case 0:
                    this.binding.pressureValue1.setVisibility(View.VISIBLE);
                    this.binding.pressureValue2.setVisibility(View.GONE);
                    this.binding.pressureUnit2.setVisibility(View.VISIBLE);
                    this.binding.pressureUnit3.setVisibility(View.GONE);
                    if (this.alert == null) {
                        this.binding.pressureValue1.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[6]));
                    }
                    break;
                case 1:
                    this.binding.pressureValue1.setVisibility(View.VISIBLE);
                    this.binding.pressureValue2.setVisibility(View.GONE);
                    this.binding.pressureUnit2.setVisibility(View.VISIBLE);
                    this.binding.pressureUnit3.setVisibility(View.GONE);
                    if (this.alert == null) {
                        this.binding.pressureValue1.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[4]));
                    }
                    break;
                case 2:
                    this.binding.pressureValue1.setVisibility(View.VISIBLE);
                    this.binding.pressureValue2.setVisibility(View.VISIBLE);
                    this.binding.pressureUnit2.setVisibility(View.VISIBLE);
                    this.binding.pressureUnit3.setVisibility(View.VISIBLE);
                    if (this.alert == null) {
                        this.binding.pressureValue1.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[4]));
                        this.binding.pressureValue2.setText(PressureHelper.formatPressure(this.getContext(), this.defaultValues[6]));
                    }
            }
        } else {
            this.binding.pressureValue1.setVisibility(View.GONE);
            this.binding.pressureValue2.setVisibility(View.GONE);
            this.binding.pressureUnit2.setVisibility(View.GONE);
            this.binding.pressureUnit3.setVisibility(View.GONE);
        }
    }

    public final void loadRingtoneSelection() {
        ArrayList ringtoneV = this.getRingtoneKeys();
        String value = (String) ringtoneV.get(this.ringtoneSelection);
    }

    /**
     * Saving from the toolbar writes the rule but leaves the dialog open and reports no result;
     * returning true marks the click as handled.
     */
    private boolean onSaveMenuClick(MenuItem menuItem) {
        this.saveAlert();

        return true;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back saves like the navigation icon, on its press only, not
        // again on its release. Returning false lets the dialog go on handling the key, which also
        // dismisses it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            this.saveAlert();
            this.finishWithResult(10000);

            this.dismiss();
        }

        return false;
    }

    /**
     * Compares path with each key from getRingtoneKeys, ignoring case, and returns the first
     * matching position. It returns 0 when nothing matches, for example for a ringtone no longer
     * installed. path must not be null.
     */
    public int findRingtoneIndex(String path) {
        ArrayList ringtoneV = this.getRingtoneKeys();
        int i = 0;

        for (int j = 0; j < ringtoneV.size(); ++j) {
            String value = (String) ringtoneV.get(j);
            if (path.equalsIgnoreCase(value)) {
                i = j;
                break;
            }
        }

        return i;
    }

    /**
     * Each key is the URI column followed by "/" and the id column, which is the form stored in the
     * alert.
     */
    public ArrayList getRingtoneKeys() {
        // A fresh RingtoneManager and cursor are made on each call, limited to notification
        // sounds.
        RingtoneManager rmgr = new RingtoneManager(this.getContext());
        rmgr.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = rmgr.getCursor();
        ArrayList ringtoneV = new ArrayList();

        while (cursor.moveToNext()) {
            String notificationTitle = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            String notificationUrl = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            ringtoneV.add(notificationUrl + "/" + notificationTitle);
        }

        return ringtoneV;
    }

    /**
     * Spinner labels from the title column, in cursor order. A position here is also the position
     * in getRingtoneKeys, which runs the same query; the id and URI read here are not used.
     */
    public ArrayList getRingtoneTitles() {
        RingtoneManager rmgr = new RingtoneManager(this.getContext());
        rmgr.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = rmgr.getCursor();
        ArrayList ringtoneV = new ArrayList();

        while (cursor.moveToNext()) {
            String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String notificationId = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            String notificationUrl = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            ringtoneV.add(notificationTitle);
        }

        return ringtoneV;
    }

    /**
     * Builds the condition string from eight ';'-separated fields: primary position, value,
     * period, secondary position, its sub-position, first and second pressure values, and 1 or 0
     * for the MSLP box. Hidden fields are still written, so populateFromAlert finds every field.
     * An alert id of 0 or more updates the stored rule; otherwise a new rule is added. Both go
     * through the ruleRepository of the host AlertActivity, so the fragment must be hosted by
     * AlertActivity.
     */
    public final void saveAlert() {

        // Example for a new rule at position 3 with every input empty: the value falls back to
        // defaultValues[4] (990.0) and the period to "3.0". The secondary fields give 0 and 0, the
        // first value falls back to defaultValues[6] (1010.0) and the second to 1010.0. Each
        // pressure goes through formatPressureFromString with commas turned to dots, and the last
        // field is "0" while the box is unchecked.
        String conditionRule =
                conditionSelection
                        + ";"
                        + PressureHelper.formatPressureFromString(
                        this.getContext(), this.valueOf(this.binding.alertValueEditText, PressureHelper.formatPressure(this.getContext(),
                                this.defaultValues[this.conditionSelection == 3 ? 4 : this.conditionSelection == 4 ? 6 : 0])))
                        .replace(',', '.')
                        + ";"
                        + this.valueOf(this.binding.alertPeriodEditText, this.oneDecimalFormat.format(this.defaultValues[2]))
                        + ";"
                        + this.condition2Selection
                        + ";"
                        + this.condition21Selection
                        + ";"
                        + PressureHelper.formatPressureFromString(
                        this.getContext(), this.valueOf(this.binding.pressureValue1, PressureHelper.formatPressure(this.getContext(),
                                this.defaultValues[this.condition21Selection == 0 ? 6 : 4])))
                        .replace(',', '.')
                        + ";"
                        + PressureHelper.formatPressureFromString(
                        this.getContext(), this.valueOf(this.binding.pressureValue2, PressureHelper.formatPressure(this.getContext(), this.defaultValues[6])))
                        .replace(',', '.')
                        + ";"
                        + (this.binding.adjustMslpCheckBox.isChecked() ? "1" : "0");

        // An edit keeps the rule id and its enabled flag from isCheck. Title and content are
        // trimmed, and the icon is the compass glyph.
        if (this.alert != null && this.alert.getId() >= 0) {
            AlertInfo old = this.alert;
            this.alert =
                    new AlertInfo(
                            this.alert.getId(),
                            this.binding.titleEditText.getText().toString().trim(),
                            this.binding.contentEditText.getText().toString().trim(),
                            conditionRule,
                            FontAwesome.Icon.faw_compass.toString(),
                            this.alert.isCheck(),
                            (String) this.getRingtoneKeys().get(this.ringtoneSelection),
                            this.binding.vibrateCheckBox.isChecked(),
                            1);
            // The last alert state of the earlier rule carries over, so an edit does not re-arm it.
            this.alert.setLastShowType(old.getLastShowType());
            this.alert.setLastShowTime(old.getLastShowTime());
            AlertActivity alertActivity = (AlertActivity) this.getActivity();
            alertActivity.ruleRepository.update(this.alert);
        } else {
            // A new rule starts enabled and carries id -1.
            this.alert =
                    new AlertInfo(
                            -1,
                            this.binding.titleEditText.getText().toString().trim(),
                            this.binding.contentEditText.getText().toString().trim(),
                            conditionRule,
                            FontAwesome.Icon.faw_compass.toString(),
                            true,
                            (String) this.getRingtoneKeys().get(this.ringtoneSelection),
                            this.binding.vibrateCheckBox.isChecked(),
                            1);
            AlertActivity alertActivity = (AlertActivity) this.getActivity();
            alertActivity.ruleRepository.add(this.alert);
        }
    }

    /**
     * The input's number with a decimal dot. An input left empty gets the given default, as a new
     * rule shows it, and that is saved.
     */
    private String valueOf(EditText input, String fallback) {
        if (input.getText().toString().trim().isEmpty()) {
            // Writing the fallback into the field makes the dialog show the same text that gets
            // saved.
            input.setText(fallback);
        }
        return input.getText().toString().trim().replace(',', '.');
    }

    public final void finishWithResult(int resultCode) {
        // An empty Intent goes straight to the host AlertActivity's onActivityResult together with
        // this fragment's target request code.
        Intent result = new Intent();
        AlertActivity alertActivity = (AlertActivity) this.getActivity();
        alertActivity.onActivityResult(this.getTargetRequestCode(), resultCode, result);
    }

    public final void setupSpinners() {
        // The unit preference is stored as a string index into sett_pressure_units_entries, with
        // "6" as its default; a non-numeric value makes parseInt throw.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String[] pressureUnits = this.getResources().getStringArray(R.array.sett_pressure_units_entries);
        int pressureUnitSelection = Integer.parseInt(prefs.getString("sett_pressure_units", "6"));
        this.pressureUnit = pressureUnits[pressureUnitSelection];
        this.binding.pressureUnit1.setText(this.pressureUnit);
        this.binding.pressureUnit2.setText(this.pressureUnit);
        this.binding.pressureUnit3.setText(this.pressureUnit);
        // Each spinner gets its listener before its adapter and starting position, so the
        // selection made here reaches the update methods and lays out fields for the stored
        // positions. pressureUnit is set first because those methods put it into default messages.
        this.binding.condition1Spinner.setOnItemSelectedListener(this.conditionListener);
        List<String> conditionsSpinnerArray =
                new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.changes_condition_names)));
        ArrayAdapter conditionAdapter =
                new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, conditionsSpinnerArray);
        conditionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.condition1Spinner.setAdapter(conditionAdapter);
        this.binding.condition1Spinner.setSelection(this.conditionSelection);
        this.binding.condition2Spinner1.setOnItemSelectedListener(this.condition2Listener);
        List<String> condition2SpinnerArray =
                new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.condition2_names)));
        ArrayAdapter condition2Adapter =
                new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, condition2SpinnerArray);
        condition2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.condition2Spinner1.setAdapter(condition2Adapter);
        this.binding.condition2Spinner1.setSelection(this.condition2Selection);
        this.binding.condition2Spinner2.setOnItemSelectedListener(this.condition21Listener);
        List<String> condition21SpinnerArray =
                new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.condition21_names)));
        ArrayAdapter condition21Adapter =
                new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, condition21SpinnerArray);
        condition21Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.condition2Spinner2.setAdapter(condition21Adapter);
        this.binding.condition2Spinner2.setSelection(this.condition21Selection);
        this.binding.ringtoneSpinner.setOnItemSelectedListener(this.ringtoneListener);
        // Titles feed the spinner, while saveAlert reads the key at the same position.
        List<String> ringtoneTitles = this.getRingtoneTitles();
        ArrayAdapter ringtoneAdapter =
                new ArrayAdapter(this.getContext(), android.R.layout.simple_spinner_item, ringtoneTitles);
        ringtoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.ringtoneSpinner.setAdapter(ringtoneAdapter);
        this.binding.ringtoneSpinner.setSelection(this.ringtoneSelection);
    }

    public final void populateFromAlert(AlertInfo alert) {
        // Parses the condition string written by saveAlert. With fewer than seven fields the
        // selections stay as they were, and only title, content, ringtone and vibrate load. For
        // "3;990.0;3.0;0;0;1010.0;990.0;1" it sets position 3, value 990.0 through formatPressure,
        // period "3.0", secondary 0 and 0, first value 1010.0 and second 990.0, and checks the
        // MSLP box. Without the eighth field the box stays unchecked.
        String conditions = alert.getConditionContent();
        String[] conditionsArr = conditions.split(";");
        if (conditionsArr.length >= 7) {
            // Commas become dots before parsing, so values saved in a comma locale still parse; a
            // non-numeric field throws.
            int primaryCondition = Integer.parseInt(conditionsArr[0].replace(',', '.'));
            float primaryThreshold = Float.parseFloat(conditionsArr[1].replace(',', '.'));
            float secondaryThreshold = Float.parseFloat(conditionsArr[2].replace(',', '.'));
            int condition2 = Integer.parseInt(conditionsArr[3].replace(',', '.'));
            int condition21 = Integer.parseInt(conditionsArr[4].replace(',', '.'));
            float highThreshold = Float.parseFloat(conditionsArr[5].replace(',', '.'));
            float lowThreshold = Float.parseFloat(conditionsArr[6].replace(',', '.'));
            boolean limitEnabled = false;
            if (conditionsArr.length > 7) {
                limitEnabled = Integer.parseInt(conditionsArr[7].replace(',', '.')) == 1;
            }

            this.conditionSelection = primaryCondition;
            this.binding.alertValueEditText.setText(PressureHelper.formatPressure(this.getContext(), primaryThreshold));
            NumberFormat decimal = new DecimalFormat("0.0");
            this.binding.alertPeriodEditText.setText(decimal.format(secondaryThreshold));
            this.condition2Selection = condition2;
            this.condition21Selection = condition21;
            this.binding.pressureValue1.setText(PressureHelper.formatPressure(this.getContext(), highThreshold));
            this.binding.pressureValue2.setText(PressureHelper.formatPressure(this.getContext(), lowThreshold));
            this.binding.adjustMslpCheckBox.setChecked(limitEnabled);
        }

        this.binding.titleEditText.setText(alert.getAlertTitle());
        this.binding.contentEditText.setText(alert.getAlertDesc());
        // Falls back to the first ringtone when the stored path matches no key.
        this.ringtoneSelection = this.findRingtoneIndex(alert.getRingstonePath());
        this.binding.vibrateCheckBox.setChecked(alert.isVibrate());
        // Runs last so the spinners take the selections just set; since alert is not null, the
        // update methods keep the loaded texts.
        this.setupSpinners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which is why it
        // happens here. ADJUST_PAN pans the window so the focused input stays above the keyboard.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    public static void onHintDismissed(View v) {
    }

    @Override
    public AppComponent3 getAppComponent() {
        // Null until setComponent has run its inject call.
        return this.injector;
    }

    @Override
    public void setComponent(Component appComponent) {
        // Builds a component from the given one plus a new AlertRuleModule and injects this
        // fragment, which fills injector.
        InjectorProvider
                .get()
                .component(appComponent)
                .module(new AlertRuleModule())
                .build()
                .inject(this);
    }

    /**
     * Each nested listener copies the chosen position into the fragment and reruns its update
     * method; clearing the selection does nothing.
     */
    private static class condition2listener implements AdapterView.OnItemSelectedListener {
        private final AlertRuleFragment f;

        public condition2listener(AlertRuleFragment f) {
            this.f = f;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            AlertRuleFragment.setCondition2Selection(this.f, pos);
            AlertRuleFragment.refreshCondition2Fields(this.f);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class condition21listener implements AdapterView.OnItemSelectedListener {
        private final AlertRuleFragment f;

        public condition21listener(AlertRuleFragment f) {
            this.f = f;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            AlertRuleFragment.setCondition21Selection(this.f, pos);
            AlertRuleFragment.refreshCondition21Fields(this.f);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private static class conditionlistener implements AdapterView.OnItemSelectedListener {
        private final AlertRuleFragment f;

        public conditionlistener(AlertRuleFragment f) {
            this.f = f;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            AlertRuleFragment.setConditionSelection(this.f, pos);
            AlertRuleFragment.refreshConditionFields(this.f);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Records the ringtone position; saveAlert reads the key list again at that position when
     * writing the rule.
     */
    private static class ringtonelistener implements AdapterView.OnItemSelectedListener {
        private final AlertRuleFragment f;

        public ringtonelistener(AlertRuleFragment f) {
            this.f = f;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            AlertRuleFragment.setRingtoneSelection(this.f, pos);
            AlertRuleFragment.onRingtoneSelected(this.f);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
