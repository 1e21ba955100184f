// Stands in for androidx.appcompat's internals: the set of live AppCompatDelegates, held weakly.
package app.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DelegateList extends ArrayList<WeakReference<CompatDelegate>> {
}
