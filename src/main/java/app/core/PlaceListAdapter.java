package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.AreaActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The saved places list: one row per place with its code, name and altitude (in feet when units are
 * "0"). A click opens the place, a long press asks to delete it. The place picker's own list is
 * {@link PlaceAdapter}.
 */
public final class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.Row> {

    /**
     * The list passed in is used as is, not copied. Changing it from outside needs the matching
     * notify call.
     */
    private final ArrayList<SavedPlace> places;
    private AreaActivity listener;
    /**
     * The default "1" shows metres.
     */
    private String units = "1";

    public PlaceListAdapter(AreaActivity activity, ArrayList<SavedPlace> places) {
        this.places = places;
        this.listener = activity;
    }

    public void setListener(AreaActivity listener) {
        this.listener = listener;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    /** A copy, so callers may change it without touching the rows or their positions. */
    public ArrayList<SavedPlace> getPlaces() {
        return new ArrayList<>(places);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_place, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        SavedPlace place = places.get(position);
        // Only "0" means feet. Any other value, including null, shows metres.
        boolean feet = "0".equals(units);
        row.code.setText(place.getCode());
        row.name.setText(place.getName());
        // %.0f rounds to a whole number. 100 m shows as 328 with the feet label, using the default
        // locale's digits.
        row.altitude.setText(String.format(Locale.getDefault(), "%.0f %s",
                feet ? PressureHelper.metersToFeet(place.getAltitude()) : place.getAltitude(), row.itemView.getContext().getString(feet ? R.string.feet_short : R.string.meter_short)));
        // The place is captured at bind time. A rebound row gets a new listener for its new place.
        row.itemView.setOnClickListener(v -> listener.onPlaceClicked(place));
        // The position is read at click time because the row may have moved since binding. It can
        // be RecyclerView.NO_POSITION (-1) while a layout is pending.
        row.itemView.setOnLongClickListener(v -> listener.confirmDelete(row.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView name;
        final TextView altitude;

        Row(View view) {
            super(view);
            code = view.findViewById(R.id.place_row_code);
            name = view.findViewById(R.id.place_row_name);
            altitude = view.findViewById(R.id.place_row_altitude);
        }
    }
}
