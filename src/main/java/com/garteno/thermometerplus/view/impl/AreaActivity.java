/*
 * Shows the list of saved places, where the user adds a place through a place search, edits one by
 * tapping it, deletes one by long-pressing it, and toggles background updates. Adding runs
 * onPlaceSelected, then generatePlaceCode for a four-character code that is unique in the current
 * list, then fetchElevation for an asynchronous JSON elevation lookup. Every outcome of that
 * lookup ends in savePlace, which stores the place in PlaceRepository and asks the presenter to
 * reload. The reload comes back through onPlacesLoaded, which swaps places and rebuilds the
 * adapter on the UI thread. When the activity is opened by the widget update intent, the widget's
 * pressure reading sets a floor for the fetched elevation.
 */
package com.garteno.thermometerplus.view.impl;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garteno.thermometerplus.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.core.AppComponent3;
import app.core.PressureHelper;
import app.core.PlaceEditFragment;
import app.core.AreaInjector;
import app.core.ElevationResponse;
import app.core.SavedPlace;
import app.core.ElevationResult;
import app.core.TextAbbreviator;
import app.core.AppSettings;
import app.core.PlaceRepository;
import app.core.Component;
import app.core.AreaPresenter;
import app.core.AreaView;
import app.core.AdBannerView;
import app.core.AreaModule;
import app.core.PlaceListAdapter;
import app.core.AreaBinding;
import app.core.BaseAdActivity;
import app.core.Presenter;
import app.core.PresenterFactory;
import app.core.RequestQueueSingleton;
import app.core.StringDecoder;
import app.core.LocaleHolder;
import app.core.PlaceTypes;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class AreaActivity extends BaseAdActivity implements AreaView, LocaleHolder.Callback {
	
	public AreaBinding binding;
	/**
	 * Holds the current saved places and is replaced wholesale by onPlacesLoaded; confirmDelete
	 * reads from it and removes from it by index.
	 */
	public ArrayList places;
	public PlaceListAdapter adapter;
	public FloatingActionButton fab;
	public LinearLayoutManager layoutManager;
	public AdBannerView adView;
	
	public FrameLayout progressSpinner = null;
	
	/**
	 * Stays 0 unless the widget update intent brought a reading of at least 280.
	 * handleElevationResponse uses it as the lower bound for a fetched elevation.
	 */
	public float widgetAltitude = 0;
	
	/**
	 * The three injected fields are filled by setComponent through AreaInjector and are null until
	 * then.
	 */
	@Inject
	AppComponent3 component;
	@Inject
	AppSettings settings;
	@Inject
	PresenterFactory presenterFactory;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The binding must exist first, because setupToolbar, setupRecyclerView and the switch
		// below all read views from it.
		binding = AreaBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		
		setTitle(R.string.area_menu);
		
		progressSpinner = findViewById(R.id.progress_spinner);
		setupToolbar();
		setupRecyclerView();
		
		binding.backgroundSwitch.setChecked(settings.isBackgroundUpdates());
		// Saves the new switch state at once and redraws the list. Turning the switch on without
		// background location granted opens the explanation dialog.
		binding.backgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.setBackgroundUpdates(isChecked);
				adapter.notifyDataSetChanged();
				
				if ((isChecked) && (ContextCompat.checkSelfPermission(AreaActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED))
					showBackgroundLocationDialog();
			}
		});
		
		fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ((places.size() >= 2) && (!settings.isPremium()) && (!settings.isSubscribed())) {
					openPlaceSearch();
				}
				else {
					openPlaceSearch();
				}
			}
		});
		
		setupScrollListener();
		
		Snackbar.make(findViewById(android.R.id.content), getText(R.string.hint_long_press_to_delete), Snackbar.LENGTH_LONG)
				.setAction(getText(android.R.string.ok), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				})
				.setActionTextColor(getResources().getColor(android.R.color.white))
				.show();
		
		
		// Runs the same check as the switch, so a saved "on" setting without the permission
		// prompts again on every creation.
		if ((settings.isBackgroundUpdates()) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED))
			showBackgroundLocationDialog();
		
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getAction() != null) {
				if (intent.getAction().equals(getString(R.string.update_widget_intent))) {
					// A missing extra defaults to 0, which is below the threshold, so
					// widgetAltitude stays 0.
					float widgetPressure = intent.getFloatExtra(".widget.ThermoWidgetService.pressure", 0);
					// Only readings of 280 and above give an altitude (below, it would be 0).
					// Otherwise widgetAltitude stays 0, so the later Math.max still clamps a
					// negative elevation up to 0.
					if (widgetPressure >= 280) {
						this.widgetAltitude = PressureHelper.getAltitudeFromReading(widgetPressure, settings);
					}
				}
			}
		}
	}
	
	public final void showBackgroundLocationDialog() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setTitle(R.string.area_bg_location_title);
		builder.setMessage(HtmlCompat.fromHtml(getString(R.string.area_bg_location_desc), HtmlCompat.FROM_HTML_MODE_COMPACT));
		builder.setPositiveButton(R.string.accept, (dialog, which) -> {
			// Only API 30 and later request the permissions; on API 29 and lower, Accept just
			// closes the dialog. Request code 10002 is matched in onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT > 29)
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION },
						10002);
		});
		builder.setNegativeButton(R.string.deny, null);
		builder.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads the list whenever the result code is 10001, whatever the request code. If no
		// presenter is loaded yet, nothing happens.
		if (resultCode == 10001) {
			if (loadedPresenter != null)
				((AreaPresenter) loadedPresenter).loadPlaces();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (adView != null)
			adView.destroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (adView != null)
			adView.pause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if (requestCode == 10002) {
			// A denied background location sends the user to this app's system settings page,
			// where it can be granted by hand. Other denied permissions are ignored.
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				int grantResult = grantResults[i];
				
				if ((permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) && (grantResult != PackageManager.PERMISSION_GRANTED)) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (adView != null)
			adView.resume();
	}
	
	@Override
	public void hideAdBanner() {
		LinearLayout adLayout = findViewById(R.id.admobView);
		if (adLayout != null)
			adLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onPlaceSelected(Place place, LatLng fave) {
		// Selections without coordinates are ignored. Otherwise an unsaved place gets its code and
		// starts the elevation lookup; the spinner shown here is hidden again by savePlace.
		if ((place == null) || (place.getLatLng() == null))
			return;
		
		// The last argument is parseDistanceMeters("3 mi") when units are "0" and 5000 otherwise. The id
		// starts at 0 and the elevation is filled in later.
		SavedPlace newPlace = new SavedPlace(
				0,
				place.getName(),
				place.getLatLng().latitude,
				place.getLatLng().longitude,
				(settings.getUnits().equals("0")) ? PressureHelper.parseDistanceMeters("3 mi") : 5000
		);
		
		String placeCode = generatePlaceCode(place, adapter.getPlaces());
		newPlace.setCode(placeCode);
		
		fetchElevation(newPlace);
		showProgress();
	}
	
	public void fetchElevation(SavedPlace place) {
		if (place == null)
			return;
		
		// "%2C" is the URL-encoded comma that separates latitude from longitude in the query.
		String queryUrl = StringDecoder.decodeString6() +
				place.getLatitude() +
				"%2C" +
				place.getLongitude() +
				"&key=" +
				StringDecoder.decodeString8();
		
		// On a Volley error the place is still saved, just without an elevation, so a network
		// failure never drops a new place.
		Request elevationReq = new JsonObjectRequest(Request.Method.GET, queryUrl, null, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				handleElevationResponse((JSONObject) response, place);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				savePlace(place);
			}
		});
		elevationReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1));
		RequestQueueSingleton.getInstance(AreaActivity.this).enqueue(elevationReq);
	}
	
	/**
	 * Only an OK status with a result list sets the elevation, taken from the first result. An
	 * empty body, any other status, a null parse or a JSONException all save the place without
	 * setting it.
	 */
	private void handleElevationResponse(JSONObject response, SavedPlace place) {
		if (response.length() > 0) {
			try {
				String status = response.getString("status");
				
				if (status.equalsIgnoreCase("OK")) {
					Gson gson = new Gson();
					ElevationResponse elevationResp = gson.fromJson(response.toString(), ElevationResponse.class);
					if ((elevationResp == null) || (elevationResp.getResults() == null)) {
						savePlace(place);
						return;
					}
					ElevationResult elevationResult = elevationResp.getResults().get(0);
					
					// never below the altitude derived from the widget reading
					place.setElevation(Math.max(widgetAltitude, elevationResult.getElevation()));
					
					savePlace(place);
				}
				else {
					savePlace(place);
				}
			}
			catch (JSONException e) {
				savePlace(place);
				e.printStackTrace();
			}
		}
		else {
			savePlace(place);
		}
	}
	
	/**
	 * Builds a code from the cleaned, accent-free, upper-cased name. For example, "Ha Noi" becomes
	 * "HANOI"; that is two words, so spaces are removed and it is cut to "HANO". If no place in
	 * tempList has "HANO", it is returned; otherwise the abbreviated form goes through
	 * makeUniqueCode.
	 */
	public String generatePlaceCode(Place place, List tempList) {
		String placeName = PressureHelper.removeVietnameseAccents(PlaceTypes.clean(place.getName())).toUpperCase();
		String code = "";
		
		if (PlaceTypes.hasText(placeName)) {
			// A name of four or more words takes the first four characters of its abbreviation,
			// and that code is not checked against tempList.
			if (placeName.split(" ").length >= 4) {
				placeName = TextAbbreviator.abbreviate(placeName);
				
				code = placeName.substring(0, 4);
			}
			else {
				placeName = placeName.replace(" ", "");
				if (placeName.length() > 4) {
					placeName = placeName.substring(0, 4);
				}
				else if ((place.getId() != null) && (place.getId().length() >= 4)) {
					placeName = place.getId().substring(0, 4);
				}
				
				if (placeName.length() == 4) {
					boolean found = false;
					
					for (int y = 0; y < tempList.size(); y++) {
						if (placeName.equals(((SavedPlace) tempList.get(y)).getCode())) {
							found = true;
							break;
						}
					}
					if (!found)
						return placeName;
					
					placeName = TextAbbreviator.abbreviate(placeName);
					
					code = makeUniqueCode(placeName, tempList, 4);
				}
				else {
					// Names still shorter than four characters are abbreviated and then padded
					// with digits to reach four.
					code = makeUniqueCode(TextAbbreviator.abbreviate(placeName), tempList, 4);
				}
			}
		}
		else {
			// A name with no text falls back to "B" plus a counter: "B000", then "B001" and so on.
			code = makeUniqueCode("B", tempList, 4);
		}
		
		return code;
	}
	
	/**
	 * A code of maxLength or longer that is already unique is returned unchanged. Otherwise a
	 * zero-padded counter is appended. A short code pads up to maxLength, so "AB" gives "AB00",
	 * "AB01". A full-length code gets one digit, so "HANO" gives "HANO0", "HANO1". Past the pad
	 * width the digits simply grow, as in "B999" then "B1000".
	 */
	public String makeUniqueCode(String code, List<SavedPlace> places, int maxLength) {
		if ((code.length() >= maxLength) && (isCodeUnique(code, places)))
			return code;
		
		// append a zero-padded counter until the code is not taken
		int padLength = (code.length() >= maxLength) ? 1 : maxLength - code.length();
		for (int i = 0; ; i++) {
			String paddedCode = code + String.format("%0" + (padLength) + "d", i);
			
			if (isCodeUnique(paddedCode, places)) {
				return paddedCode;
			}
		}
	}
	
	/**
	 * Runs a linear, case-sensitive scan; an empty list makes any code unique.
	 */
	public final boolean isCodeUnique(String paddedCode, List<SavedPlace> places) {
		for (SavedPlace place : places) {
			if (place.getCode().equals(paddedCode)) {
				return false;
			}
		}
		return true;
	}
	
	public void onPlaceClicked(SavedPlace place) {
		showPlaceFragment(place);
	}
	
	/**
	 * Returns true at once, so the long press is consumed and does not also open the place.
	 * Deletion happens only if OK is pressed, using the index captured now.
	 */
	public boolean confirmDelete(int index) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AreaActivity.this);
		builder.setTitle(R.string.place_delete_tile);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The index was captured when the dialog opened and is read only when OK is
				// pressed. Places with a negative id are left untouched.
				SavedPlace selPlace = (SavedPlace) places.get(index);
				if (selPlace.getId() >= 0) {
					if (loadedPresenter != null)
						((AreaPresenter) loadedPresenter).deletePlace(selPlace.getId());
					
					// Removes the place locally and rebuilds the adapter instead of waiting for a
					// reload from the presenter.
					places.remove(index);
					updateListUiOnMain();
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
		
		return true;
	}
	
	/**
	 * Saves through the repository singleton, then asks the presenter to reload so the list
	 * returns through onPlacesLoaded. It also hides the spinner shown by onPlaceSelected.
	 */
	public final void savePlace(SavedPlace place) {
		PlaceRepository.getInstance(this).save(place);
		
		if (loadedPresenter != null)
			((AreaPresenter) loadedPresenter).loadPlaces();
		
		hideProgress();
	}
	
	public final void setupToolbar() {
		setSupportActionBar(binding.toolbar);
		try {
			binding.toolbar.setTitle(R.string.area_menu);
			
			// Any exception here, including one from a null action bar, is logged and the toolbar
			// is left as it is.
			getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_HOME_AS_UP | android.app.ActionBar.DISPLAY_SHOW_TITLE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setupRecyclerView() {
		binding.recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		binding.recyclerView.setLayoutManager(layoutManager);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
		binding.recyclerView.addItemDecoration(dividerItemDecoration);
	}
	
	public final void openPlaceSearch() {
		LocaleHolder.Builder builder = new LocaleHolder.Builder();
		builder.setConfig(StringDecoder.decodeString4())
				.setApiKey(StringDecoder.decodeString8())
				.setCallback(this);
		
		try {
			// Uses request code 109. A failure to launch is swallowed silently.
			startActivityForResult(builder.buildIntent(this), 109);
		}
		catch (Exception e) {
		}
	}
	
	public final void showPlaceFragment(SavedPlace place) {
		// An existing fragment with the same tag is removed first, and executePendingTransactions
		// applies the removal before show adds the new one.
		Fragment f = getSupportFragmentManager().findFragmentByTag("PLACE_FRAGMENT");
		
		if (f != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(f);
			ft.commit();
			
			getFragmentManager().executePendingTransactions();
		}
		
		PlaceEditFragment fragment = new PlaceEditFragment();
		Bundle bundle = new Bundle();
		
		// A null place opens an empty editor with no arguments. Editing a place passes that place,
		// plus the adapter's list with it removed as PLACE_OTHERS.
		if (place != null) {
			bundle.putSerializable("PLACE_DATA", place);
			
			ArrayList otherPlaces = adapter.getPlaces();
			int placePos = otherPlaces.indexOf(place);
			if ((placePos != -1) && (placePos < otherPlaces.size()))
				otherPlaces.remove(placePos);
			
			bundle.putParcelableArrayList("PLACE_OTHERS", otherPlaces);
			fragment.setArguments(bundle);
		}
		
		try {
			// show throws IllegalStateException once the activity state has been saved; in that
			// case the editor is simply not shown.
			fragment.show(getSupportFragmentManager(), "PLACE_FRAGMENT");
		}
		catch (IllegalStateException e) {
		}
	}
	
	@Override
	public void onPlacesLoaded(ArrayList list) {
		places = list;
		updateListUiOnMain();
	}
	
	public final void updateListUiOnMain() {
		runOnUiThread(new Runnable() {
			public void run() {
				updateListUi();
			}
		});
	}
	
	private void updateListUi() {
		// A new adapter is built on every refresh, so the current units setting and listener are
		// applied each time.
		adapter = new PlaceListAdapter(this, places);
		adapter.setListener(this);
		adapter.setUnits(settings.getUnits());
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.invalidate();
	}
	
	@Override
	public void hideProgress() {
		// runOnUiThread runs at once when already on the UI thread and posts otherwise, so this
		// can be called from any callback.
		runOnUiThread(new Runnable() {
			public void run() {
				progressSpinner.setVisibility(View.GONE);
				
				for (int i = 0; i < progressSpinner.getChildCount(); i++) {
					View view = progressSpinner.getChildAt(i);
					view.setVisibility(View.GONE);
					view.postInvalidate();
				}
			}
		});
	}
	
	public final void setupScrollListener() {
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// A positive dy, meaning the user is scrolling down through the list, hides the
				// button; scrolling up or no vertical movement shows it.
				if (dy > 0) {
					fab.hide();
				}
				else {
					fab.show();
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}
	
	@Override
	public AppComponent3 getComponent() {
		return component;
	}
	
	@Override
	public Presenter createLoaderSource() {
		return presenterFactory.createPresenter();
	}
	
	@Override
	public void setComponent(Component appComponent) {
		// Builds the injector with a module around the repository singleton and fills this
		// activity's @Inject fields.
		AreaInjector.builder()
				.appComponent(appComponent)
				.areaModule(new AreaModule(PlaceRepository.getInstance(this)))
				.build()
				.inject(this);
	}
	
	@Override
	public void showProgress() {
		runOnUiThread(new Runnable() {
			public void run() {
				progressSpinner.setVisibility(View.VISIBLE);
				
				for (int i = 0; i < progressSpinner.getChildCount(); i++) {
					View view = progressSpinner.getChildAt(i);
					view.setVisibility(View.VISIBLE);
					view.postInvalidate();
				}
			}
		});
	}
}
