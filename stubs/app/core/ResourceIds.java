// Stands in for Coil's internals: its R.id entries.
package app.core;

import com.garteno.thermometerplus.R;

public final class ResourceIds {
    public static final int coil_request_manager = R.id.coil_request_manager;
}
