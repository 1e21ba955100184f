package app.core;

import java.util.ArrayList;

/**
 * The alert rules screen as its presenter sees it.
 */
public interface AlertView {
    /**
     * Called from the load callback, between showProgress and hideProgress.
     */
    void setRules(ArrayList<AlertInfo> rules);

    void hideAdView();

    void showProgress();

    void hideProgress();

    void showSnackbar(int requestCode);
}
