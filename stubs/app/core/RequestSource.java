// Stands in for Okio's internals: Path, a file an image is read from.
package app.core;

public interface RequestSource {
}
