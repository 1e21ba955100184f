// Stands in for the place picker's internals: ItemPlaceBinding, the view binding of a place row.
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.thermometerplus.R;

public final class ItemPlaceBinding {
    private final View root;
    public final ImageView placeIcon;
    public final TextView nameView;
    public final TextView addressView;

    private ItemPlaceBinding(View root) {
        this.root = root;
        // A missing view leaves the field null here; generated view bindings throw instead.
        this.placeIcon = root.findViewById(R.id.place_icon);
        this.nameView = root.findViewById(R.id.place_name);
        this.addressView = root.findViewById(R.id.place_address);
    }

    public static ItemPlaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemPlaceBinding(inflater.inflate(R.layout.item_place, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
