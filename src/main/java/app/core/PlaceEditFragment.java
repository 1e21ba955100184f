/*
 * Shows a full-screen dialog for editing one saved place: its name, a read-only code, its altitude
 * and a six-choice radius, with a map of this place and other places. onCreateView reads the place
 * from the arguments, and showPlace fills the fields. It uses feet and foot labels when the units
 * setting is "0" and meters otherwise. showPlace requests the map, and onMapReady then centers it
 * and, once the map has loaded, calls drawRadius to draw circles and fit the camera. A new radius
 * choice is saved at once, while the save menu and back key save the text fields, report result
 * 10001 to the host activity and close.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.garteno.thermometerplus.App;
import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.AreaActivity;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.maps.android.SphericalUtil;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as its own map callback, passed to getMapAsync in showPlace, and as the listener of the
 * radius RadioGroup.
 */
public class PlaceEditFragment extends DialogFragment implements MapReadyCallback, RadioGroup.OnCheckedChangeListener {
    public PlaceEditBinding binding;
    @Inject
    AppSettings unitSettings;
    /**
     * Button order is index order. The label loops in showPlace, getRadiusForButton and
     * findRadiusIndex pair the i-th button with the i-th entry of the radius arrays, so each array
     * needs at least six entries in this order.
     */
    public final int[] radiusButtonIds = new int[]{
            R.id.button_segment_0_5km,
            R.id.button_segment_1km,
            R.id.button_segment_3km,
            R.id.button_segment_5km,
            R.id.button_segment_10km,
            R.id.button_segment_15km
    };
    public View rootView;
    public int radiusIndex;
    /**
     * Holds the id of the checked radius button, which onCheckedChanged compares against to skip
     * repeated events for the same button.
     */
    public int selectedRadiusId;
    public MenuItem saveItem = null;
    /**
     * Deserialized from the arguments. savePlace and drawRadius dereference it, so both need a
     * place to have been supplied.
     */
    public SavedPlace place;
    /**
     * Other places from the arguments, each drawn by drawRadius as a circle in the second set of
     * colors.
     */
    public ArrayList otherPlaces;

    public MapController map;

    /**
     * Left empty because the Snackbar dismisses itself when its action is tapped.
     */
    public static void onHintDismissed(View view) {

    }

    /**
     * Re-runs onMapReady, which re-centers the camera and queues a fresh drawRadius that uses the
     * current radius.
     */
    private void refreshMap() {
        if (map != null) {
            onMapReady(map);
        }
    }

    /**
     * Returns true for every item, so taps on items other than save are also reported as handled.
     */
    private boolean onSaveMenuClicked(MenuItem item) {
        if (item.getItemId() == R.id.save_menu) {
            savePlace();

            int result = 10001;
            finishWithResult(result);
            dismiss();
        }
        return true;
    }

    // Navigation back button
    private void onNavigationClicked(View v) {
        // Unlike the save menu and back key, this path skips savePlace, so edits to name and
        // altitude are not stored. Radius changes were already saved in onCheckedChanged.
        int result = 10001;
        finishWithResult(result);
        dismiss();
    }

    /**
     * Acts on the back key's press only, not again on its release. Returns false even for back, so
     * the dialog still does its own back handling after the save.
     */
    private boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            savePlace();
            int result = 10001;
            finishWithResult(result);
            dismiss();
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a change to a different button updates the place, so a repeated event for the same
        // id does no save or redraw.
        if (selectedRadiusId != checkedId) {
            selectedRadiusId = checkedId;
            // The button's label is parsed to meters and written to the place. savePlace then
            // stores it together with the current name and altitude fields.
            place.setRadius(getRadiusForButton(selectedRadiusId));
            savePlace();
            if (map != null) {
                // The redraw waits for the map-loaded callback, after which refreshMap re-centers
                // and draws with the new radius.
                map.setOnMapLoadedCallback(() -> refreshMap());
            }
        }
        selectedRadiusId = checkedId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = R.style.CustomTheme;
        // STYLE_NO_FRAME drops the standard dialog frame, and the theme styles the rest.
        setStyle(DialogFragment.STYLE_NO_FRAME, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlaceEditBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        App app = (App) requireActivity().getApplication();
        // Falls back to the application's preferences when injection has not filled unitSettings,
        // since later unit checks call getUnits on it.
        if (unitSettings == null && app != null) {
            unitSettings = app.getPreferences();
        }
        binding.toolbar.setOnMenuItemClickListener(item -> onSaveMenuClicked(item));
        // The save item is looked up after inflateMenu, because the menu has no items before that.
        binding.toolbar.inflateMenu(R.menu.add_alert_menu);
        // The save button
        saveItem = binding.toolbar.getMenu().findItem(R.id.save_menu);
        saveItem.setIcon(PressureHelper.createMapMarker(requireContext(), FontAwesome.Icon.faw_save, 20, R.color.white));
        binding.toolbar.setTitle(requireActivity().getString(R.string.place_edit_title));
        binding.toolbar.setNavigationIcon(com.karumi.dexter.R.drawable.abc_ic_clear_material);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The caller must use the keys PLACE_DATA and PLACE_OTHERS. Without a place, showPlace
            // is not called and the fields stay empty.
            place = (SavedPlace) bundle.getSerializable("PLACE_DATA");
            otherPlaces = bundle.getParcelableArrayList("PLACE_OTHERS");
            if (place != null && PressureHelper.isFragmentActive(this)) {
                showPlace(place);
            }
        }
        // When the back key is pressed, save and close
        if (getDialog() != null) {
            // getDialog() is null when the fragment is shown embedded rather than as a dialog, so
            // the back-key handler is attached only in dialog mode.
            getDialog().setOnKeyListener(
                    (dialog, keyCode, event) -> onBackKeyPressed(dialog, keyCode, event));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows a long hint with an OK action, anchored to frame_container, each time the view is
        // created.
        CharSequence snackBarMessage = getText(R.string.hint_press_save_place);
        Snackbar snackbar = Snackbar.make(
                view.findViewById(R.id.frame_container),
                snackBarMessage,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(getText(android.R.string.ok), v -> onHintDismissed(v));
        snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, so it is done here, as soon
        // as the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Pans the window instead of resizing it when the keyboard opens, which keeps the focused
        // field visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    @Override
    public void onMapReady(MapController googleMap) {
        // Now that map is ready, we can instruct the map position/center
        map = googleMap;
        // Without a place nothing is moved or drawn, but the map is still kept for later
        // refreshes.
        if (place != null) {
            LatLng position = new LatLng(place.getLatitude(), place.getLongitude());
            if (map != null) {
                // This fixed zoom is only a first view, since drawRadius later animates to a
                // camera fitted to the radius.
                map.moveCamera(CameraUpdates.newLatLngZoom(position, 13.0f));
            }
            if (map != null) {
                // Drawing waits until the map has loaded, and position is captured so the circles
                // use the coordinates the camera moved to.
                map.setOnMapLoadedCallback(() -> redrawRadius(position));
            }
        }

    }

    /**
     * Finds the button's index by a linear scan, picks the foot or meter labels by the units
     * setting, and parses that label to meters. An unknown id keeps index 0. For example,
     * button_segment_3km is at index 2, so the third label of the chosen array is parsed.
     */
    public int getRadiusForButton(int buttonId) {
        int index = 0;
        String[] radius;
        for (int i = 0; i < radiusButtonIds.length; i++) {
            if (buttonId == radiusButtonIds[i]) {
                index = i;
            }
        }

        // Parse units from preferences
        String units = unitSettings.getUnits();
        if (units.contentEquals("0")) {
            radius = getResources().getStringArray(R.array.place_edit_radius_fts);
        } else {
            radius = getResources().getStringArray(R.array.place_edit_radius_meters);
        }
        return PressureHelper.parseDistanceMeters(radius[index]);
    }

    /**
     * Scans from the last entry down and returns the first index whose parsed meters do not exceed
     * radius, or 0 when radius is below every entry. This gives the nearest lower choice only if
     * the array ascends. For example, with values 500, 1000, 3000, 5000, 10000 and 15000, a radius
     * of 4000 returns 2.
     */
    public int findRadiusIndex(Resources res, int radiusResource, float radius) {
        // Find closest index match for radius, first match is good enough
        String[] radiusData = res.getStringArray(radiusResource);
        // Start from the top, count down and see if there is a match value <= radius
        for (int i = radiusData.length - 1; i >= 0; i--) {
            if (radius >= PressureHelper.parseDistanceMeters(radiusData[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only non-empty fields overwrite the place, so clearing a field keeps its stored value. The
     * whole place is then written through the repository.
     */
    public final void savePlace() {

        if (binding.placeAltitudeEditText.getText() != null
                && PlaceTypes.isNotEmpty(binding.placeAltitudeEditText.getText().toString())) {
            String value = binding.placeAltitudeEditText.getText().toString();
            // Regional formats may use other separators: drop grouping, use '.' as decimal point
            char decimalPoint = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            char groupSeparator = DecimalFormatSymbols.getInstance().getGroupingSeparator();
            // Grouping separators are removed before the decimal separator becomes '.', so the new
            // '.' is never stripped. For example, with '.' grouping and ',' decimal, "1.234,5"
            // becomes "1234.5".
            value = value.replace(String.valueOf(groupSeparator), "").replace(decimalPoint, '.');
            try {
                double altitude = Double.parseDouble(value);
                // The field shows feet when units are "0"; the place keeps meters.
                place.setAltitude(unitSettings.getUnits().contentEquals("0") ? PressureHelper.feetToMeters((float) altitude) : altitude);
            } catch (Exception ex) {
                // Invalid number, the altitude stays unchanged
            }
        }

        if (binding.placeNameEditText.getText() != null
                && PlaceTypes.isNotEmpty(binding.placeNameEditText.getText().toString())) {
            String name = binding.placeNameEditText.getText().toString();
            place.setName(name);
        }

        // Store the place
        PlaceRepository repository = PlaceRepository.getInstance(requireContext());
        // The place is stored even when neither text field changed, which also persists a new
        // radius.
        repository.update(place);
    }

    /**
     * Passes the result straight to the host's onActivityResult with the target request code and
     * an empty Intent. The host must be an AreaActivity, or the cast throws ClassCastException.
     */
    public final void finishWithResult(int result) {
        Intent i = new Intent();
        ((AreaActivity) getActivity()).onActivityResult(
                getTargetRequestCode(),
                result,
                i);
    }

    public final void showPlace(SavedPlace place) {
        if (place != null) {

            SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            if (map != null) {
                // The map arrives later in onMapReady, so nothing is drawn here.
                map.getMapAsync(this);
            }
            // Place name
            binding.placeNameEditText.setText(place.getName());

            // Show place code
            binding.placeCodeEditText.setText(place.getCode());
            // The code is shown but locked, and savePlace never reads it.
            binding.placeCodeEditText.setEnabled(false);

            // Show altitude, measured altitude
            double altitude = place.getAltitude();

            // Prepare for hints for radius based on unit
            TextInputLayout altitudeEditText = rootView.findViewById(R.id.place_altitude);

            // When unitSettings is null, no labels or selection are set and the altitude is shown
            // in stored meters.
            if (unitSettings != null) {
                if (unitSettings.getUnits().contentEquals("0")) {
                    // Feet
                    String[] radius = getResources().getStringArray(R.array.place_edit_radius_fts);

                    // Labels for buttons
                    for (int i = 0; i < radiusButtonIds.length; i++) {
                        RadioButton button = rootView.findViewById(radiusButtonIds[i]);
                        if (button != null) {
                            button.setText(radius[i]);
                        }
                    }

                    // What is the match for place radius
                    radiusIndex = findRadiusIndex(getResources(), R.array.place_edit_radius_fts, place.getRadius());

                    // Select the index
                    selectedRadiusId = radiusButtonIds[radiusIndex];
                    binding.segmentedRadius.check(selectedRadiusId);
                    // The stored altitude is in meters and is converted only for display, and
                    // savePlace converts it back.
                    altitude = (float) PressureHelper.metersToFeet(place.getAltitude());
                    altitudeEditText.setHint(getString(R.string.place_altitude) + " (ft)");
                } else {
                    // Meters
                    String[] radius = getResources().getStringArray(R.array.place_edit_radius_meters);
                    // Labels for buttons
                    for (int i = 0; i < radiusButtonIds.length; i++) {
                        RadioButton button = rootView.findViewById(radiusButtonIds[i]);
                        if (button != null) {
                            button.setText(radius[i]);
                        }
                    }
                    // What is the match for place radius
                    radiusIndex = findRadiusIndex(getResources(), R.array.place_edit_radius_meters, place.getRadius());
                    // Select the index
                    selectedRadiusId = radiusButtonIds[radiusIndex];
                    binding.segmentedRadius.check(selectedRadiusId);
                    altitudeEditText.setHint(getString(R.string.place_altitude) + " (m)");
                }
            }

            // Formats to one decimal, so 123.456 shows as "123.5". The separator follows the
            // locale, which savePlace normalizes.
            DecimalFormat df = new DecimalFormat("#0.0");
            binding.placeAltitudeEditText.setText(df.format(altitude));


            // Registered after check(), so the initial selection does not trigger onCheckedChanged
            // and a save.
            binding.segmentedRadius.setOnCheckedChangeListener(this);

        }
    }

    /**
     * Offsets position by radius times √2 at headings 225 and 45 to get the south-west and
     * north-east corners of the square enclosing a circle of that radius. For example, radius 500
     * gives corners about 707 m away and a square 1000 m on each side.
     */
    public final LatLngBounds buildBounds(LatLng position, double radius) {
        double multiplier = radius * Math.sqrt(2);
        LatLng sw = SphericalUtil.computeOffset(position, multiplier, 225);
        LatLng ne = SphericalUtil.computeOffset(position, multiplier, 45);
        return new LatLngBounds(sw, ne);
    }

    public void drawRadius(MapController map, LatLng position) {

        // Clears all markers and circles first, so each redraw replaces the previous one.
        map.clear();

        MarkerOptions markerOptions = new MarkerOptions().title(place.getName()).position(position);
        MapMarker marker = map.addMarker(markerOptions);

        // Main place radius
        CircleOptions circleOptions = new CircleOptions()
                .strokeColor(getResources().getColor(R.color.color_map_radius_stroke))
                .fillColor(getResources().getColor(R.color.color_map_radius_fill))
                .strokeWidth(1f)
                .center(position)
                .radius(place.getRadius() / 2.0);
        // Each circle is drawn with half the stored radius, so a stored 1000 gives a 500 m circle.
        map.addCircle(circleOptions);
        // All other places
        if (otherPlaces != null) {
            ArrayList<SavedPlace> others = otherPlaces;
            // The loop variable shadows the field, so place here is the other place, and the field
            // is back in scope after the loop.
            for (SavedPlace place : others) {
                LatLng posOther = new LatLng(place.getLatitude(), place.getLongitude());
                if (posOther != position) {
                    CircleOptions circleOptionsOther = new CircleOptions()
                            .strokeColor(getResources().getColor(R.color.color_map_radius_stroke_other))
                            .fillColor(getResources().getColor(R.color.color_map_radius_fill_other))
                            .strokeWidth(1f)
                            .center(posOther)
                            .radius(place.getRadius() / 2.0);
                    map.addCircle(circleOptionsOther);
                }
            }
        }
        // Fit the camera to the place radius
        if (marker != null) {
            // Fits the camera to the square around the half-radius circle with padding 20,
            // replacing the fixed zoom set in onMapReady.
            LatLngBounds bounds = buildBounds(marker.getPosition(), place.getRadius() / 2.0);
            map.animateCamera(CameraUpdates.newLatLngBounds(
                    new LatLngBounds.Builder()
                            .include(marker.getPosition())
                            .include(bounds.northeast)
                            .include(bounds.southwest)
                            .build(),
                    20
            ));
        }
    }

    /**
     * Uses the map field as it is when the load callback fires.
     */
    private void redrawRadius(LatLng position) {
        drawRadius(map, position);
    }

}
