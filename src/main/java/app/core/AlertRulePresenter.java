package app.core;

/**
 * The presenter type of the alert rule editor.
 */
public interface AlertRulePresenter extends Presenter {
}
