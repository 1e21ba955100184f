/*
 * Holds track-selection preferences built from a SelectionSettingsBuilder, keeping ten values from
 * the builder and fixing every other limit to a constant, so only those ten can differ between
 * instances. For that reason equals and hashCode look only at the builder-derived values. The
 * static block creates the shared default from a freshly created builder and fills in the FIELD
 * strings and the bundler.
 */
package app.core;

public class SelectionSettings {
    /**
     * Refers to the same object as DEFAULT_INSTANCE, since both are assigned in the static block.
     */
    public static final SelectionSettings DEFAULT;
    public final int maxVideoBitrate;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoAreaHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoAreaWidth;
    public final int minVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int minVideoFrameRate;
    public final ValueList preferredAudioLanguages;
    public final ValueList preferredVideoMimeTypes;
    public final ValueList preferredTextLanguages;
    public final int selectionFlags;
    /**
     * Taken through ValueMap.copyOf of the builder's value, and it takes part in equals and
     * hashCode.
     */
    public final ValueMap overrides;
    public final int minAudioChannelCount;
    public final int minAudioBitrate;
    public final ValueSet disabledTrackTypes;
    public final int maxTextBitrate;
    public final boolean exceedAudioConstraintsIfNecessary;
    public final boolean forceHighestSupportedBitrate;
    public final boolean allowVideoMixedMimeTypeAdaptiveness;
    public final ValueList preferredAudioRoleFlags;
    public final int minTextBitrate;
    public final boolean allowAudioMixedMimeTypeAdaptiveness;
    public final static SelectionSettings DEFAULT_INSTANCE;
    /**
     * FIELD_1 through FIELD_29 are the numbers 1 to 29 written in base 36: for example FIELD_9 is
     * "9", FIELD_10 is "a" and FIELD_29 is "t".
     */
    public final static String FIELD_1;
    public final static String FIELD_2;
    public final static String FIELD_3;
    public final static String FIELD_4;
    public final static String FIELD_5;
    public final static String FIELD_6;
    public final static String FIELD_7;
    public final static String FIELD_8;
    public final static String FIELD_9;
    public final static String FIELD_10;
    public final static String FIELD_11;
    public final static String FIELD_12;
    public final static String FIELD_13;
    public final static String FIELD_14;
    public final static String FIELD_15;
    public final static String FIELD_16;
    public final static String FIELD_17;
    public final static String FIELD_18;
    public final static String FIELD_19;
    public final static String FIELD_20;
    public final static String FIELD_21;
    public final static String FIELD_22;
    public final static String FIELD_23;
    public final static String FIELD_24;
    public final static String FIELD_25;
    public final static String FIELD_26;
    public final static String FIELD_27;
    public final static String FIELD_28;
    public final static String FIELD_29;
    public final static BundleCreator BUNDLER;

    public SelectionSettings(SelectionSettingsBuilder builder) {
        // The width, height, frame-rate, bitrate and video-area bounds ignore the builder, with
        // the maxima at Integer.MAX_VALUE and the minima at 0 in every instance.
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoFrameRate = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        this.minVideoWidth = 0;
        this.minVideoHeight = 0;
        this.minVideoFrameRate = 0;
        this.minVideoBitrate = 0;
        // Only this field and the other getter-backed fields vary between instances; the getters
        // are static and take the builder as an argument.
        this.maxAudioChannelCount = SelectionSettingsBuilder.getMaxAudioChannelCount(builder);
        this.maxAudioBitrate = SelectionSettingsBuilder.getMaxAudioBitrate(builder);
        this.forceHighestSupportedBitrate = SelectionSettingsBuilder.getForceHighestSupportedBitrate(builder);
        this.preferredAudioLanguages = SelectionSettingsBuilder.getPreferredAudioLanguages(builder);
        this.minAudioChannelCount = 0;
        this.preferredVideoMimeTypes = SelectionSettingsBuilder.getPreferredVideoMimeTypes(builder);
        this.minAudioBitrate = 0;
        this.maxVideoAreaWidth = Integer.MAX_VALUE;
        this.maxVideoAreaHeight = Integer.MAX_VALUE;
        this.preferredTextLanguages = SelectionSettingsBuilder.getPreferredTextLanguages(builder);
        this.minTextBitrate = 0;
        this.preferredAudioRoleFlags = SelectionSettingsBuilder.getPreferredAudioRoleFlags(builder);
        this.selectionFlags = SelectionSettingsBuilder.getSelectionFlags(builder);
        this.maxTextBitrate = 0;
        // All three booleans are false in every instance, just as both text bitrates and both
        // audio minima are 0.
        this.exceedAudioConstraintsIfNecessary = false;
        this.allowVideoMixedMimeTypeAdaptiveness = false;
        this.allowAudioMixedMimeTypeAdaptiveness = false;
        // Both collections pass through copyOf, and both take part in equals and hashCode.
        this.overrides = ValueMap.copyOf(SelectionSettingsBuilder.getOverrides(builder));
        this.disabledTrackTypes = ValueSet.copyOf(SelectionSettingsBuilder.getDisabledTrackTypes(builder));
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(this == other) {
            result = true;
        } else {
            // Comparing getClass instead of using instanceof means a subclass instance never
            // equals a plain SelectionSettings, which keeps equals symmetric.
            if(other != null && this.getClass() == other.getClass()) {
                SelectionSettings settings = (SelectionSettings)other;
                // Checks only the ten builder-derived fields; the fixed limits are equal in every
                // instance, so skipping them cannot change the result. The collection fields use
                // their own equals, so ValueList, ValueMap and ValueSet decide how order and
                // contents are compared.
                if(this.forceHighestSupportedBitrate == settings.forceHighestSupportedBitrate && this.maxAudioChannelCount == settings.maxAudioChannelCount && this.maxAudioBitrate == settings.maxAudioBitrate && this.preferredAudioLanguages.equals(settings.preferredAudioLanguages) && this.preferredVideoMimeTypes.equals(settings.preferredVideoMimeTypes) && this.preferredTextLanguages.equals(settings.preferredTextLanguages) && this.preferredAudioRoleFlags.equals(settings.preferredAudioRoleFlags) && this.selectionFlags == settings.selectionFlags && this.overrides.equals(settings.overrides) && this.disabledTrackTypes.equals(settings.disabledTrackTypes)) {
                    return true;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields as equals, so equal settings always hash alike. The
        // multipliers 961, 923521 and 28629151 are 31 squared, 31 to the fourth and 31 to the
        // fifth. The two Integer.MAX_VALUE terms are constants, so they shift every hash by the
        // same amount, and int overflow simply wraps. Example: switching
        // forceHighestSupportedBitrate from false to true adds 1 at the innermost step, and that 1
        // is then multiplied through the whole chain.
        return ((((((((((((this.forceHighestSupportedBitrate ? 1 : 0) - 1048002209) * 31 + this.maxAudioChannelCount) * 31
                + this.maxAudioBitrate) * 31 + this.preferredAudioLanguages.hashCode()) * 961
                + this.preferredVideoMimeTypes.hashCode()) * 961 + Integer.MAX_VALUE) * 31 + Integer.MAX_VALUE) * 31
                + this.preferredTextLanguages.hashCode()) * 923521 + this.preferredAudioRoleFlags.hashCode()) * 31
                + this.selectionFlags) * 28629151 + this.overrides.hashCode()) * 31 + this.disabledTrackTypes.hashCode();
    }

    static {
        // The default is built from a freshly created builder, so it holds whatever values that
        // builder starts with, and DEFAULT then points to the same object.
        DEFAULT_INSTANCE = new SelectionSettings(new SelectionSettingsBuilder());
        DEFAULT = DEFAULT_INSTANCE;
        FIELD_1 = Integer.toString(1, 36);
        FIELD_2 = Integer.toString(2, 36);
        FIELD_3 = Integer.toString(3, 36);
        FIELD_4 = Integer.toString(4, 36);
        FIELD_5 = Integer.toString(5, 36);
        FIELD_6 = Integer.toString(6, 36);
        FIELD_7 = Integer.toString(7, 36);
        FIELD_8 = Integer.toString(8, 36);
        FIELD_9 = Integer.toString(9, 36);
        FIELD_10 = Integer.toString(10, 36);
        FIELD_11 = Integer.toString(11, 36);
        FIELD_12 = Integer.toString(12, 36);
        FIELD_13 = Integer.toString(13, 36);
        FIELD_14 = Integer.toString(14, 36);
        FIELD_15 = Integer.toString(15, 36);
        FIELD_16 = Integer.toString(16, 36);
        FIELD_17 = Integer.toString(17, 36);
        FIELD_18 = Integer.toString(18, 36);
        FIELD_19 = Integer.toString(19, 36);
        FIELD_20 = Integer.toString(20, 36);
        FIELD_21 = Integer.toString(21, 36);
        FIELD_22 = Integer.toString(22, 36);
        FIELD_23 = Integer.toString(23, 36);
        FIELD_24 = Integer.toString(24, 36);
        FIELD_25 = Integer.toString(25, 36);
        FIELD_26 = Integer.toString(26, 36);
        FIELD_27 = Integer.toString(27, 36);
        FIELD_28 = Integer.toString(28, 36);
        FIELD_29 = Integer.toString(29, 36);
        // BUNDLER is set last, to the shared SelectionSettingsBundler.INSTANCE.
        BUNDLER = SelectionSettingsBundler.INSTANCE;
    }
}
