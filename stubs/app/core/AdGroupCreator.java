// Stands in for ExoPlayer's internals: the Bundleable.Creator of AdPlaybackState.AdGroup.
package app.core;

public final class AdGroupCreator implements BundleCreator {
    public static final AdGroupCreator INSTANCE = new AdGroupCreator();
}
