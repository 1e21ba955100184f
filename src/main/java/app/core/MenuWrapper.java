/*
 * Interface that extends Menu without adding any members.
 */
package app.core;

import android.view.Menu;

public interface MenuWrapper extends Menu {
}
