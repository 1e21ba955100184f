/*
 * Interface exposing three maps, named for defaults, extensions and fields.
 */
package app.core;

import java.util.Map;

public interface MapProvider {
    Map getDefaultsMap();

    Map getExtensionMap();

    Map getFieldMap();
}
