// Stands in for Media3's internals: the Bundleable.Creator of MediaItem.LocalConfiguration.
package app.core;

public final class MediaItemCreators {
    public static final ItemCreator DEFAULT = new ItemCreator() { };
}
