/*
 * Wraps Arrays.asList: a fixed-size list view backed by the given array.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class ListUtils2 {
    public static List asList(Object[] objArray) {
        return Arrays.asList(objArray);
    }

}
