package app.core;

import android.content.Context;

/**
 * The app-wide object graph, built by {@link ComponentBuilder}.
 */
public interface Component {

    AsyncDaoWrapper dataManager();

    AppSettings preferences();

    PressureHelper pressureHelper();

    RuleRepository ruleRepository();

    /**
     * This returns the context the graph was built with, as the module supplies it.
     */
    Context getContext();
}
