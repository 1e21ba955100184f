// Stands in for Media3's internals: Bundleable.Creator of a media item.
package app.core;

public interface ItemCreator {
}
