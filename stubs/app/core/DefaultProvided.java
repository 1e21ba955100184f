// Stands in for the Google Mobile Ads SDK's internals: an object made with no inputs.
package app.core;

public class DefaultProvided {
}
