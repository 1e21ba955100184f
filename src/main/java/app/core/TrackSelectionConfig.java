/*
 * Mutable set of track selection preferences: language and role preferences, video and audio
 * limits, viewport size, selection flags, per-track overrides and disabled track types. It is
 * built either with defaults or by copying a TrackSelectionSettings. It is then adjusted in place
 * by applyCaptioningManager and setViewportSize, which both return this so calls can be chained.
 * The static accessors read fields back for other code.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class TrackSelectionConfig {
    public final FixedList preferredVideoLanguages;
    public final FixedList preferredAudioLanguages;
    public FixedList preferredTextLanguages;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public int viewportWidth;
    public int viewportHeight;
    public boolean viewportOrientationMayChange;
    public final FixedList preferredTextRoles;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public int selectionFlags;
    public final HashMap overrides;
    public final HashSet disabledTrackTypes;

    /**
     * These defaults impose no limits: every maximum and both viewport sizes are
     * Integer.MAX_VALUE, the orientation may change, all preference lists are empty and the flags
     * are 0.
     */
    @Deprecated
    public TrackSelectionConfig() {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.viewportWidth = Integer.MAX_VALUE;
        this.viewportHeight = Integer.MAX_VALUE;
        this.viewportOrientationMayChange = true;
        this.preferredVideoLanguages = FixedList.empty();
        this.preferredTextRoles = FixedList.empty();
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.preferredAudioLanguages = FixedList.empty();
        this.preferredTextLanguages = FixedList.empty();
        this.selectionFlags = 0;
        this.overrides = new HashMap<>();
        this.disabledTrackTypes = new HashSet<>();
    }

    public final TrackSelectionConfig applyCaptioningManager(Context context) {
        // The captioning service is consulted on API 23 and above, and on older releases only when
        // the calling thread has a Looper.
        if (PlatformUtil.SDK_INT >= 23 || Looper.myLooper() != null) {
            CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            if (captioningManager != null && captioningManager.isEnabled()) {
                // Assigns rather than ORs, so any flags set earlier are replaced whenever
                // captioning is enabled.
                this.selectionFlags = 1088;
                Locale locale = captioningManager.getLocale();
                // Without a caption locale, the earlier text language preferences stay in place;
                // with one, they become a single-entry list holding its language tag.
                if (locale != null) {
                    this.preferredTextLanguages = FixedList.of(PlatformUtil.getLocaleLanguageTag(locale));
                }
            }
        }
        return this;
    }

    /**
     * Copies the viewport, the language and role preferences and the flags from the settings.
     * Every video and audio maximum is set to Integer.MAX_VALUE regardless of the settings.
     */
    public TrackSelectionConfig(TrackSelectionSettings parameters) {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.viewportWidth = parameters.viewportWidth;
        this.viewportHeight = parameters.viewportHeight;
        this.viewportOrientationMayChange = parameters.viewportOrientationMayChange;
        this.preferredVideoLanguages = parameters.preferredVideoLanguages;
        this.preferredTextRoles = parameters.preferredTextRoles;
        this.maxAudioChannelCount = Integer.MAX_VALUE;
        this.maxAudioBitrate = Integer.MAX_VALUE;
        this.preferredAudioLanguages = parameters.preferredAudioLanguages;
        this.preferredTextLanguages = parameters.preferredTextLanguages;
        this.selectionFlags = parameters.selectionFlags;
        // Copied into new collections so this config's set and map can change independently of the
        // settings' ones; the language and role lists are assigned by reference.
        this.disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
        this.overrides = new HashMap<>(parameters.overrides);
    }

    /**
     * Each of these static accessors returns the field itself, so changes made through a returned
     * map or set also change this config.
     */
    public static FixedList getPreferredAudioLanguages(TrackSelectionConfig config) {
        return config.preferredAudioLanguages;
    }

    public static FixedList getPreferredTextLanguages(TrackSelectionConfig config) {
        return config.preferredTextLanguages;
    }

    public static FixedList getPreferredVideoLanguages(TrackSelectionConfig config) {
        return config.preferredVideoLanguages;
    }

    public static int getViewportHeight(TrackSelectionConfig config) {
        return config.viewportHeight;
    }

    public static HashMap getOverrides(TrackSelectionConfig config) {
        return config.overrides;
    }

    public static int getViewportWidth(TrackSelectionConfig config) {
        return config.viewportWidth;
    }

    public static HashSet getDisabledTrackTypes(TrackSelectionConfig config) {
        return config.disabledTrackTypes;
    }

    public static boolean getViewportOrientationMayChange(TrackSelectionConfig config) {
        return config.viewportOrientationMayChange;
    }

    public static int getSelectionFlags(TrackSelectionConfig config) {
        return config.selectionFlags;
    }

    public static FixedList getPreferredTextRoles(TrackSelectionConfig config) {
        return config.preferredTextRoles;
    }

    /**
     * Overwrites all three viewport values in place; passing Integer.MAX_VALUE for both sizes
     * restores the unbounded default.
     */
    public TrackSelectionConfig setViewportSize(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
        return this;
    }
}
