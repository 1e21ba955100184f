package app.core;

/**
 * The alert rule editor's module; the editor needs nothing beyond the app graph.
 */
public final class AlertRuleModule {
}
