/*
 * Holds typed references to the views of the add-notification layout, so callers can reach them
 * without looking each one up. A caller gets an instance in one of two ways: through inflate,
 * which inflates the layout and then delegates to bind, or through bind on a root that is already
 * inflated. bind looks up twenty-three child views by id in a fixed order and stops at the first
 * one it cannot find, naming that id in the exception. The root itself must be a RelativeLayout.
 * After construction every field is final and points at a view inside that same tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteno.thermometerplus.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot; here the root is
 * typed as a RelativeLayout rather than a plain View.
 */
public final class AddNotificationBinding implements ViewBinding {
    /**
     * Bound from the child with id adjust_mslp. Like every field here, it is set once in the
     * constructor and is non-null when built through bind.
     */
    @NonNull
    public final CheckBox adjustMslpCheckBox;
    @NonNull
    public final EditText alertPeriodEditText;
    @NonNull
    public final LinearLayout alertPeriodLayout;
    @NonNull
    public final EditText alertValueEditText;
    @NonNull
    public final LinearLayout alertValueLayout;
    /**
     * Bound from condition_1_spinner; the two condition-2 spinners come from condition_2_spinner1
     * and condition_2_spinner2.
     */
    @NonNull
    public final Spinner condition1Spinner;
    @NonNull
    public final Spinner condition2Spinner1;
    @NonNull
    public final Spinner condition2Spinner2;
    @NonNull
    public final EditText contentEditText;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * The layout root returned by getRoot. When built through bind it is the very same object as
     * parentLayout, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Not a separate child lookup: bind fills it by casting the root view, so it is the same
     * object as rootView.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    /**
     * Bound from id in_last. Several fields have names that differ from their ids, so search by id
     * when tracing a view back to the layout.
     */
    @NonNull
    public final TextView inLastLabel;
    @NonNull
    public final TextView pressureUnit1;
    @NonNull
    public final TextView pressureUnit2;
    @NonNull
    public final TextView pressureUnit3;
    @NonNull
    public final EditText pressureValue1;
    @NonNull
    public final EditText pressureValue2;
    /**
     * Despite its name this is a FrameLayout found under id progress_spinner, not a Spinner
     * widget.
     */
    @NonNull
    public final FrameLayout progressSpinner;
    @NonNull
    public final Spinner ringtoneSpinner;
    /**
     * Bound from id timeUnit.
     */
    @NonNull
    public final TextView timeUnitLabel;
    /**
     * Bound from id title2; it is separate from titleEditText, which comes from title_edit_text.
     */
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final EditText titleEditText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Bound from id vibrate_cb. This is the last view bind looks up, so a missing one is reported
     * only after all the others were found.
     */
    @NonNull
    public final CheckBox vibrateCheckBox;

    public AddNotificationBinding(
        @NonNull RelativeLayout rootView,
        @NonNull CheckBox adjustMslpCheckBox,
        @NonNull EditText alertPeriodEditText,
        @NonNull LinearLayout alertPeriodLayout,
        @NonNull EditText alertValueEditText,
        @NonNull LinearLayout alertValueLayout,
        @NonNull Spinner condition1Spinner,
        @NonNull Spinner condition2Spinner1,
        @NonNull Spinner condition2Spinner2,
        @NonNull EditText contentEditText,
        @NonNull FrameLayout frameContainer,
        @NonNull RelativeLayout parentLayout,
        @NonNull TextView inLastLabel,
        @NonNull TextView pressureUnit1,
        @NonNull TextView pressureUnit2,
        @NonNull TextView pressureUnit3,
        @NonNull EditText pressureValue1,
        @NonNull EditText pressureValue2,
        @NonNull FrameLayout progressSpinner,
        @NonNull Spinner ringtoneSpinner,
        @NonNull TextView timeUnitLabel,
        @NonNull TextView titleLabel,
        @NonNull EditText titleEditText,
        @NonNull Toolbar toolbar,
        @NonNull CheckBox vibrateCheckBox
    ) {
        this.rootView = rootView;
        this.adjustMslpCheckBox = adjustMslpCheckBox;
        this.alertPeriodEditText = alertPeriodEditText;
        this.alertPeriodLayout = alertPeriodLayout;
        this.alertValueEditText = alertValueEditText;
        this.alertValueLayout = alertValueLayout;
        this.condition1Spinner = condition1Spinner;
        this.condition2Spinner1 = condition2Spinner1;
        this.condition2Spinner2 = condition2Spinner2;
        this.contentEditText = contentEditText;
        this.frameContainer = frameContainer;
        this.parentLayout = parentLayout;
        this.inLastLabel = inLastLabel;
        this.pressureUnit1 = pressureUnit1;
        this.pressureUnit2 = pressureUnit2;
        this.pressureUnit3 = pressureUnit3;
        this.pressureValue1 = pressureValue1;
        this.pressureValue2 = pressureValue2;
        this.progressSpinner = progressSpinner;
        this.ringtoneSpinner = ringtoneSpinner;
        this.timeUnitLabel = timeUnitLabel;
        this.titleLabel = titleLabel;
        this.titleEditText = titleEditText;
        this.toolbar = toolbar;
        this.vibrateCheckBox = vibrateCheckBox;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced to add the
     * new view. When false, parent only supplies layout parameters to the inflater.
     */
    @NonNull
    public static AddNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new layout root instead
        // of parent. bind needs that root to cast it to RelativeLayout, so attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.fragment_add_notification, parent, false);
        // Adds the inflated view as the last child of parent, keeping the layout params the
        // inflater generated from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout that lacks any of the required ids makes this throw, so such a mismatch shows
        // up only at runtime.
        return bind(root);
    }

    /**
     * Walks the required children in a fixed order, each lookup nested inside the previous null
     * check, and constructs the binding only when all of them are present.
     */
    @NonNull
    public static AddNotificationBinding bind(@NonNull View rootView) {
        // Records the id currently being looked up, so that when a lookup returns null the
        // exception after the nesting can name exactly that view.
        int id;
        id = R.id.adjust_mslp;
        // findChildViewById searches below the root and returns null when the id is absent; each
        // following null check relies on that.
        CheckBox adjustMslpCheckBox = ViewBindings.findChildViewById(rootView, R.id.adjust_mslp);
        if (adjustMslpCheckBox != null) {
            id = R.id.alert_period;
            EditText alertPeriodEditText = ViewBindings.findChildViewById(rootView, R.id.alert_period);
            if (alertPeriodEditText != null) {
                id = R.id.alert_period_layout;
                LinearLayout alertPeriodLayout = ViewBindings.findChildViewById(rootView, R.id.alert_period_layout);
                if (alertPeriodLayout != null) {
                    id = R.id.alert_value;
                    EditText alertValueEditText = ViewBindings.findChildViewById(rootView, R.id.alert_value);
                    if (alertValueEditText != null) {
                        id = R.id.alert_value_layout;
                        LinearLayout alertValueLayout = ViewBindings.findChildViewById(rootView, R.id.alert_value_layout);
                        if (alertValueLayout != null) {
                            id = R.id.condition_1_spinner;
                            Spinner condition1Spinner = ViewBindings.findChildViewById(rootView, R.id.condition_1_spinner);
                            if (condition1Spinner != null) {
                                id = R.id.condition_2_spinner1;
                                Spinner condition2Spinner1 = ViewBindings.findChildViewById(rootView, R.id.condition_2_spinner1);
                                if (condition2Spinner1 != null) {
                                    id = R.id.condition_2_spinner2;
                                    Spinner condition2Spinner2 = ViewBindings.findChildViewById(rootView, R.id.condition_2_spinner2);
                                    if (condition2Spinner2 != null) {
                                        id = R.id.content_edit_text;
                                        EditText contentEditText = ViewBindings.findChildViewById(rootView, R.id.content_edit_text);
                                        if (contentEditText != null) {
                                            id = R.id.frame_container;
                                            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frame_container);
                                            if (frameContainer != null) {
                                                // The root itself supplies parentLayout through a
                                                // cast rather than a lookup, so id is left unchanged
                                                // here. A root that is not a RelativeLayout fails
                                                // with ClassCastException instead of the
                                                // missing-view message.
                                                RelativeLayout parentLayout = (RelativeLayout) rootView;
                                                id = R.id.in_last;
                                                TextView inLastLabel = ViewBindings.findChildViewById(rootView, R.id.in_last);
                                                if (inLastLabel != null) {
                                                    id = R.id.pressure_unit_1;
                                                    TextView pressureUnit1 = ViewBindings.findChildViewById(rootView, R.id.pressure_unit_1);
                                                    if (pressureUnit1 != null) {
                                                        id = R.id.pressure_unit_2;
                                                        TextView pressureUnit2 = ViewBindings.findChildViewById(rootView, R.id.pressure_unit_2);
                                                        if (pressureUnit2 != null) {
                                                            id = R.id.pressure_unit_3;
                                                            TextView pressureUnit3 = ViewBindings.findChildViewById(rootView, R.id.pressure_unit_3);
                                                            if (pressureUnit3 != null) {
                                                                id = R.id.pressure_value_1;
                                                                EditText pressureValue1 = ViewBindings.findChildViewById(rootView, R.id.pressure_value_1);
                                                                if (pressureValue1 != null) {
                                                                    id = R.id.pressure_value_2;
                                                                    EditText pressureValue2 = ViewBindings.findChildViewById(rootView, R.id.pressure_value_2);
                                                                    if (pressureValue2 != null) {
                                                                        id = R.id.progress_spinner;
                                                                        FrameLayout progressSpinner = ViewBindings.findChildViewById(rootView, R.id.progress_spinner);
                                                                        if (progressSpinner != null) {
                                                                            id = R.id.ringtone_spinner;
                                                                            Spinner ringtoneSpinner = ViewBindings.findChildViewById(rootView, R.id.ringtone_spinner);
                                                                            if (ringtoneSpinner != null) {
                                                                                // Example of the error path: if timeUnit is missing,
                                                                                // id has just been set to R.id.timeUnit, every
                                                                                // branch below is skipped, and the exception names
                                                                                // that resource.
                                                                                id = R.id.timeUnit;
                                                                                TextView timeUnitLabel = ViewBindings.findChildViewById(rootView, R.id.timeUnit);
                                                                                if (timeUnitLabel != null) {
                                                                                    id = R.id.title2;
                                                                                    TextView titleLabel = ViewBindings.findChildViewById(rootView, R.id.title2);
                                                                                    if (titleLabel != null) {
                                                                                        id = R.id.title_edit_text;
                                                                                        EditText titleEditText = ViewBindings.findChildViewById(rootView, R.id.title_edit_text);
                                                                                        if (titleEditText != null) {
                                                                                            id = R.id.toolbar;
                                                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                            if (toolbar != null) {
                                                                                                id = R.id.vibrate_cb;
                                                                                                CheckBox vibrateCheckBox = ViewBindings.findChildViewById(rootView, R.id.vibrate_cb);
                                                                                                if (vibrateCheckBox != null) {
                                                                                                    // parentLayout is passed twice, once as the root and
                                                                                                    // once as the parentLayout field, so both fields
                                                                                                    // hold the cast root view.
                                                                                                    return new AddNotificationBinding(
                                                                                                        parentLayout,
                                                                                                        adjustMslpCheckBox,
                                                                                                        alertPeriodEditText,
                                                                                                        alertPeriodLayout,
                                                                                                        alertValueEditText,
                                                                                                        alertValueLayout,
                                                                                                        condition1Spinner,
                                                                                                        condition2Spinner1,
                                                                                                        condition2Spinner2,
                                                                                                        contentEditText,
                                                                                                        frameContainer,
                                                                                                        parentLayout,
                                                                                                        inLastLabel,
                                                                                                        pressureUnit1,
                                                                                                        pressureUnit2,
                                                                                                        pressureUnit3,
                                                                                                        pressureValue1,
                                                                                                        pressureValue2,
                                                                                                        progressSpinner,
                                                                                                        ringtoneSpinner,
                                                                                                        timeUnitLabel,
                                                                                                        titleLabel,
                                                                                                        titleEditText,
                                                                                                        toolbar,
                                                                                                        vibrateCheckBox
                                                                                                    );
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id held
        // in id into its full resource name for the message. Because the lookups stop at the first
        // null, only the earliest missing view in the order above is reported, even if several are
        // absent.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            )
        );
    }
}
