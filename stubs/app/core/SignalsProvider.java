// Stands in for the Google Mobile Ads SDK's internals: an RTB adapter's signals, with its version.
package app.core;

public class SignalsProvider {
    public int clientVersion;
}
