package app.core;

import android.content.Context;

import com.garteno.thermometerplus.App;

/**
 * Supplies the application and objects built from it.
 */
public final class AlertDataModule {

    public final App app;

    public AlertDataModule(App app) {
        this.app = app;
    }

    public Context getContext() {
        return app;
    }


    public RuleRepository provideRuleRepository() {
        // Each call creates a new RuleRepository under the name "alertDatas"; stores made by separate
        // calls use the same name.
        return new RuleRepository(this.app, "alertDatas");
    }

    public App getApp() {
        return app;
    }

}
