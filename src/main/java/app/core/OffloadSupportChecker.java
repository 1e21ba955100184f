/*
 * Decides offload playback support for a format and attribute pair. If the platform reports
 * offload unsupported, the shared UNSUPPORTED value is returned; otherwise a result is built
 * marking the format supported, passing spatialization support through, and setting the device
 * quirk flag only on SDK 30 devices whose model name starts with the checked prefix.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class OffloadSupportChecker {
    public static OffloadSupport checkOffloadSupport(AudioFormat format, AudioAttributes audioAttributes, boolean spatializationSupported) {
        if (!AudioManager.isOffloadedPlaybackSupported(format, audioAttributes)) {
            return OffloadSupport.UNSUPPORTED;
        }
        OffloadSupportBuilder builder = new OffloadSupportBuilder();
        builder.setFormatSupported(true);
        builder.setSpatializationSupported(spatializationSupported);
        builder.setDeviceQuirk(DeviceInfo.SDK_INT == 30 && DeviceInfo.MODEL.startsWith("Pixel"));
        return builder.build();
    }
}
