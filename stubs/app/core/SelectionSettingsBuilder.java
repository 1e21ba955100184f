// Stands in for ExoPlayer's internals: TrackSelectionParameters.Builder, with its defaults.
package app.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike ExoPlayer's builder, this stub has no setters or build(), so every field keeps the
 * default set here and the accessors only read it.
 */
public final class SelectionSettingsBuilder {
    private int maxAudioChannelCount = Integer.MAX_VALUE;
    private int maxAudioBitrate = Integer.MAX_VALUE;
    private boolean forceHighestSupportedBitrate;
    private ValueList preferredAudioLanguages = ValueList.of();
    private ValueList preferredVideoMimeTypes = ValueList.of();
    private ValueList preferredTextLanguages = ValueList.of();
    private ValueList preferredAudioRoleFlags = ValueList.of();
    private int selectionFlags;
    private final Map overrides = new HashMap();
    private final Set disabledTrackTypes = new HashSet();

    public static int getMaxAudioChannelCount(SelectionSettingsBuilder builder) {
        return builder.maxAudioChannelCount;
    }

    public static int getMaxAudioBitrate(SelectionSettingsBuilder builder) {
        return builder.maxAudioBitrate;
    }

    public static boolean getForceHighestSupportedBitrate(SelectionSettingsBuilder builder) {
        return builder.forceHighestSupportedBitrate;
    }

    public static ValueList getPreferredAudioLanguages(SelectionSettingsBuilder builder) {
        return builder.preferredAudioLanguages;
    }

    public static ValueList getPreferredVideoMimeTypes(SelectionSettingsBuilder builder) {
        return builder.preferredVideoMimeTypes;
    }

    public static ValueList getPreferredTextLanguages(SelectionSettingsBuilder builder) {
        return builder.preferredTextLanguages;
    }

    public static ValueList getPreferredAudioRoleFlags(SelectionSettingsBuilder builder) {
        return builder.preferredAudioRoleFlags;
    }

    public static int getSelectionFlags(SelectionSettingsBuilder builder) {
        return builder.selectionFlags;
    }

    public static Map getOverrides(SelectionSettingsBuilder builder) {
        return builder.overrides;
    }

    public static Set getDisabledTrackTypes(SelectionSettingsBuilder builder) {
        return builder.disabledTrackTypes;
    }
}
