// Stands in for the Google Mobile Ads SDK's internals: provides the ad targeting.
package app.core;

public interface TargetingModule {
    AdTargeting targeting();
}
