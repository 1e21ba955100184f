// Stands in for Coil's internals: ImageSource, where an image's bytes come from, with its metadata.
package app.core;

public abstract class PlaceIdentity {
    public interface Listener {
    }

    public abstract static class Metadata implements Listener {
    }
}
