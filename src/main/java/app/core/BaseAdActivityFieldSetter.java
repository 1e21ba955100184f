package app.core;

/**
 * Injects BaseAdActivity's settings field from outside its package.
 */
public abstract class BaseAdActivityFieldSetter {
    /**
     * This is static so an injector outside the activity class can set the field directly.
     */
    public static void setPreferences(BaseAdActivity activity, AppSettings preferences) {
        activity.preferences = preferences;
    }
}
