/*
 * Holds one rule repository and hands it out; each providePresenter call wraps that same
 * repository in a new store adapter and a new presenter.
 */
package app.core;

/**
 * Supplies the alert rules screen's store and presenter.
 */
public final class AlertModule {

    private final RuleRepository ruleRepository;

    public AlertModule(RuleRepository ruleRepository) {
        this.ruleRepository = ruleRepository;
    }

    public RuleRepository provideRuleRepository() {
        return ruleRepository;
    }

    public Presenter providePresenter() {
        return new AlertPresenter(new AlertStoreAdapter(ruleRepository));
    }
}
