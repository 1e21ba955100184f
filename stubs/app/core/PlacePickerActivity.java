// Stand-in for the place picker library's screen (PingPlacePicker, not served here): instead of a
// map and nearby places, the user types a name and a position; Select hands them to the
// LocaleHolder callback as a Place and closes the screen.
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

public class PlacePickerActivity extends Activity {

    public EditText name;
    public EditText latitude;
    public EditText longitude;
    public Button select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = field("Name", InputType.TYPE_CLASS_TEXT);
        latitude = field("Latitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        longitude = field("Longitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        select = new Button(this);
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> pick());
        layout.addView(name);
        layout.addView(latitude);
        layout.addView(longitude);
        layout.addView(select);
        setContentView(layout);
    }

    private EditText field(String hint, int type) {
        EditText text = new EditText(this);
        text.setHint(hint);
        text.setInputType(type);
        return text;
    }

    /** A position that does not parse keeps the screen open. */
    private void pick() {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.getText().toString().trim());
            lng = Double.parseDouble(longitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitude.setError("?");
            return;
        }
        LatLng position = new LatLng(lat, lng);
        LocaleHolder.Callback callback = LocaleHolder.pending;
        LocaleHolder.pending = null;
        setResult(RESULT_OK);
        finish();
        if (callback != null) {
            callback.onPlaceSelected(new Place(null, name.getText().toString(), position), position);
        }
    }
}
