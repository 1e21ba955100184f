/*
 * Receives the updated immersive flag through a single callback method.
 */
package app.core;

public interface ImmersiveModeListener {
    void onImmersiveModeUpdated(boolean immersive);
}
