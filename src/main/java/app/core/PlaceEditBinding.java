/*
 * View binding for the place edit screen: inflate builds the layout, bind looks up each required
 * child view by id, and the constructor stores the found views in public final fields. bind checks
 * the views one at a time in a fixed order and stops at the first absent one, throwing with that
 * view's resource name, so a returned binding never holds a null view. The root view serves as
 * both rootLayout and secondaryRoot and is what getRoot returns.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteno.thermometerplus.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class PlaceEditBinding implements ViewBinding {
    /**
     * The view passed to bind itself; the same instance is also held in secondaryRoot.
     */
    public final RelativeLayout rootLayout;
    /**
     * Six radio buttons, one per radius option, each bound from its own button_segment id; bind
     * fails if any one is missing.
     */
    public final RadioButton segment0_5kmButton;
    public final RadioButton segment10kmButton;
    public final RadioButton segment15kmButton;
    public final RadioButton segment1kmButton;
    public final RadioButton segment3kmButton;
    public final RadioButton segment5kmButton;
    public final FrameLayout frameContainer;
    /**
     * Each text field comes as a TextInputLayout plus its inner TextInputEditText, bound from
     * separate ids such as place_altitude and place_altitude_edit_text; text is read from the edit
     * text, while hints and errors belong to the layout.
     */
    public final TextInputLayout placeAltitudeLayout;
    public final TextInputEditText placeAltitudeEditText;
    public final TextInputLayout placeCodeLayout;
    public final TextInputEditText placeCodeEditText;
    public final LinearLayout placeContainer;
    /**
     * Not looked up by id: bind fills it with the root view cast to RelativeLayout, so it always
     * equals rootLayout.
     */
    public final RelativeLayout secondaryRoot;
    public final TextInputLayout placeNameLayout;
    public final TextInputEditText placeNameEditText;

    public final FrameLayout progressSpinner;
    public final SegmentedGroup segmentedRadius;
    public final Toolbar toolbar;

    /**
     * Nineteen positional parameters, many sharing a type; bind passes them in exactly this order,
     * and swapping two RadioButton or TextInputEditText arguments still compiles but binds the
     * wrong views.
     */
    public PlaceEditBinding(RelativeLayout rootLayout, RadioButton segment05kmButton, RadioButton segment10kmButton, RadioButton segment15kmButton, RadioButton segment1kmButton, RadioButton segment3kmButton, RadioButton segment5kmButton, FrameLayout frameContainer, TextInputLayout placeAltitudeLayout, TextInputEditText placeAltitudeEditText, TextInputLayout placeCodeLayout, TextInputEditText placeCodeEditText, LinearLayout placeContainer, RelativeLayout secondaryRoot, TextInputLayout placeNameLayout, TextInputEditText placeNameEditText, FrameLayout progressSpinner, SegmentedGroup segmentedRadius, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.segment0_5kmButton = segment05kmButton;
        this.segment10kmButton = segment10kmButton;
        this.segment15kmButton = segment15kmButton;
        this.segment1kmButton = segment1kmButton;
        this.segment3kmButton = segment3kmButton;
        this.segment5kmButton = segment5kmButton;
        this.frameContainer = frameContainer;
        this.placeAltitudeLayout = placeAltitudeLayout;
        this.placeAltitudeEditText = placeAltitudeEditText;
        this.placeCodeLayout = placeCodeLayout;
        this.placeCodeEditText = placeCodeEditText;
        this.placeContainer = placeContainer;
        this.secondaryRoot = secondaryRoot;
        this.placeNameLayout = placeNameLayout;
        this.placeNameEditText = placeNameEditText;
        this.progressSpinner = progressSpinner;
        this.segmentedRadius = segmentedRadius;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the view that was given to bind, not one of its children.
        return this.rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws NullPointerException.
     */
    public static PlaceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, which
        // bind needs, while a non-null parent still supplies layout params for it; attaching is
        // then done by hand below.
        View root = inflater.inflate(R.layout.fragment_place_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, never parent, even when the root was attached.
        return bind(root);
    }

    public static PlaceEditBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup returns null the
        // exception at the end can name exactly that view.
        int id = R.id.button_segment_0_5km;
        // Each found view is cast to its expected widget type; a view with the right id but a
        // different class throws ClassCastException here instead of the missing-view error.
        RadioButton buttonSegment05kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_0_5km);
        if (buttonSegment05kmButton != null) {
            id = R.id.button_segment_10km;
            RadioButton buttonSegment10kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_10km);
            if (buttonSegment10kmButton != null) {
                id = R.id.button_segment_15km;
                RadioButton buttonSegment15kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_15km);
                if (buttonSegment15kmButton != null) {
                    id = R.id.button_segment_1km;
                    RadioButton buttonSegment1kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_1km);
                    if (buttonSegment1kmButton != null) {
                        id = R.id.button_segment_3km;
                        RadioButton buttonSegment3kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_3km);
                        if (buttonSegment3kmButton != null) {
                            id = R.id.button_segment_5km;
                            RadioButton buttonSegment5kmButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.button_segment_5km);
                            if (buttonSegment5kmButton != null) {
                                id = R.id.frame_container;
                                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_container);
                                if (frameContainer != null) {
                                    id = R.id.place_altitude;
                                    TextInputLayout placeAltitude = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.place_altitude);
                                    if (placeAltitude != null) {
                                        id = R.id.place_altitude_edit_text;
                                        TextInputEditText placeAltitudeEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.place_altitude_edit_text);
                                        if (placeAltitudeEditText != null) {
                                            id = R.id.place_code;
                                            TextInputLayout placeCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.place_code);
                                            if (placeCode != null) {
                                                id = R.id.place_code_edit_text;
                                                TextInputEditText placeCodeEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.place_code_edit_text);
                                                if (placeCodeEditText != null) {
                                                    id = R.id.place_container;
                                                    LinearLayout placeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.place_container);
                                                    if (placeContainer != null) {
                                                        // The root is cast rather than looked up, so a
                                                        // layout whose root is not a RelativeLayout fails
                                                        // here with ClassCastException; id is not updated
                                                        // for this step.
                                                        RelativeLayout secondaryRoot = (RelativeLayout) rootView;
                                                        id = R.id.place_name;
                                                        TextInputLayout placeName = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.place_name);
                                                        if (placeName != null) {
                                                            id = R.id.place_name_edit_text;
                                                            TextInputEditText placeNameEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.place_name_edit_text);
                                                            if (placeNameEditText != null) {
                                                                id = R.id.progress_spinner;
                                                                FrameLayout progressSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.progress_spinner);
                                                                if (progressSpinner != null) {
                                                                    id = R.id.segmented_radius;
                                                                    SegmentedGroup segmentedRadius = (SegmentedGroup) ViewBindings.findChildViewById(rootView, R.id.segmented_radius);
                                                                    if (segmentedRadius != null) {
                                                                        id = R.id.toolbar;
                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            // secondaryRoot is passed twice, filling both
                                                                            // rootLayout and secondaryRoot with the cast root.
                                                                            return new PlaceEditBinding(secondaryRoot, buttonSegment05kmButton, buttonSegment10kmButton, buttonSegment15kmButton, buttonSegment1kmButton, buttonSegment3kmButton, buttonSegment5kmButton, frameContainer, placeAltitude, placeAltitudeEditText, placeCode, placeCodeEditText, placeContainer, secondaryRoot, placeName, placeNameEditText, progressSpinner, segmentedRadius, toolbar);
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
        // Reached only when some lookup returned null. Example: if every view up to
        // progress_spinner is found but segmented_radius is not, id still holds
        // R.id.segmented_radius and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
