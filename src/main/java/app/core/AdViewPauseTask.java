/*
 * Runnable that pauses the given view's ad manager. An IllegalStateException from pause is
 * reported under "BaseAdView.pause" through the view context's ErrorReporter rather than thrown.
 */
package app.core;

public final class AdViewPauseTask implements Runnable {
    public final Disposable view;

    @Override
    public final void run() {
        Disposable adView = view;
        try {
            adView.adManager.pause();
        } catch (IllegalStateException e) {
            ErrorReporter.forContext(adView.getContext()).report(e, "BaseAdView.pause");
        }
    }

    public AdViewPauseTask(Disposable view) {
        this.view = view;
    }
}
