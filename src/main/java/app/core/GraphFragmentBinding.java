/*
 * View binding for R.layout.graph_fragment: inflate inflates the layout and bind finds its
 * toolbar, chart, no-data text, range spinner and place radio group by ID. A binding is made only
 * when all five are found; otherwise bind throws, naming the first ID that is missing. The root
 * must be a LinearLayout, since bind casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteno.thermometerplus.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Typed references to the views of R.layout.graph_fragment that the history graph uses.
 */
public final class GraphFragmentBinding implements ViewBinding {
    /**
     * The layout's root view, handed out by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LineChart chart;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final Spinner rangeSpinner;

    @NonNull
    public final RadioGroup placeGroup;

    private GraphFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LineChart chart,
                                 @NonNull TextView noDataText, @NonNull Spinner rangeSpinner, @NonNull RadioGroup placeGroup) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.chart = chart;
        this.noDataText = noDataText;
        this.rangeSpinner = rangeSpinner;
        this.placeGroup = placeGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraphFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so the root passed to bind is the
        // layout's own root and not the parent; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.graph_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraphFragmentBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a failed lookup it names the missing
        // view.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart != null) {
                id = R.id.no_data_text;
                TextView noDataText = ViewBindings.findChildViewById(rootView, id);
                if (noDataText != null) {
                    id = R.id.range_spinner;
                    Spinner rangeSpinner = ViewBindings.findChildViewById(rootView, id);
                    if (rangeSpinner != null) {
                        id = R.id.place_group;
                        RadioGroup placeGroup = ViewBindings.findChildViewById(rootView, id);
                        if (placeGroup != null) {
                            // The cast throws ClassCastException when the root is not a
                            // LinearLayout.
                            return new GraphFragmentBinding((LinearLayout) rootView, toolbar, chart, noDataText, rangeSpinner, placeGroup);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with toolbar and chart found but
        // no_data_text absent, id is R.id.no_data_text and the message gives that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
