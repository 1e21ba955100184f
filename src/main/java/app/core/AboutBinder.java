package app.core;

import com.garteno.thermometerplus.view.impl.AboutActivity;

/**
 * Binds about-screen members into the given activity.
 */
public interface AboutBinder {
    void bindAbout(AboutActivity target);
}
