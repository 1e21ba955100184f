/*
 * Shows a list of places as rows in a RecyclerView. Each row is inflated once from the item layout
 * and then rebound as it scrolls into view, showing an icon, a name and an address. A tap on a row
 * passes that row's place to the click listener shared by the whole adapter. The list is replaced
 * as a whole through setPlaces, and every row is then redrawn.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {
    public final PlaceClickListener clickListener;
    /**
     * Not final, because setPlaces swaps in a new list; the row count and each binding read this
     * field at the moment they run.
     */
    public List<Place> places;

    public PlaceAdapter(List<Place> placeList, PlaceClickListener clickListener) {
        Checks.checkNotNullParameter(placeList, "placeList");
        Checks.checkNotNullParameter(clickListener, "clickListener");
        this.places = placeList;
        this.clickListener = clickListener;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParameter(parent, "parent");
        // Passing false leaves the row unattached, because RecyclerView adds row views to the
        // parent itself.
        ItemPlaceBinding inflate = ItemPlaceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Checks.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
        return new PlaceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        Checks.checkNotNullParameter(holder, "holder");
        // The position indexes the current list, so it stays valid only while getItemCount reports
        // the size of that same list.
        holder.bind(places.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public final void setPlaces(List<Place> newPlaceList) {
        Checks.checkNotNullParameter(newPlaceList, "newPlaceList");
        this.places = newPlaceList;
        // No per-item change is known, so every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final ItemPlaceBinding binding;

        public PlaceViewHolder(ItemPlaceBinding binding) {
            super(binding.getRoot());
            Checks.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(Place place, PlaceClickListener placeClickListener) {
            Checks.checkNotNullParameter(place, "place");
            Checks.checkNotNullParameter(placeClickListener, "listener");
            ItemPlaceBinding itemBinding = binding;

            // The click handler is set again on every bind because holders are reused, so a
            // recycled row reports the place it shows now.
            itemBinding.getRoot().setOnClickListener(view -> onPlaceClick(placeClickListener, place, view));
            ImageView imageView = itemBinding.placeIcon;
            PlaceIcons placeIcons = PlaceIcons.INSTANCE;
            Context context = itemView.getContext();
            Checks.checkNotNullExpressionValue(context, "itemView.context");
            // The icon comes from the row's own context, which is looked up on each bind.
            imageView.setImageResource(placeIcons.resolveIcon(context, place));
            itemBinding.nameView.setText(place.getName());
            itemBinding.addressView.setText(place.getAddress());
        }

        public static final void onPlaceClick(PlaceClickListener listener, Place place, View view) {
            Checks.checkNotNullParameter(listener, "$listener");
            Checks.checkNotNullParameter(place, "$place");
            listener.onClick(place);
        }
    }
}
