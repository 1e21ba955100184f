package app.core;

/**
 * Supplies the alert rules screen's store and presenter.
 */
public final class AlertModule {

    private final RuleRepository dependency;

    public AlertModule(RuleRepository dependency) {
        this.dependency = dependency;
    }

    public RuleRepository provideRuleRepository() {
        return dependency;
    }

    public Presenter providePresenter() {
        return new AlertPresenter(new AlertStoreAdapter(dependency));
    }
}
