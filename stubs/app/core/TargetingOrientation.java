// Stands in for the Google Mobile Ads SDK's internals: the screen orientation an ad asks for.
package app.core;

public class TargetingOrientation {
    public int orientation;
}
