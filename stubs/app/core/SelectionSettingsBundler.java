// Stands in for ExoPlayer's internals: the Bundleable.Creator of TrackSelectionParameters.
package app.core;

public final class SelectionSettingsBundler implements BundleCreator {
    public static final SelectionSettingsBundler INSTANCE = new SelectionSettingsBundler();
}
