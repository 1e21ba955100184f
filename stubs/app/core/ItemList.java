// Stands in for Guava's internals: ImmutableList, as MediaItem's subtitle configurations.
package app.core;

import java.util.List;

public interface ItemList extends List {
}
