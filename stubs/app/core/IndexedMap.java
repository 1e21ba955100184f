// Stands in for the Google Mobile Ads SDK's internals: androidx's SimpleArrayMap.
package app.core;

import androidx.collection.SimpleArrayMap;

public class IndexedMap extends SimpleArrayMap {
    public IndexedMap(SimpleArrayMap map) {
        super(map);
    }
}
