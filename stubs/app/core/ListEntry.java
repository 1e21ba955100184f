// Stands in for Media3's internals: MediaItem.SubtitleConfiguration.Builder from a configuration.
package app.core;

public final class ListEntry {
    public final Object configuration;

    private ListEntry(Object configuration) {
        this.configuration = configuration;
    }

    public static ListEntry from(Object configuration) {
        return new ListEntry(configuration);
    }
}
