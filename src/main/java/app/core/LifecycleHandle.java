package app.core;

/**
 * Something that follows the alert rules screen's pause, resume and destroy.
 */
public interface LifecycleHandle {
    void pause();

    void resume();

    void dispose();
}
