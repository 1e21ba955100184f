/*
 * Shows a full-screen dialog that charts recorded temperature, pressure and humidity over a chosen
 * number of hours, either for all readings or for one saved place. A pick in the range spinner
 * stores the range. It then loads the chart directly or, with place filtering on, fills up to five
 * place buttons and uses the device location to pick the nearest place before loading. The
 * presenter delivers the history to showHistory, which builds three line data sets, and
 * animateChart applies them on the UI thread with a saved or default viewport. rangeHours,
 * selectedPlace, selectedPlaceName and checkedPlaceId are shared state that these callbacks read
 * and overwrite. Integer statuses travel through the parent fragment manager under
 * "requestKey"/"bundleKey": this class posts 106 and reacts to 107 and 108 by showing or hiding
 * the ad banner.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.HistoryActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The class is its own range spinner and place radio group listener. graphPrefs, chartUtils and
 * dataManager stay null until setComponent has injected them, and onCreateView already reads
 * graphPrefs.
 */
final public class HistoryGraphFragment extends BaseMvpFragment<HistoryGraphPresenter, HistoryGraphView> implements HistoryGraphView, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Hours of history requested from the presenter. A value of 0 makes loadChartForRange fall
     * back to the stored range.
     */
    public int rangeHours ;
    /**
     * Stays 0 unless the fragment arguments carry a non-zero widget pressure.
     */
    public float altitude = 0;
    public View rootView;

    public String selectedPlaceName;
    public AdBannerView adView;

    /**
     * Id of the radio button last handled by onCheckedChanged. onCreateView sets it to -1, so the
     * first real check is never mistaken for a repeat.
     */
    public int checkedPlaceId;
    /**
     * Place whose name filters the loaded history. While it is null, all readings load and the
     * legend labels carry no place code.
     */
    public SavedPlace selectedPlace;
    public Typeface chartTypeface;
    public SimpleDateFormat dateFormat;

    public FrameLayout progressSpinner = null;
    /**
     * Written by showHistory and read later by animateChart once that is posted to the UI thread.
     */
    public LineChartData chartData = null;
    public final int refreshMessageWhat = 9991;
    /**
     * Set by status 108 and cleared by 107. While it is true, loadAd returns at once.
     */
    public boolean spinnerHidden = false;
    /**
     * Holds SavedPlace objects cast on read. Entry j belongs to the button at index j of
     * placeButtonIds.
     */
    public ArrayList places;
    @Inject
    AsyncDaoWrapper dataManager;
    @Inject
    AppSettings graphPrefs;
    public String pendingPlaceName = null;
    public String pendingLocation = null;

    /**
     * Uses the looper of the thread that constructs the fragment. A refresh message posts status
     * 106 to the parent, and any other message is consumed without effect.
     */
    public Handler handler = new Handler(message -> {
        if (message.what == refreshMessageWhat) {
            postResult(106);
        }
        return true;
    });

    public GraphFragmentBinding binding;

    /**
     * Order matters: places.get(0) goes to place_code_id_5, places.get(1) to place_code_id_4, and
     * so on. place_code_id_0 is left out because it stands for the default, unfiltered choice.
     */
    public final List<Integer> placeButtonIds = Arrays.asList(
            R.id.place_code_id_5,
            R.id.place_code_id_4,
            R.id.place_code_id_3,
            R.id.place_code_id_2,
            R.id.place_code_id_1
    );

    @Inject
    PressureHelper chartUtils;

    @Inject
    AppComponent3 appComponent;

    @Override
    public AppComponent3 getAppComponent() {
        return this.appComponent;
    }

    @Override
    public void setComponent(Component appComponent) {
        ComponentProvider.get()
                .withComponent(appComponent)
                .withModule(new PlaceModule(appComponent.getContext()))
                .build()
                .inject(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a frameless dialog style with the custom theme. It is set here because the dialog
        // is created from this style after onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(getArguments() != null){
            // The key is read with a default of 0, and 0 counts as no reading, so the altitude
            // only changes when a non-zero pressure was passed.
            float widgetPressure = getArguments().getFloat(".widget.ThermoWidgetService.pressure", 0);
            if(widgetPressure != 0){
                altitude = PressureHelper.getAltitudeFromReading(widgetPressure, graphPrefs);
            }
        }

        // Reset on every view creation so onCheckedChanged treats the first checked button as new.
        checkedPlaceId = -1;
        binding = GraphFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        binding.toolbar.inflateMenu(R.menu.graph_menu);

        // Both toolbar icons are built at size 20 in white.
        binding.toolbar.getMenu().findItem(R.id.export_menu).setIcon(
                PressureHelper.createMapMarker(requireContext(),
                        FontAwesome.Icon.faw_share, 20, R.color.white));

        binding.toolbar.getMenu().findItem(R.id.history_menu).setIcon(
                PressureHelper.createMapMarker(requireContext(),
                        FontAwesome.Icon.faw_history, 20, R.color.white));

        // Returns true for every item, so no menu click is passed on to other handlers.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();

            if (id == R.id.export_menu) {
                exportData();
            } else if (id == R.id.history_menu) {
                Intent intent = new Intent(requireActivity(), HistoryActivity.class);
                startActivity(intent);
            }
            return true;
        });

        binding.toolbar.setTitle(getString(R.string.history_graph));
        binding.toolbar.setNavigationIcon(com.karumi.dexter.R.drawable.abc_ic_ab_back_material);
        // Status 106 is posted before dismiss, while the fragment is still attached to the parent
        // fragment manager.
        binding.toolbar.setNavigationOnClickListener(v -> {
            postResult(106);
            dismiss();
        });
        // getDialog is null when the fragment is shown as a plain fragment rather than a dialog;
        // then only the toolbar arrow closes it.
        if (getDialog() != null) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                // The key's press alone closes; its release must not post again once closed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    postResult(106);
                    dismiss();
                }
                // Returning false leaves the key event to the dialog's own handling as well.
                return false;
            });
        }

        progressSpinner = rootView.findViewById(R.id.progress_spinner);
        binding.noDataText.setText("");
        // This is the only place the places field is assigned. The place buttons, the location
        // matching and the sea-level conversion all read this one list.
        PlaceRepository placeRepository = PlaceRepository.getInstance(requireContext());
        places = placeRepository.getPlaces();

        // styleChart runs first because it also sets chartTypeface, which styleDataSet reads
        // later. The first chart load comes from the spinner reporting its selection to
        // onItemSelected once the spinner is laid out.
        styleChart(binding.chart);
        populateRangeSpinner();
        selectRangeSpinner();
        dateFormat = PressureHelper.getDateTimeFormat(requireContext());

        // Listens on the parent's manager with this fragment as lifecycle owner. Statuses posted
        // by postResult use the same key; onResultReceived acts only on 107 and 108.
        getParentFragmentManager().setFragmentResultListener(
                "requestKey", this, (requestKey, result1) -> onResultReceived(requestKey, result1)
        );

        return rootView;
    }

    /**
     * The banner is only shown or hidden if one exists and both shouldRefreshReading and the ads
     * setting allow ads. The spinnerHidden flag changes either way.
     */
    private void onResultReceived(String requestKey, Bundle result) {
        int returnVal = result.getInt("bundleKey");

        if (returnVal == 107) {
            spinnerHidden = false;
            if (adView != null && chartUtils.shouldRefreshReading() && graphPrefs.isAdsEnabled()) {
                adView.setVisibility(View.VISIBLE);
            }
        }
        if (returnVal == 108) {
            spinnerHidden = true;
            if (adView != null && chartUtils.shouldRefreshReading() && graphPrefs.isAdsEnabled()) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets any content, which is why it is called
        // here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Pans the window instead of resizing it when the soft keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnim;
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that can arrive after the view is gone, such as animateChart, clearChart and
        // populatePlaces, check binding for null.
        binding = null;
    }

    @Override
    public void onDestroy() {
        // rootView is nulled so loadAd skips building a banner once the fragment is destroyed. The
        // banner is destroyed here rather than in onDestroyView.
        rootView = null;
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posts the status under "bundleKey" with "requestKey", the key this fragment also listens on.
     */
    public final void postResult(int status) {
        Bundle result = new Bundle();
        result.putInt("bundleKey", status);
        getParentFragmentManager().setFragmentResult("requestKey", result);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int selectedRange;
        // Spinner positions 0 to 8 map to 3, 6, 12, 24, 48, 96, 168, 336 and 720 hours; for
        // example, position 6 gives 168, one week. Any other position gives 0, which
        // loadChartForRange replaces with the stored range. The order must match chart_ranges and
        // selectRangeSpinner.
        switch (position){
            case 0:
                selectedRange = 3;
                break;
            case 1:
                selectedRange = 6;
                break;
            case 2:
                selectedRange = 12;
                break;
            case 3:
                selectedRange = 24;
                break;
            case 4:
                selectedRange = 48;
                break;
            case 5:
                selectedRange = 96;
                break;
            case 6:
                selectedRange = 168;
                break;
            case 7:
                selectedRange = 336;
                break;
            case 8:
                selectedRange = 720;
                break;
            default:
                selectedRange = 0;
        }

        // Only a real change posts the refresh. The message is sent with zero delay but still
        // passes through the queue, so it is handled after this method has stored the new range.
        if(graphPrefs.getRangeHours() != selectedRange ){
            Message m = Message.obtain();
            m.what = refreshMessageWhat;
            handler.sendMessageDelayed(m, 0);
            graphPrefs.setRangeHours(selectedRange);
        }

        // With place filtering on, the chart loads the new range through place and location
        // selection instead of directly.
        rangeHours = selectedRange;
        if (graphPrefs.isPlaceFilterEnabled()) {
            populatePlaces();
        } else {
            loadChartForRange(selectedRange);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The screen is kept on so the export is not cut off by the display sleeping. Nothing in this
     * class clears the flag. The picker is started from the activity, so the activity receives
     * its result (request code 100) and writes the file.
     */
    public void keepScreenOnAndExport(){
        (requireActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        chartUtils.chooseHistoryExportFile(requireActivity(), dataManager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the chart's current X and Y scale factors so a later view can use them.
        if (binding != null && binding.chart != null) {
            ViewPortHandler vph = binding.chart.getViewPortHandler();
            float currentX = vph.getScaleX();
            float currentY = vph.getScaleY();
            graphPrefs.saveChartX(currentX);
            graphPrefs.saveChartY(currentY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads through the presenter, if there is one; without a presenter this does nothing. For
     * example, a range of 0 with a stored range of 24 loads 24 hours. A place with an empty name
     * loads unfiltered, the same as no place.
     */
    public void loadChartForRange(int range) {
        rangeHours = range;

        if (rangeHours == 0) {
            rangeHours = graphPrefs.getRangeHours();
        }
        if (presenter != null ) {
            if(selectedPlace != null && !TextUtils.isEmpty(selectedPlace.getName())){
                presenter.loadChart(rangeHours, selectedPlace.getName());
            }else{
                presenter.loadChart(rangeHours, null);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // A repeated check of the same button, including one set in code before the listener was
        // attached, starts no load.
        if (checkedPlaceId == checkedId) {
            return;
        }else {
            checkedPlaceId = checkedId;
            // The old place is cleared first, so a checked id that matches no place button loads
            // unfiltered.
            selectedPlaceName = null;
            selectedPlace = null;
            if (places.size() > 0) {
                // Only buttons for the first min(5, places.size()) places are made visible, so a
                // matched index j stays within places.
                for (int j = 0; j < placeButtonIds.size(); j++) {
                    if (checkedPlaceId == placeButtonIds.get(j)) {
                        selectedPlace = (SavedPlace) places.get(j);
                        selectedPlaceName = selectedPlace.getName();

                        loadChartForRange(rangeHours);
                        break;
                    }
                }
                // The default button drops the place filter and loads all readings for the current
                // range.
                if (selectedPlace == null && checkedPlaceId == R.id.place_code_id_0) {
                    loadChartForRange(rangeHours);
                }
            } else {
                loadChartForRange(rangeHours);
            }
        }
    }

    @Override
    public void showHistory(List<HistoryEntity> history){

        // showHistory may run off the UI thread, so an empty result clears the chart through
        // runOnUiThread, and so does every other view change in this method.
        if (history.size() == 0) {
            requireActivity().runOnUiThread(this::clearChart);
            return;
        }

        ArrayList<HistoryEntity> temp = new ArrayList<>();

        // Entities are changed in place. Only their display pressure is set and charted; the raw
        // pressure is kept.
        if(graphPrefs.isSeaLevelEnabled()){
            for (int i = 0; i < history.size(); i++){
                HistoryEntity entity = history.get(i);
                float  pressureVal = entity.getPressure();

                // With a known place, its altitude is used for the sea level conversion
                if(graphPrefs.isPlaceFilterEnabled() && places.size() > 0 && !TextUtils.isEmpty(entity.getPlaceName())){
                    // The place is matched by the entity's stored place name. A name with no
                    // matching saved place falls back to the altitude-based conversion from the
                    // settings.
                    SavedPlace pinfo = PressureHelper.findLocationByName(entity.getPlaceName(), places);
                    if(pinfo != null){
                        double altitude = pinfo.getElevation();
                        double seaLevelPress = PressureHelper.fromSeaLevelPressure(
                                altitude, pressureVal, graphPrefs.getReferenceTemperature());
                        entity.setDisplayPressure((float)seaLevelPress);
                    }else{
                        entity.setDisplayPressure(PressureHelper.getSeaLevelPressure(entity.getPressure(), graphPrefs));
                    }
                } else {
                    entity.setDisplayPressure(PressureHelper.getSeaLevelPressure(entity.getPressure(), graphPrefs));
                }
                temp.add(entity);
            }
            history = temp;
        }

        ArrayList<ChartEntry> pressEntries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<ChartEntry> tempEntries = new ArrayList<>();
        ArrayList<ChartEntry> humEntries = new ArrayList<>();
        Date dt;

        // The X value of each point is its list index, not its time. Points are spaced evenly
        // however far apart the readings were, and the formatted time only appears as the label.
        for (int i = 0; i < history.size(); i++) {
            dt = new Date(history.get(i).getTimestamp());
            String timestamp = dateFormat.format(dt);
            xVals.add(timestamp);
            // Pressure is converted into the user's display unit before charting.
            pressEntries.add(new ChartEntry(PressureHelper.convertPressure(requireContext(),
                    graphPrefs.isSeaLevelEnabled() ? history.get(i).seaLevelPressure : history.get(i).getPressure()), i,
                    timestamp));
            float temperature;
            // For setting "1" the stored temperature is kept and labelled with cdeg. Otherwise it
            // is converted, for example 20 becomes 20 * 9 / 5 + 32 = 68, and labelled with fdeg.
            if (graphPrefs.getTempUnit().equals("1")) {
                temperature = history.get(i).getTemperature();
            } else {
                temperature = history.get(i).getTemperature() * 9 / 5 + 32;
            }
            tempEntries.add(new ChartEntry(temperature, i, timestamp));
            humEntries.add(new ChartEntry(history.get(i).getHumidity(), i, timestamp));
        }
        StringBuilder pressureName = new StringBuilder();

        // Each legend label is prefixed with the selected place's code and a space when a place is
        // selected.
        pressureName.append(selectedPlace != null ? selectedPlace.getCode() + " " : "");
        pressureName.append(String.format(getString(R.string.pressure_graph_details),
                PressureHelper.getPressureUnitLabel(requireContext())));

        GraphLineDataSet pressureSet = new GraphLineDataSet(pressEntries, pressureName.toString());
        pressureSet.setLabel(pressureName.toString());
        pressureSet.setColor(ContextCompat.getColor(requireContext(), R.color.press_dot_color));
        pressureSet.setLineWidth(1.8F);
        pressureSet.setDrawValues(false);
        pressureSet.setDrawFilled(false);
        pressureSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.press_dot_color));
        pressureSet.setCircleRadius(3.6F);
        pressureSet.setDrawCircles(false);
        pressureSet.setHighlightEnabled(true);

        StringBuilder tempName = new StringBuilder();
        tempName.append(selectedPlace != null ? selectedPlace.getCode() + " " : "");
        String fmt = getString(R.string.temp_graph_details);
        fmt = String.format(fmt, getString(graphPrefs.getTempUnit().equals("1")? R.string.cdeg : R.string.fdeg));

        tempName.append(fmt);
        GraphLineDataSet tempSet = new GraphLineDataSet(tempEntries, tempName.toString());
        tempSet.setLabel(tempName.toString());
        tempSet.setColor(ContextCompat.getColor(requireContext(), R.color.temp_dot_color));
        tempSet.setLineWidth(1.8F);
        tempSet.setDrawValues(false);
        tempSet.setDrawFilled(false);
        tempSet.setCircleColor(ContextCompat.getColor(requireContext(), R.color.temp_dot_color));
        tempSet.setCircleRadius(3.6F);
        tempSet.setDrawCircles(false);
        tempSet.setHighlightEnabled(true);

        StringBuilder humName = new StringBuilder();
        humName.append(selectedPlace != null ? selectedPlace.getCode() + " " : "");
        fmt = getString(R.string.humi_graph_details);
        fmt = String.format(fmt, getString(R.string.percent_rh));
        humName.append(fmt);
        GraphLineDataSet hum = new GraphLineDataSet(humEntries, humName.toString());
        hum.setLabel(humName.toString());
        hum.setColor(ContextCompat.getColor(requireContext(), R.color.hum_dot_color));
        hum.setLineWidth(1.8F);
        hum.setDrawValues(false);
        hum.setDrawFilled(false);
        hum.setCircleColor(ContextCompat.getColor(requireContext(), R.color.hum_dot_color));
        hum.setCircleRadius(3.6F);
        hum.setDrawCircles(false);
        hum.setHighlightEnabled(true);

        // The sets are added as temperature, pressure, humidity, and the legend follows this
        // order.
        ArrayList<GraphLineDataSet> dataSets = new ArrayList<>();

        dataSets.add(tempSet);
        dataSets.add(pressureSet);
        dataSets.add(hum);

        chartData = new LineChartData(xVals, dataSets);
        styleDataSet(chartData);

        // -1 means no viewport was saved yet
        float start = 0F;
        float end = 0F;
        if(graphPrefs.getChartStartOffset() == -1F){
            end = 1F;
            start = xVals.size() / 7.0F;
        } else {
            start = graphPrefs.getChartStartOffset();
            end = graphPrefs.getChartEndOffset();
        }

        // Copied into final locals so the UI-thread lambda can capture them.
        float vStart = start;
        float vEnd = end;
        requireActivity().runOnUiThread(() -> animateChart(vStart, vEnd, xVals));
    }

    @Override
    public void onDataDelivered() {
        // The spinner is hidden 500 ms after delivery, on the main looper, whatever thread
        // delivered the data.
        new Handler(Looper.getMainLooper()).postDelayed(this::hideSpinner, 500);
    }

    /**
     * The frame and each child are made visible and redrawn. Without a spinner view this does
     * nothing.
     */
    private void showSpinner(){
        if(progressSpinner == null){
            return;
        }
        progressSpinner.setVisibility(View.VISIBLE);
        for (int i = 0; i < progressSpinner.getChildCount(); i++) {
            View child = progressSpinner.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.VISIBLE);
                child.postInvalidate();
            }
        }
    }

    /**
     * Only the children are hidden; the frame's own visibility is left as it is.
     */
    private void hideSpinner() {
        if (progressSpinner == null)
            return;
        for (int i = 0; i < progressSpinner.getChildCount(); i++) {
            View child = progressSpinner.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.GONE);
                child.postInvalidate();
            }
        }
    }

    @Override
    public void showLoading() {
        // Presenter callbacks may come from another thread, so the spinner is shown on the UI
        // thread.
        requireActivity().runOnUiThread(this::showSpinner);
    }

    @Override
    public void loadAd() {
        if(spinnerHidden){
            return;
        }

        // A banner is only built while ads are allowed and the root view still exists.
        if (chartUtils.shouldRefreshReading() && graphPrefs.isAdsEnabled() && rootView != null) {
            LinearLayout ll = rootView.findViewById(R.id.admobView);
            if (ll != null) {
                // Premium users and users who removed ads get the container hidden and no banner
                // request.
                if(graphPrefs.isPremium() || graphPrefs.isAdRemoved()){
                    ll.setVisibility(View.GONE);
                    return;
                }
                // The previous banner is removed from its parent and destroyed before a new one is
                // created, so repeated calls never stack banners in the container.
                if (adView != null) {
                    ViewManager vm = (ViewManager) adView.getParent();
                    if (vm != null) {
                        vm.removeView(adView);
                    }
                    adView.destroy();
                }
                adView = new AdBannerView(requireContext());
                adView.setAdUnitId(StringDecoder.decodeString3());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdListener(new AdListenerAdapter() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(AdError error) {
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                // When consent is required and the stored status is NON_PERSONALIZED, the request
                // is rebuilt with the "npa" extra set to "1" so non-personalized ads are
                // requested.
                if(graphPrefs.isConsentRequired()) {
                    ConsentInformation consentInformation = ConsentInformation
                            .getInstance(requireContext());

                    String consentStatus = consentInformation.getConsentStatus().toString();
                    if(consentStatus.equalsIgnoreCase("NON_PERSONALIZED")){
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    }
                }
                adView.loadAd(adRequest);
                ll.addView(adView);
            }
        }
    }

    // Applies the prepared data, restores the viewport and animates the chart
    private void animateChart(float start, float end, ArrayList<String> xVals) {
        // This runs later than showHistory through runOnUiThread, so the fragment may be gone by
        // then; in that case nothing is touched.
        if (PressureHelper.isFragmentActive(this)
                && binding != null) {

            if (binding.noDataText != null) {
                binding.noDataText.setText("");
            }

            if (chartData != null) {
                applyChartData(chartData);
            }
            // fitScreen resets the zoom first. zoom scales relative to the current state, so
            // without the reset each reload would multiply the previous zoom.
            binding.chart.fitScreen();
            binding.chart.zoom(start, end, 0, 0);
            // Scrolls so the last seven points are in view. Together with the default zoom, this
            // puts the newest readings on screen.
            binding.chart.moveViewToX(xVals.size() - 7);
            // Animates the X axis over 1400 ms.
            binding.chart.animateX(1400, Easing.EasingOption.EaseInOutQuart);
        }
    }

    private void clearChart() {
        if (binding != null) {
            if (binding.chart != null) {
                // The no-data text is set to empty here too, so nothing extra is shown over the
                // cleared chart.
                binding.chart.clear();
            }
            binding.noDataText.setText("");
        }
    }

    public final void exportData() {
        keepScreenOnAndExport();
    }

    public final void applyChartData(LineChartData data) {
        // With the axis offset setting on, the left axis minimum moves below zero by 600 stored
        // pressure units, converted to the display unit.
        if (graphPrefs.isAxisOffsetEnabled()) {
            float offset = PressureHelper.convertPressure(requireContext(), (600));
            YAxis leftAxis = binding.chart.getAxisLeft();
            leftAxis.setAxisMinValue(-offset);
        }

        if (binding != null) {
            // A new marker view is attached each time data is applied, bound to the current chart
            // view.
            ValueMarkerView mv = new ValueMarkerView(requireContext(), R.layout.custom_marker_view);
            mv.setChartView(binding.chart);
            binding.chart.setMarkerView(mv);

            binding.chart.setData(data);
        }

    }

    public final void styleDataSet(ChartData data) {
        // chartTypeface is set in styleChart, which onCreateView runs before any data arrives.
        data.setValueTypeface(chartTypeface);
        data.setValueTextSize(8.0F);
        data.setValueTextColor(Color.WHITE);
    }

    public final void styleChart(LineChart mChart) {

        mChart.setExtraBottomOffset(5.0F);

        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);

        // Only horizontal scaling is allowed, and pinch zoom is off, so gestures never change the
        // Y scale.
        mChart.setPinchZoom(false);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        chartTypeface = Typeface.DEFAULT;

        mChart.setDescription("");
        mChart.setNoDataTextDescription(getString(R.string.chart_empty_desc));

        mChart.setTouchEnabled(true);

        mChart.setDrawGridBackground(false);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        Legend l = mChart.getLegend();


        l.setTextColor(Color.WHITE);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.clearEntries();
        leftAxis.setTypeface(chartTypeface);
        leftAxis.setTextSize(8.0F);
        leftAxis.setTextColor(Color.WHITE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(chartTypeface);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8.0F);
        xAxis.setTextColor(Color.WHITE);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is disabled, so all three sets are drawn against the left axis.
        rightAxis.setEnabled(false);

    }

    public final void populateRangeSpinner() {
        // The array entries must be in the same order as the position-to-hours mapping in
        // onItemSelected.
        String[] groups = getResources().getStringArray(R.array.chart_ranges);

        List<String> ranges = new ArrayList<>(Arrays.asList(groups));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, ranges);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.rangeSpinner.setAdapter(adapter);
    }

    public final void selectRangeSpinner() {

        int spinnerSelection = 0;

        // Reverses the mapping in onItemSelected: for example, a stored 168 selects position 6. An
        // unknown stored value selects position 0.
        switch (graphPrefs.getRangeHours()) {
            case 3:
                spinnerSelection = 0;
                break;
            case 6:
                spinnerSelection = 1;
                break;
            case 12:
                spinnerSelection = 2;
                break;
            case 24:
                spinnerSelection = 3;
                break;
            case 48:
                spinnerSelection = 4;
                break;
            case 96:
                spinnerSelection = 5;
                break;
            case 168:
                spinnerSelection = 6;
                break;
            case 336:
                spinnerSelection = 7;
                break;
            case 720:
                spinnerSelection = 8;
                break;
            default:
                spinnerSelection = 0;
                break;
        }
        // The selection is set before the listener is attached, so the first chart load comes from
        // the spinner's own report of its initial selection.
        binding.rangeSpinner.setSelection(spinnerSelection);
        binding.rangeSpinner.setOnItemSelectedListener(this);
    }

    public final void populatePlaces() {

        if (binding != null) {
            // With no saved places the default button is checked and the chart loads unfiltered.
            if (places == null || places.size() <= 0) {
                selectDefaultPlace();
                return;
            }
            // Detached while the buttons are set again after a range change, as on the first run.
            binding.placeGroup.setOnCheckedChangeListener(null);
            binding.placeGroup.setVisibility(View.VISIBLE);

            // All place buttons are hidden first, then one is shown per place. For example, 3
            // places show place_code_id_5, _4 and _3, and the rest stay hidden.
            for (int j = 0; j < placeButtonIds.size(); j++) {
                RadioButton rb = rootView.findViewById(placeButtonIds.get(j));
                if (rb != null) {
                    rb.setVisibility(View.GONE);
                }
            }

            int count = Math.min(placeButtonIds.size(), places.size());
            for (int j = 0; j < count; j++) {
                SavedPlace loc = (SavedPlace) places.get(j);
                RadioButton rb = rootView.findViewById(placeButtonIds.get(j));
                if (rb != null && loc != null) {
                    // The first place's button is checked and recorded in checkedPlaceId while the
                    // listener is detached. No load starts from this, and a later tap on that same
                    // button is ignored as a repeat.
                    if (j == 0) {
                        rb.setChecked(true);
                        checkedPlaceId = placeButtonIds.get(j);
                        selectedPlaceName = loc.getName();
                    } else {
                        rb.setChecked(false);
                    }
                    rb.setText(loc.getName());
                    rb.setVisibility(View.VISIBLE);
                }
            }
            // selectedPlaceName is only null here if the first place or its button was missing.
            // Otherwise the device location decides which place is finally selected.
            if (selectedPlaceName == null)
                selectDefaultPlace();
            else {
                loadCurrentLocation();
            }
            binding.placeGroup.setOnCheckedChangeListener(this);
        } else {
            selectDefaultPlace();
        }
    }

    public final void loadCurrentLocation() {
        // Without location permission the chart loads with the default choice instead of a nearby
        // place.
        if (PressureHelper.hasLocationPermission(requireContext())) {
            LocationServices.getFusedLocationProviderClient(requireActivity())
                    .getLastLocation()
                    .addOnCompleteListener(this::applyLocationResult);
        } else {
            selectDefaultPlace();
        }
    }

    private void applyLocationResult(Task<Location> result) {
        // A failed task or a null last location both fall back to the default place.
        if (result.isSuccessful()) {
            if (result.getResult() == null) {
                selectDefaultPlace();
                return;
            }

            // A cached location older than 30 minutes is fetched again
            long ageMillis = System.currentTimeMillis() - result.getResult().getTime();
            // 1000 * 60 * 30 is 1,800,000 ms. For example, a fix 10 minutes (600,000 ms) old is
            // used directly, while a fix 45 minutes old leads to a fresh request.
            if (ageMillis <= 1000 * 60 * 30) {
                applyLocation(result.getResult());
            } else {
                fetchLocation();
            }
        } else {
            selectDefaultPlace();
        }
    }

    /**
     * Requests a new fix at balanced power accuracy. Any failure or null result falls back to the
     * default place.
     */
    public final void fetchLocation() {
        if (PressureHelper.hasLocationPermission(requireContext())) {
            LocationServices.getFusedLocationProviderClient(requireActivity())
                    .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, new CancellationToken() {
                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }

                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                            return null;
                        }
                    })
                    .addOnCompleteListener(this::onLocationFetched);
        } else {
            selectDefaultPlace();
        }
    }

    /**
     * Same fallback rules as applyLocationResult, but a fresh fix is used without any age check.
     */
    private void onLocationFetched(Task<Location> result) {
        if (result.isSuccessful()) {
            if (result.getResult() == null) {
                selectDefaultPlace();
                return;
            }
            applyLocation(result.getResult());
        } else {
            selectDefaultPlace();
        }
    }

    public final void applyLocation(Location loc) {
        // The location task completes asynchronously, so a result that arrives after the fragment
        // has closed is ignored.
        if (PressureHelper.isFragmentActive(this)) {
            // Picks the saved place nearest to the fix. The matching button is found by comparing
            // its text with that place's name.
            SavedPlace place = PressureHelper.findNearestPlace(requireContext(), loc, places);
            if (place != null) {
                selectedPlace = place;
                selectedPlaceName = place.getName();
                // Checking the button also reaches onCheckedChanged when its id differs from
                // checkedPlaceId. If the nearest place has no visible button, selectedPlace still
                // changes but no load starts from here.
                for (int i = 0; i < placeButtonIds.size(); i++) {
                    RadioButton rb = rootView.findViewById(placeButtonIds.get(i));
                    if (rb != null && rb.getText().toString().equals(selectedPlaceName)) {
                        rb.setChecked(true);
                        loadChartForRange(rangeHours);
                        break;
                    }
                }
            } else {
                selectedPlace = null;
                selectDefaultPlace();
            }
        }
    }

    /**
     * Loads for whatever selectedPlace currently holds. applyLocation clears it before calling
     * here when no saved place is near.
     */
    public final void selectDefaultPlace() {
        RadioButton rb = rootView.findViewById(R.id.place_code_id_0);
        if (rb != null) {
            rb.setChecked(true);
            // Also when the listener is not attached yet, so a later pick of the first place loads.
            checkedPlaceId = R.id.place_code_id_0;
        }
        loadChartForRange(rangeHours);
    }
}
