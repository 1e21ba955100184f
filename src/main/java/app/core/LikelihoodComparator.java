/*
 * Comparator that orders PlaceLikelihood objects by descending likelihood.
 */
package app.core;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.Comparator;

public final class LikelihoodComparator implements Comparator {

    // Highest likelihood first.
    @Override
    public final int compare(Object first, Object second) {
        // The operands are swapped. With first at 0.8 and second at 0.3, this compares 0.3 with
        // 0.8 and returns a negative result, so 0.8 sorts first.
        return Double.compare(((PlaceLikelihood) second).getLikelihood(), ((PlaceLikelihood) first).getLikelihood());
    }
}
