/*
 * Filter keyed by a property's registry key. matchesRow accepts rows whose state is enabled, while
 * matches inverts a Boolean candidate.
 */
package app.core;

import android.content.Context;

public class NegatedFilter extends PredicateBase {
  public NegatedFilter(Context context, Property property) {
    super(PropertyRegistry.forProperty(context, property).getKey());
  }

  @Override
  public boolean matchesRow(Row row) {
    boolean enabled = row.state.isEnabled();
    return enabled;
  }

  @Override
  public boolean matches(Object candidate) {
    // A null candidate fails on unboxing with NullPointerException, and any non-Boolean fails the
    // cast with ClassCastException.
    return negate(
        (Boolean) candidate);
  }

  public boolean negate(Boolean value) {
    return !value;
  }
}
