// Stands in for Material's internals: KeylineState, the keylines a carousel strategy lays out (not in the served Material 1.4).
package com.google.android.material.carousel;

public interface KeylineState {
}
