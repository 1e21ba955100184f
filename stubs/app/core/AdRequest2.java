// Stands in for the Google Mobile Ads SDK's internals: an ad request as the event listener sees it.
package app.core;

public interface AdRequest2 {
}
