// Stands in for ExoPlayer's internals: TrackSelectionParameters as a Builder copies it.
package app.core;

import java.util.Map;
import java.util.Set;

/**
 * Holds only some of TrackSelectionParameters' fields; the library class also keeps others, such
 * as video bitrate and frame-rate limits.
 */
public final class TrackSelectionSettings {
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;
    public final FixedList preferredVideoLanguages;
    public final FixedList preferredTextRoles;
    public final FixedList preferredAudioLanguages;
    public final FixedList preferredTextLanguages;
    public final int selectionFlags;
    public final Set disabledTrackTypes;
    public final Map overrides;

    public TrackSelectionSettings(TrackSelectionConfig builder) {
        this.viewportWidth = TrackSelectionConfig.getViewportWidth(builder);
        this.viewportHeight = TrackSelectionConfig.getViewportHeight(builder);
        this.viewportOrientationMayChange = TrackSelectionConfig.getViewportOrientationMayChange(builder);
        this.preferredVideoLanguages = TrackSelectionConfig.getPreferredVideoLanguages(builder);
        this.preferredTextRoles = TrackSelectionConfig.getPreferredTextRoles(builder);
        this.preferredAudioLanguages = TrackSelectionConfig.getPreferredAudioLanguages(builder);
        this.preferredTextLanguages = TrackSelectionConfig.getPreferredTextLanguages(builder);
        this.selectionFlags = TrackSelectionConfig.getSelectionFlags(builder);
        this.disabledTrackTypes = TrackSelectionConfig.getDisabledTrackTypes(builder);
        this.overrides = TrackSelectionConfig.getOverrides(builder);
    }
}
