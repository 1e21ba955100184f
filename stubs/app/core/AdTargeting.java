// Stands in for the Google Mobile Ads SDK's internals: the targeting of an ad request (ad unit, orientation).
package app.core;

public class AdTargeting {
    public TargetingOrientation orientationInfo;
    public String adUnitId;
}
