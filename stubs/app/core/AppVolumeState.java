// Stands in for the Google Mobile Ads SDK's internals: the app's volume settings for ads.
package app.core;

public class AppVolumeState {
    private float volume = 1f;
    private boolean muted;

    /** Whether sound may play: the given choice, unless the app is muted. */
    public boolean checkEnabled(boolean enabled) {
        return enabled && !muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }
}
