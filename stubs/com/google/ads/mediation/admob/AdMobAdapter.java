// Stand-in for the Mobile Ads SDK's AdMobAdapter, used only as the key of an ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
