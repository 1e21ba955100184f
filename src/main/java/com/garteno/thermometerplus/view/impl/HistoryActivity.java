package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.AppSettings;
import app.core.BaseAdActivity;
import app.core.BaseAdActivityFieldSetter;
import app.core.Component;
import app.core.HistoryEntity;
import app.core.HistoryPresenter;
import app.core.Presenter;
import app.core.PressureHelper;

/**
 * The stored readings, one row each (time, temperature, humidity, pressure and place); a long press
 * deletes a row after asking.
 */
public class HistoryActivity extends BaseAdActivity {

    /**
     * These fields are filled in setComponent.
     */
    public AppSettings settings;
    public HistoryPresenter presenter;
    public RecyclerView list;
    public final List<HistoryEntity> rows = new ArrayList<>();
    public final RowAdapter adapter = new RowAdapter();
    public SimpleDateFormat dateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dateFormat = PressureHelper.getDateTimeFormat(this);
        list = findViewById(R.id.history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The loaded rows are copied into rows, the list the adapter reads, and loaded itself is not
     * kept.
     */
    public void showRows(List<HistoryEntity> loaded) {
        rows.clear();
        rows.addAll(loaded);
        // The whole list is redrawn, since the new rows may differ anywhere.
        adapter.notifyDataSetChanged();
    }

    public void confirmDelete(int position) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.history_delete_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The position is fixed when the dialog opens. The row is deleted from storage
                    // by id first, then taken out of the list and animated away.
                    presenter.delete(rows.get(position).id);
                    rows.remove(position);
                    adapter.notifyItemRemoved(position);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** "time\ntemperature | humidity | pressure | place", in the user's units. */
    public String formatRow(HistoryEntity row) {
        // The unit "1" means Celsius, and any other value means Fahrenheit.
        boolean celsius = settings.getUnit().equals("1");
        Float t = row.getTemperature();
        // -273 or below counts as no reading. Fahrenheit is t × 1.8 + 32, so 20 °C shows as 68.0.
        String temp = t == null || t <= -273 ? getString(R.string.no_value)
                : String.format(Locale.getDefault(), "%.1f%s", celsius ? t : t * 1.8f + 32,
                getString(celsius ? R.string.cdeg : R.string.fdeg));
        Float h = row.getHumidity();
        // Humidity of 0 or below counts as no reading. Values are shown whole, so 45.6 gives "46
        // %".
        String humi = h == null || h <= 0 ? getString(R.string.no_value) : String.format(Locale.getDefault(), "%.0f %%", h);
        Float p = row.getPressure();
        // Pressure below 280 is shown as no value.
        String press = p == null || p < 280 ? getString(R.string.no_value) : PressureHelper.formatPressureWithUnit(this, p);
        String text = dateFormat.format(new Date(row.getTimestamp())) + "\n" + temp + " | " + humi + " | " + press;
        // Without a place name, the line ends after the pressure.
        return row.getPlaceName() == null ? text : text + " | " + row.getPlaceName();
    }

    @Override
    public Presenter createLoaderSource() {
        return presenter;
    }

    @Override
    public void setComponent(Component component) {
        settings = component.preferences();
        BaseAdActivityFieldSetter.setPreferences(this, settings);
        // Each component gives a new presenter. The preferences also go into BaseAdActivity's
        // field.
        presenter = new HistoryPresenter(component.dataManager());
    }

    public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(formatRow(rows.get(position)));
            holder.itemView.setOnLongClickListener(v -> {
                // The position is read at press time, so rows removed since binding do not shift
                // the target.
                confirmDelete(holder.getAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
