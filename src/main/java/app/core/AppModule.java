/*
 * Builds the background jobs' data manager, settings and rule repository from one context; each
 * provide call constructs a new object, and the rule repository is always given the name
 * "alertDatas".
 */
package app.core;

import android.content.Context;

/**
 * Supplies the background jobs' dependencies from a context.
 */
public final class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public AsyncDaoWrapper provideDataManager() {
        return new AsyncDaoWrapper(context);
    }

    public AppSettings provideSettings() {
        return new AppSettings(context);
    }

    public RuleRepository provideRuleRepository() {
        return new RuleRepository(context, "alertDatas");
    }
}
