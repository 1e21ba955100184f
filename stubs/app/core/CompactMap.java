// Stands in for Google Play services' internals: androidx's ArrayMap.
package app.core;

import androidx.collection.ArrayMap;

public class CompactMap extends ArrayMap {
}
