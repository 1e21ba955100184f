// Stands in for the Google Mobile Ads SDK's internals: the mediation adapter of banner ad views.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
